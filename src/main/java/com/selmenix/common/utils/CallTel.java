/*
 * Opens the dialer with a number filled in; it never places the call itself.
 */
package com.selmenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话
 */
public class CallTel {

    /**
     * @Description: 打开拨号界面并填好号码（ACTION_DIAL，无需拨号权限）；
     * 设备没有拨号程序时抛出 ActivityNotFoundException，由调用方提示
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            // A non-Activity context has no task to start into, so NEW_TASK is needed there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
