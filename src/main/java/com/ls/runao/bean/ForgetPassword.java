/*
 * Request and response for a password reset. The request carries a phone number, a verification
 * code with its id, and the new password. The response holds the BaseResponse code and message
 * plus a list of empty Data rows.
 */
package com.ls.runao.bean;

import java.util.List;

public class ForgetPassword {


    /**
     * Static, so it can be created and filled without a ForgetPassword instance, while Response is
     * an inner class.
     */
    public static class Request {
        private String phoneNo;
        private String veryCodeId;
        private String veryCode;
        private String newPassWord;

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getVeryCodeId() {
            return veryCodeId;
        }

        public void setVeryCodeId(String veryCodeId) {
            this.veryCodeId = veryCodeId;
        }

        public String getVeryCode() {
            return veryCode;
        }

        public void setVeryCode(String veryCode) {
            this.veryCode = veryCode;
        }

        public String getNewPassWord() {
            return newPassWord;
        }

        public void setNewPassWord(String newPassWord) {
            this.newPassWord = newPassWord;
        }
    }

    public class Response extends BaseResponse{


        private List<Data> rtnData;

        public List<Data> getRtnData() {
            return rtnData;
        }

        public void setRtnData(List<Data> rtnData) {
            this.rtnData = rtnData;
        }

        public class Data {
        }
    }

}
