/*
 * Updates a user's profile: the caller sets the user id, name, email and picture, and the reply
 * adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 修改个人信息
 */
public class ModifyUser {

    public static class Request {
        private String userId;//用户标识
        private String name;//姓名
        private String email;//邮箱
        /**
         * Same name and type as profPicture in QueryUser's reply, so a value read there can be
         * sent back unchanged.
         */
        private String profPicture;//头像

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getProfPicture() {
            return profPicture;
        }

        public void setProfPicture(String profPicture) {
            this.profPicture = profPicture;
        }
    }

    /**
     * Inner class, so creating one with new needs a ModifyUser instance.
     */
    public class Response extends BaseResponse {

    }
}
