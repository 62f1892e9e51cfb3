/*
 * Contract information query: Request carries a contract number, and Response holds one Data
 * object with the contract number, supplying unit name, signing staff, signing date and signing
 * place. Request, Response and Data are all static nested classes, so each can be created with new
 * without an enclosing instance.
 */
package com.ls.runao.bean;

/**
 *合同信息查询
 */
public class QueryFileInfo {

    public static class Request{
        private String cnrtNo;//用户合同号

        public String getCnrtNo() {
            return cnrtNo;
        }

        public void setCnrtNo(String cnrtNo) {
            this.cnrtNo = cnrtNo;
        }
    }

    public static class Response extends BaseResponse{
        /**
         * A single Data object rather than a list; it stays null until set.
         */
        private Data rtnData;
        public static class Data{
            private String cnrtNo; //合同号
            private String orgName; //供电单位名称
            private String draftEmp; //签约人员
            /**
             * Dates and places are plain strings, and no format is parsed or checked here.
             */
            private String signDate; //签约日期
            private String signAddr; //签约地点

            public String getCnrtNo() {
                return cnrtNo;
            }

            public void setCnrtNo(String cnrtNo) {
                this.cnrtNo = cnrtNo;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getDraftEmp() {
                return draftEmp;
            }

            public void setDraftEmp(String draftEmp) {
                this.draftEmp = draftEmp;
            }

            public String getSignDate() {
                return signDate;
            }

            public void setSignDate(String signDate) {
                this.signDate = signDate;
            }

            public String getSignAddr() {
                return signAddr;
            }

            public void setSignAddr(String signAddr) {
                this.signAddr = signAddr;
            }
        }

        public Data getRtnData() {
            return rtnData;
        }

        public void setRtnData(Data rtnData) {
            this.rtnData = rtnData;
        }
    }
}
