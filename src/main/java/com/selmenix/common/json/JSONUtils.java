package com.selmenix.common.json;

import com.google.gson.Gson;

/**
 * JSON 文本转对象：字符串得 String，对象得 Map，数组得 List，数字得 Double
 */
public class JSONUtils {

    private static final Gson gson = new Gson();

    public static Object deserialize(String json) {
        return gson.fromJson(json, Object.class);
    }
}
