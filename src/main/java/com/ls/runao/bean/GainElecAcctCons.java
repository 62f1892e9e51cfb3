/*
 * Queries the balance of one electricity account: the caller sets the user id and account number,
 * and the reply's nested data carries the holder's name, the address and the money figures, all as
 * strings.
 */
package com.ls.runao.bean;

/**
 * 查询户号账户余额
 */
public class GainElecAcctCons {

    public static class Request {
        private String userId;//用户标识
        private String consNo;//户号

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
    }

    public class Response extends BaseResponse {
        /**
         * Reached through getRtnData(); holds the one account record of the reply.
         */
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        /**
         * Inner class of Response, so an instance is tied to a Response instance.
         */
        public class Data {
            private String consName;//户名
            private String elecAddr;//用电地址
            /**
             * Amounts arrive as strings, so any arithmetic needs parsing first.
             */
            private String avaiBalAmt;//可用余额
            private String balAmt;//账户余额
            private String oweAmt;//欠费金额
            private String availableDate;//余额可用截止日期

            public String getConsName() {
                return consName;
            }

            public String getElecAddr() {
                return elecAddr;
            }

            public String getAvaiBalAmt() {
                return avaiBalAmt;
            }

            public String getBalAmt() {
                return balAmt;
            }

            public String getOweAmt() {
                return oweAmt;
            }

            public String getAvailableDate() {
                return availableDate;
            }
        }
    }
}
