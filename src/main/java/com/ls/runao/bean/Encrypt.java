/*
 * A request with no fields, and a response that holds only the BaseResponse code and message plus
 * a list of Data rows that have no fields.
 */
package com.ls.runao.bean;

import java.util.List;

public class Encrypt {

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

    public class Request {
    }
}
