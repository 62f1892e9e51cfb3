/*
 * Pairs a Request that carries a customer number with a Response whose rtnData list holds Data
 * rows. Data has no fields, so each row carries nothing.
 */
package com.ls.runao.bean;

import java.util.List;

public class BaseCons {

    public class Request {
        private String consNo;

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }
    }

    public class Response extends BaseResponse{

        private List<Data> rtnData;

        public List<Data> getRtnData() {
            return rtnData;
        }

        public void setRtnData(List<Data> rtnData) {
            this.rtnData = rtnData;
        }

        public class Data {
        }
    }
}
