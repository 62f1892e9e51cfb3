/*
 * Sends an order number for an Alipay payment; the reply adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 支付宝支付
 */
public class AppPayByZhiFuBao {

    public static class Request {
        private String orderNo;//订单号

        public String getOrderNo() {
            return orderNo;
        }
    }

    public class Response extends BaseResponse {

    }
}
