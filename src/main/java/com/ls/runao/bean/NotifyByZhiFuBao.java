/*
 * Alipay payment-success notice shapes. Request and Data declare no fields, so beyond BaseResponse
 * a response carries only a list of empty Data entries.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 *支付宝缴费成功消息通知
 */
public class NotifyByZhiFuBao {

    public class Request{

    }

    public class Response extends BaseResponse{
        private List<Data> rtnData; //返回结构
        public class Data{

        }

        public List<Data> getRtnData() {
            return rtnData;
        }

        public void setRtnData(List<Data> rtnData) {
            this.rtnData = rtnData;
        }
    }
}
