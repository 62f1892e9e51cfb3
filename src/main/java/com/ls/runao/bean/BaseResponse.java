/*
 * Common base for the Response classes, holding rtnCode and rtnMsg. The nested Judge helper turns
 * a possibly null response into a success flag and a message fit for display, falling back to
 * ERROR_MSG whenever no message is available.
 */
package com.ls.runao.bean;

import android.text.TextUtils;

public class BaseResponse {


    private String rtnCode;
    private String rtnMsg;
    public static final String ERROR_MSG = "未知异常，请联系管理员";
    public BaseResponse() {

    }


    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    /**
     * Never returns an empty string: a null or empty rtnMsg yields ERROR_MSG instead.
     */
    public String getRtnMsg() {
        if (TextUtils.isEmpty(rtnMsg)) {
            return ERROR_MSG;
        } else {
            return rtnMsg;
        }
    }

    public void setRtnMsg(String rtnMsg) {
        this.rtnMsg = rtnMsg;
    }

    public static class Judge {
        /**
         * Returns true only when the response is non-null and its code equals "10000" exactly. A
         * null response, an empty code or any other code gives false.
         */
        public static boolean isRtnSuccess(BaseResponse response) {

            if (response == null) {
                return false;
            }

            if (TextUtils.isEmpty(response.getRtnCode())) {
                return false;
            }

            if (TextUtils.equals(response.getRtnCode(), "10000")) {
                return true;
            }
            return false;
        }

        public static String getRtnMsg(BaseResponse response) {
            if (response == null) {
                return ERROR_MSG;
            }

            if (response != null) {
                if (TextUtils.isEmpty(response.getRtnMsg())) {
                    return ERROR_MSG;
                } else {
                    // One specific token message from the server is replaced with a different
                    // fixed text; any other message passes through unchanged.
                    if (TextUtils.equals("TOKEN已经失效或者未携带！", response.getRtnMsg())) {
                        return "TOKEN已经失效，请重新登录";
                    }

                    return response.getRtnMsg();
                }
            }
            return ERROR_MSG;
        }
    }
}
