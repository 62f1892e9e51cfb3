/*
 * Sends an order number to get a WeChat QR code; the reply adds nothing to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 获取微信二维码
 */
public class NativePay {

    public static class Request {
        private String orderNo;//订单号

        public String getOrderNo() {
            return orderNo;
        }
    }

    public class Response extends BaseResponse {

    }
}
