/*
 * Cancels an order: the caller sets the order number on Request, and the reply adds no fields to
 * BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 订单取消
 */
public class Cancel {

    public static class Request {
        private String orderNo;//订单号

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    public class Response extends BaseResponse {

    }
}
