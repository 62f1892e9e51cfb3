/*
 * Logs a user in by password or by SMS code: the caller fills phone, password, login way and code,
 * and the reply's data returns the user id that the other requests here take as userId, plus a
 * token.
 */
package com.ls.runao.bean;

/**
 * 登录
 */
public class Login {

    public static class Request {
        private String phoneNo;//手机号
        private String passWord;//密码（短信登录时为验证码）
        private String loginWay;//01 密码登录，02 短信登录
        private String code;//短信验证码

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getLoginWay() {
            return loginWay;
        }

        public void setLoginWay(String loginWay) {
            this.loginWay = loginWay;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Inner class; its Data, reached through getRtnData(), is in turn an inner class of Response.
     */
    public class Response extends BaseResponse {
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        public class Data {
            private String userId;//用户标识
            /**
             * Kept only in this reply; none of the request classes here has a field for it.
             */
            private String token;//令牌

            public String getUserId() {
                return userId;
            }

            public String getToken() {
                return token;
            }
        }
    }
}
