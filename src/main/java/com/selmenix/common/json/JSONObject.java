package com.selmenix.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 对象转 JSON 文本（如 Web 服务入参 List&lt;Map&gt;）
 */
public class JSONObject {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 值转 JSON 文本；无法转换（如 NaN）时抛出 JSONException
     */
    public static String valueToString(Object value) throws JSONException {
        try {
            return gson.toJson(value);
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
