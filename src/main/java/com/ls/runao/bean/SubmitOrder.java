/*
 * Shapes the request that creates an electricity payment order and the reply that returns it.
 * Request carries the channel, payment method, user and customer numbers, the amount to pay, a
 * balance-deduction flag with its amount, and a free-form inputData string. It also holds a list
 * of RcvDet entries, each naming one bill by customer number, bill id and month, plus extension
 * data. Response returns one Data with the new order number and the payment amount. Request and
 * RcvDet are static nested, while Response and Data are inner classes that need enclosing
 * instances.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 *生成电费缴费订单
 */
public class SubmitOrder {

    public static class Request{
        private String channelNo;//渠道编号
        /**
         * blcExchgAmt and balDeductFlag are set independently. Nothing here requires an amount
         * when the flag is "1" or clears it when the flag is "0".
         */
        private String blcExchgAmt;//余额换撤换金额
        private String balDeductFlag;//余额抵扣标志 0 不抵扣 1 抵扣
        private String userId;//用户ID
        /**
         * payAmt is a string and is not checked against the bills listed in rcvDet.
         */
        private String payAmt;//支付金额
        private String consNo;//	用户编号
        private String exchgTypeCode;// 支付方式
        private String inputData;
        /**
         * There is no default list, so rcvDet is null until setRcvDet is called.
         */
        private List<RcvDet> rcvDet  ;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getInputData() {
            return inputData;
        }

        public void setInputData(String inputData) {
            this.inputData = inputData;
        }

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }

        public String getPayAmt() {
            return payAmt;
        }

        public void setPayAmt(String payAmt) {
            this.payAmt = payAmt;
        }

        public String getBlcExchgAmt() {
            return blcExchgAmt;
        }

        public String getBalDeductFlag() {
            return balDeductFlag;
        }

        public void setBalDeductFlag(String balDeductFlag) {
            this.balDeductFlag = balDeductFlag;
        }

        public void setBlcExchgAmt(String blcExchgAmt) {
            this.blcExchgAmt = blcExchgAmt;
        }

        public String getExchgTypeCode() {
            return exchgTypeCode;
        }

        public void setExchgTypeCode(String exchgTypeCode) {
            this.exchgTypeCode = exchgTypeCode;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public List<RcvDet> getRcvDet() {
            return rcvDet;
        }

        public void setRcvDet(List<RcvDet> rcvDet) {
            this.rcvDet = rcvDet;
        }

        public static class RcvDet{
            /**
             * Each entry has its own consNo, so entries need not match Request.consNo; the class
             * does not compare them.
             */
            private String consNo; //户号
            private String rcvblAmtId; //账单编号
            private String rcvblYm; //账单年月
            private String extendDet;//扩展数据
            public String getConsNo() {
                return consNo;
            }

            public void setConsNo(String consNo) {
                this.consNo = consNo;
            }

            public String getRcvblAmtId() {
                return rcvblAmtId;
            }

            public void setRcvblAmtId(String rcvblAmtId) {
                this.rcvblAmtId = rcvblAmtId;
            }

            public String getRcvblYm() {
                return rcvblYm;
            }

            public void setRcvblYm(String rcvblYm) {
                this.rcvblYm = rcvblYm;
            }

            public String getExtendDet() {
                return extendDet;
            }

            public void setExtendDet(String extendDet) {
                this.extendDet = extendDet;
            }
        }
    }

    public class Response extends BaseResponse{
        /**
         * A single Data object, not a list; it stays null until set.
         */
        private Data rtnData; //返回结构

        public class Data{
            private String orderNo; //订单编号
            /**
             * exchgAmt is returned as a string, so parse it before any arithmetic.
             */
            private String exchgAmt; //缴费金额

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getExchgAmt() {
                return exchgAmt;
            }

            public void setExchgAmt(String exchgAmt) {
                this.exchgAmt = exchgAmt;
            }
        }

        public Data getRtnData() {
            return rtnData;
        }

        public void setRtnData(Data rtnData) {
            this.rtnData = rtnData;
        }
    }
}
