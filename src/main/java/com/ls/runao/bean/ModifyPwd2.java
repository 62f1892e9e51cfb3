/*
 * Request and response for changing a query password. The request carries the old and new query
 * passwords, a code, and two separate numbers, consNo and custNo. The response holds the
 * BaseResponse code and message plus a list of empty Data rows.
 */
package com.ls.runao.bean;

import java.util.List;

public class ModifyPwd2 {

    /**
     * Static, so it can be filled through setters without a ModifyPwd2 instance. The two passwords
     * are stored exactly as set and are never compared with each other.
     */
    public static class Request {
        private String oldQueryPwd;

        private String newQueryPwd;

        private String code;

        private String consNo;

        private String custNo;

        public String getCustNo() {
            return custNo;
        }

        public void setCustNo(String custNo) {
            this.custNo = custNo;
        }

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }

        public String getOldQueryPwd() {
            return oldQueryPwd;
        }

        public void setOldQueryPwd(String oldQueryPwd) {
            this.oldQueryPwd = oldQueryPwd;
        }

        public String getNewQueryPwd() {
            return newQueryPwd;
        }

        public void setNewQueryPwd(String newQueryPwd) {
            this.newQueryPwd = newQueryPwd;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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
