/*
 * Closes a user account identified by phone number; the caller sets the phone, and the reply adds
 * no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 注销账户
 */
public class CloseAccount {

    public static class Request {
        private String phone;//手机号

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public class Response extends BaseResponse {

    }
}
