/*
 * Turns an Alipay auth callback map into a status, the raw result text, a memo and the result_code
 * taken out of that text. Any piece that is missing stays null, so callers comparing codes must
 * allow for null fields.
 */
package com.ls.runao.common.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 为 9000 且 result 中 result_code 为 200 表示授权成功；
 * result 是以 & 连接的 key="value" 串，removeBrackets 时去掉值两边的引号
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With no result text there is nothing to split, so resultCode stays null while status and
        // memo are kept.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Each &-separated pair is checked, and a later result_code overwrites an earlier one.
        // Example: result_code="200" gives 200 with removeBrackets, and "200" with the quotes kept
        // without it.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // The length check matters for a lone quote character, which both starts and ends
                // with a quote; substring(1, 0) on it would throw.
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() > 1) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
