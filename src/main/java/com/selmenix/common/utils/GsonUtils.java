/*
 * Parses JSON into the requested type with one shared Gson instance; null or empty text returns
 * null.
 */
package com.selmenix.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON 转对象；空串得 null，格式错误抛出 JsonParseException
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T getBean(String json, Type type) throws JsonParseException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Taking a Type allows generic targets such as a list of beans, which a Class cannot
        // express.
        return gson.fromJson(json, type);
    }
}
