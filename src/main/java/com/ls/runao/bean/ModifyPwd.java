/*
 * Changes a login password: the caller sets the user id, the old password, the new password and
 * its confirmation, and the reply adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 修改登录密码
 */
public class ModifyPwd {

    public static class Request {
        private String userId;//用户标识
        private String oldPwd;//原密码
        private String newPwd;//新密码
        /**
         * Sent alongside newPwd; nothing in this class compares the two, so any check that they
         * match happens outside it.
         */
        private String newPwdConf;//确认新密码

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOldPwd() {
            return oldPwd;
        }

        public void setOldPwd(String oldPwd) {
            this.oldPwd = oldPwd;
        }

        public String getNewPwd() {
            return newPwd;
        }

        public void setNewPwd(String newPwd) {
            this.newPwd = newPwd;
        }

        public String getNewPwdConf() {
            return newPwdConf;
        }

        public void setNewPwdConf(String newPwdConf) {
            this.newPwdConf = newPwdConf;
        }
    }

    public class Response extends BaseResponse {

    }
}
