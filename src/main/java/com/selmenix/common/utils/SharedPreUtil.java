/*
 * Stores and reads user-info strings in the SharedPreferences file named by SysConfig.
 */
package com.selmenix.common.utils;

import android.content.Context;

import com.selmenix.common.net.websevices.SysConfig;

/**
 * 用户信息参数的存取，保存在 SysConfig.prop_userInfo 文件中；没有的键取得 ""
 */
public class SharedPreUtil {

    public static void put(Context context, String key, String value) {
        // commit writes synchronously on the calling thread before returning.
        SharedPreferencesManagement.getEditor(context, SysConfig.getProp_userInfo()).putString(key, value).commit();
    }

    public static String get(Context context, String key) {
        return SharedPreferencesManagement.getSharedPreferences(context, SysConfig.getProp_userInfo()).getString(key, "");
    }
}
