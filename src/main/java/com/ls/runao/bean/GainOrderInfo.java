/*
 * Queries order information for one user and account number, narrowed by an order status and a
 * begin and end date; the reply adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 查询订单信息
 */
public class GainOrderInfo {

    public static class Request {
        private String userId;//用户标识
        private String consNo;//户号
        private String orderStatus;//订单状态
        private String beginDate;//开始日期
        private String endDate;//结束日期

        public String getUserId() {
            return userId;
        }

        public String getConsNo() {
            return consNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }

    /**
     * Inner class, so creating one with new needs a GainOrderInfo instance.
     */
    public class Response extends BaseResponse {

    }
}
