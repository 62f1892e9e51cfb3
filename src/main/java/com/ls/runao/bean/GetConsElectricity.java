/*
 * Asks for the electricity use and charges of one account number for a given receivable year-month
 * and receivable type; the reply adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 查询户号电量电费
 */
public class GetConsElectricity {

    public static class Request {
        private String userId;//用户标识
        private String consNo;//户号
        private String rcvblYm;//应收年月
        private String rcvblType;//应收类型

        public String getUserId() {
            return userId;
        }

        public String getConsNo() {
            return consNo;
        }

        public String getRcvblYm() {
            return rcvblYm;
        }

        public String getRcvblType() {
            return rcvblType;
        }
    }

    public class Response extends BaseResponse {

    }
}
