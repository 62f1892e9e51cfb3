/*
 * Submits a new power-connection application and returns its application number. The caller fills
 * the applicant, address, business type, capacity and contact through setters; the reply's data
 * holds appNo, which matches the number GetFlowDetail.Request takes to show the application's
 * steps.
 */
package com.ls.runao.bean;

/**
 * 在线办电（新装申请）
 */
public class OnLineOpen {

    public static class Request {
        private String userId;//用户标识
        private String name;//申请人
        private String elecAddr;//用电地址（区县代码）
        private String detailAddr;//详细地址
        /**
         * Passed through as given; nothing in this class restricts it to the two listed codes.
         */
        private String busType;//0101 低压居民新装，0103 高压新装
        /**
         * A string, so no numeric check or unit conversion happens here.
         */
        private String applyCap;//报装容量
        private String contactName;//联系人
        private String contactPhone;//联系电话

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

        public String getElecAddr() {
            return elecAddr;
        }

        public void setElecAddr(String elecAddr) {
            this.elecAddr = elecAddr;
        }

        public String getDetailAddr() {
            return detailAddr;
        }

        public void setDetailAddr(String detailAddr) {
            this.detailAddr = detailAddr;
        }

        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public String getApplyCap() {
            return applyCap;
        }

        public void setApplyCap(String applyCap) {
            this.applyCap = applyCap;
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
    }

    /**
     * Inner class, so creating one with new needs an OnLineOpen instance.
     */
    public class Response extends BaseResponse {
        /**
         * A single record read through getRtnData(); its appNo is the handle for later progress
         * lookups.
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
