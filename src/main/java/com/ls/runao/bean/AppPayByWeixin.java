/*
 * Request holds only an order number for a WeChat payment; the reply adds nothing to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 微信支付
 */
public class AppPayByWeixin {

    public static class Request {
        private String orderNo;//订单号

        public String getOrderNo() {
            return orderNo;
        }
    }

    public class Response extends BaseResponse {

    }
}
