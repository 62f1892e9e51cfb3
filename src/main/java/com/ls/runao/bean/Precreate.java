/*
 * Sends an order number for an Alipay pre-order; the reply adds nothing to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 支付宝预下单
 */
public class Precreate {

    public static class Request {
        private String orderNo;//订单号

        public String getOrderNo() {
            return orderNo;
        }
    }

    public class Response extends BaseResponse {

    }
}
