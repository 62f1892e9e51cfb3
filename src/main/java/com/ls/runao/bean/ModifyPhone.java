/*
 * Changes a user's phone number: the caller sets the user id, the new phone and a verification
 * code, and the reply adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 修改手机号
 */
public class ModifyPhone {

    public static class Request {
        private String userId;//用户标识
        private String newPhone;//新手机号
        private String code;//验证码

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNewPhone() {
            return newPhone;
        }

        public void setNewPhone(String newPhone) {
            this.newPhone = newPhone;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Inner class, so creating one with new needs a ModifyPhone instance.
     */
    public class Response extends BaseResponse {

    }
}
