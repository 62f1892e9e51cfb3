/*
 * Pages through a user's payment records: the caller sets the user id, account number, status and
 * paging on Request, and the reply gives a total count and one page of records with amount, time,
 * type name and pay method name.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 * 缴费记录查询
 */
public class Query {

    /**
     * Page number and page size are strings, so they go out as text.
     */
    public static class Request {
        private String userId;//用户标识
        private String consNo;//户号
        private String orderStatus;//订单状态
        /**
         * Callers convert numbers themselves, for example String.valueOf(3) gives "3".
         */
        private String pageNo;//当前页码
        private String pageSize;//每页记录数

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

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPageNo() {
            return pageNo;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * total and rows sit at the top level of the reply, next to rtnCode.
     */
    public class Response extends BaseResponse {
        /**
         * Parse before use: Integer.parseInt("25") gives 25, and 25 records at a page size of 10
         * span three pages, so the caller can tell when the last page has been loaded.
         */
        private String total;//总记录数
        private List<Data> rows;

        public String getTotal() {
            return total;
        }

        public List<Data> getRows() {
            return rows;
        }

        /**
         * Inner class of the inner Response, so each record needs a Response instance.
         */
        public class Data {
            private String orderNo;//订单号
            /**
             * The amount stays text, so no rounding or currency formatting happens here.
             */
            private String exchgAmt;//缴费金额
            private String exchgDate;//缴费时间
            private String exchgTypeCodeName;//缴费类型名称
            private String payTypeName;//支付方式名称

            public String getOrderNo() {
                return orderNo;
            }

            public String getExchgAmt() {
                return exchgAmt;
            }

            public String getExchgDate() {
                return exchgDate;
            }

            public String getExchgTypeCodeName() {
                return exchgTypeCodeName;
            }

            public String getPayTypeName() {
                return payTypeName;
            }
        }
    }
}
