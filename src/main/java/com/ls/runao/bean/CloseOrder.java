/*
 * Asks to close a WeChat order by its order number; the reply adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 关闭微信订单
 */
public class CloseOrder {

    public static class Request {
        private String orderNo;//订单号

        public String getOrderNo() {
            return orderNo;
        }
    }

    public class Response extends BaseResponse {

    }
}
