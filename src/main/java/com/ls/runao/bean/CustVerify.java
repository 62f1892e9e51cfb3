/*
 * Request for a verification step carrying a code, a verification mode and a customer number.
 * Response adds nothing to BaseResponse, so only its code and message are read.
 */
package com.ls.runao.bean;

public class CustVerify {

    public class Response extends BaseResponse{

    }

    /**
     * Static, so it can be built without a CustVerify instance.
     */
    public static class Request {
        private String code;
        private String verifyMode;
        private String consNo;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }

        public String getVerifyMode() {
            return verifyMode;
        }

        public void setVerifyMode(String verifyMode) {
            this.verifyMode = verifyMode;
        }
    }
}
