/*
 * Pairs the order-number request for an Alipay app payment with its reply; the payload is read
 * through getRtnData() and then getResponseBody().
 */
package com.ls.runao.bean;

/**
 * 支付宝APP支付下单
 */
public class AliPayAppPay {

    /**
     * Static, so it can be built without an AliPayAppPay instance.
     */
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
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        public class Data {
            private String responseBody;//调起支付宝的订单串

            public String getResponseBody() {
                return responseBody;
            }
        }
    }
}
