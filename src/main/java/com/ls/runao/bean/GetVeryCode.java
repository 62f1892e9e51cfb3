/*
 * Requests a verification code for a phone number; the caller sets the type and phone, and the
 * reply's data returns an id for the code together with the code itself.
 */
package com.ls.runao.bean;

/**
 * 获取验证码
 */
public class GetVeryCode {

    public static class Request {
        private String type;//01 注册，02 其他
        private String phoneNo;//手机号

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }
    }

    public class Response extends BaseResponse {
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        public class Data {
            /**
             * The id pairs with the code; OpenOrCloseServ.Request sends both back as veryCode and
             * veryCodeId.
             */
            private String veryCodeId;//验证码标识
            private String veryCode;//验证码

            public String getVeryCodeId() {
                return veryCodeId;
            }

            public String getVeryCode() {
                return veryCode;
            }
        }
    }
}
