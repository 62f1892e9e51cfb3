/*
 * Models the WeChat app-pay order exchange. Request sends only the order number. Response, built
 * on BaseResponse, returns the prepay fields in its rtnData object. Data has getters and no
 * setters, so its values come only from reading the JSON reply, where @SerializedName maps the
 * package key onto packageN.
 */
package com.ls.runao.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信APP支付下单
 */
public class WechatAppPay {

    public static class Request {
        private String orderNo;//订单号

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

    /**
     * Response and Data are non-static inner classes, unlike Request. Creating either with new
     * therefore needs an enclosing instance (a WechatAppPay, then a Response).
     */
    public class Response extends BaseResponse {
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        /**
         * The fields a WeChat PayReq needs to open the payment.
         */
        public class Data {
            private String appId;//应用ID
            private String partnerId;//商户号
            private String prepayId;//预支付交易会话ID
            @SerializedName("package")
            private String packageN;//扩展字段，JSON 键为 package（Java 关键字）
            private String nonceStr;//随机字符串
            private String timeStamp;//时间戳
            private String sign;//签名

            public String getAppId() {
                return appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getPackageN() {
                return packageN;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
