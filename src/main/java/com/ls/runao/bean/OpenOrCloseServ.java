/*
 * Binds or unbinds an account number for a user in one request, chosen by turnFlag. The caller
 * fills the ids, names and flag and, when binding, the verification code and its id, the pair a
 * GetVeryCode reply returns; the reply adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 开通或关闭用电服务（绑定或解绑户号）
 */
public class OpenOrCloseServ {

    public static class Request {
        private String userId;//用户标识
        private String consNo;//户号
        private String consName;//户名
        private String consAlias;//户号别名
        /**
         * Any value other than 1 or 0 is passed through unchecked, since this class only stores
         * it.
         */
        private String turnFlag;//1 开通，0 关闭
        private String veryCode;//验证码（开通时）
        /**
         * Pairs with veryCode; for example, a GetVeryCode reply's veryCodeId goes here and its
         * veryCode goes in the field above.
         */
        private String veryCodeId;//验证码id

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }

        public String getConsName() {
            return consName;
        }

        public void setConsName(String consName) {
            this.consName = consName;
        }

        public String getConsAlias() {
            return consAlias;
        }

        public void setConsAlias(String consAlias) {
            this.consAlias = consAlias;
        }

        public String getTurnFlag() {
            return turnFlag;
        }

        public void setTurnFlag(String turnFlag) {
            this.turnFlag = turnFlag;
        }

        public String getVeryCode() {
            return veryCode;
        }

        public void setVeryCode(String veryCode) {
            this.veryCode = veryCode;
        }

        public String getVeryCodeId() {
            return veryCodeId;
        }

        public void setVeryCodeId(String veryCodeId) {
            this.veryCodeId = veryCodeId;
        }
    }

    public class Response extends BaseResponse {

    }
}
