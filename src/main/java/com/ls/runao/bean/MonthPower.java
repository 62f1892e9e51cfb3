/*
 * Shapes the monthly power record query: Request carries a customer number and a billing month,
 * and Response holds a list of Data entries that declare no fields of their own. Request, Response
 * and Data are all non-static inner classes, so each needs an enclosing instance to be created
 * with new.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 *月结电量记录
 */
public class MonthPower {

    public class Request{
        private String consNo;//用户编号
        private String billingMonth;//帐务年月

        public String getBillingMonth() {
            return billingMonth;
        }

        public void setBillingMonth(String billingMonth) {
            this.billingMonth = billingMonth;
        }

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }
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
