/*
 * Opens app-private SharedPreferences by file name; the same name always gives the same file, and
 * each getEditor call starts a new edit.
 */
package com.selmenix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称取得 SharedPreferences 及其 Editor
 */
public class SharedPreferencesManagement {

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context, String name) {
        return getSharedPreferences(context, name).edit();
    }
}
