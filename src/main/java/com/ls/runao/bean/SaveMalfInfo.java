/*
 * Files a fault repair report and returns an application number. The caller fills the user,
 * account number, contact, address and description through setters; the reply's data holds appNo,
 * the same kind of number GetFlowDetail.Request takes to show progress.
 */
package com.ls.runao.bean;

/**
 * 故障报修
 */
public class SaveMalfInfo {

    public static class Request {
        private String userId;//用户标识
        private String consNo;//户号
        private String contactName;//联系人
        private String contactPhone;//联系电话
        private String email;//邮箱
        /**
         * A region code with the free text kept apart in malfDetailAddr, the same split OnLineOpen
         * uses for elecAddr and detailAddr.
         */
        private String malfAddr;//故障地址（区县代码）
        private String malfDetailAddr;//详细地址
        /**
         * Free text; no length limit is applied in this class.
         */
        private String malfDescribe;//故障描述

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

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getEmail() {
            return email;
        }

        public String getMalfAddr() {
            return malfAddr;
        }

        public void setMalfAddr(String malfAddr) {
            this.malfAddr = malfAddr;
        }

        public String getMalfDetailAddr() {
            return malfDetailAddr;
        }

        public void setMalfDetailAddr(String malfDetailAddr) {
            this.malfDetailAddr = malfDetailAddr;
        }

        public String getMalfDescribe() {
            return malfDescribe;
        }

        public void setMalfDescribe(String malfDescribe) {
            this.malfDescribe = malfDescribe;
        }
    }

    /**
     * Inner class, so creating one with new needs a SaveMalfInfo instance.
     */
    public class Response extends BaseResponse {
        /**
         * A single record read through getRtnData(); its appNo identifies this report afterwards.
         */
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        public class Data {
            private String appNo;//申请编号

            public String getAppNo() {
                return appNo;
            }
        }
    }
}
