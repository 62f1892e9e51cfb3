/*
 * Holds the request and response shapes for one call keyed by a customer number. Request carries
 * only consNo. Response inherits the return code and message handling of BaseResponse and adds a
 * list of Data rows. Each row keeps its amounts, identifiers and month as strings, so any
 * arithmetic or date handling happens outside these classes.
 */
package com.ls.runao.bean;

import java.util.List;

public class ArrearBill {
    /**
     * Static, so it can be built without an ArrearBill instance, unlike Response and its Data,
     * which are inner classes.
     */
    public static class Request {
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
            /**
             * Stored as a string, not a number, so it must be parsed before it can be summed or
             * compared.
             */
            private String arrear;
            private String calcId;
            private String itemName;
            private String rcvblAmtId;
            private String rcvblYm;

            public String getRcvblYm() {
                return rcvblYm;
            }

            public void setRcvblYm(String rcvblYm) {
                this.rcvblYm = rcvblYm;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getArrear() {
                return arrear;
            }

            public void setArrear(String arrear) {
                this.arrear = arrear;
            }

            public String getCalcId() {
                return calcId;
            }

            public void setCalcId(String calcId) {
                this.calcId = calcId;
            }

            public String getRcvblAmtId() {
                return rcvblAmtId;
            }

            public void setRcvblAmtId(String rcvblAmtId) {
                this.rcvblAmtId = rcvblAmtId;
            }
        }
    }

}
