/*
 * Checked exception for a failed JSON conversion, carrying only a message.
 */
package com.selmenix.common.json;

/**
 * JSON 转换失败
 */
public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
