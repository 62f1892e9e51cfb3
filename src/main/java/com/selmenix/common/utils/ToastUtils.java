/*
 * Shows short toasts through an application context stored once by init, which must run before
 * either showToast.
 */
package com.selmenix.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast 提示，Context 由 Application 启动时交给 init
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context context) {
        // Keeping the application context avoids holding an Activity in a static field.
        ToastUtils.context = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(@StringRes int resId) {
        showToast(context.getString(resId));
    }
}
