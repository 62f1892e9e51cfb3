/*
 * Reads a user's profile: the caller sets the user id, and the reply's data returns the name,
 * email, phone, picture and customer details, with email and picture matching the fields that
 * ModifyUser.Request sends.
 */
package com.ls.runao.bean;

/**
 * 查询用户信息
 */
public class QueryUser {

    public static class Request {
        private String userId;//用户标识

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public class Response extends BaseResponse {
        /**
         * A single record read through getRtnData().
         */
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        public class Data {
            private String username;//用户名
            private String email;//邮箱
            private String phoneNo;//手机号
            private String profPicture;//头像
            private String custNo;//客户编号
            /**
             * A separate value from phoneNo; phoneNo shares its name with the field that
             * Login.Request sends.
             */
            private String custPhone;//客户电话

            public String getUsername() {
                return username;
            }

            public String getEmail() {
                return email;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public String getProfPicture() {
                return profPicture;
            }

            public String getCustNo() {
                return custNo;
            }

            public String getCustPhone() {
                return custPhone;
            }
        }
    }
}
