/*
 * Describes a query for a customer's bills over a date range, and the account data returned.
 * Request holds the customer number, begin and end dates and a user id. Response extends
 * BaseResponse and carries a list of Data, one per account. Each Data has a name, address, payment
 * mode, bank details, total owed and balance, plus an oweList of Owe rows, one for each receivable
 * month. All amounts, dates and flags are strings.
 */
package com.ls.runao.bean;

import java.util.List;

public class GetConsBill {

    /**
     * Unlike the Request classes of ArrearBill and Bill, this one is an inner class. Creating it
     * directly needs an enclosing instance, as in new GetConsBill().new Request().
     */
    public class Request {
        private String consNo;
        /**
         * Both dates are free strings. Nothing here checks their format or that beginDate is not
         * after endDate.
         */
        private String beginDate;
        private String endDate;
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }

    /**
     * Success and the message shown for this reply are decided by BaseResponse.Judge from the
     * inherited rtnCode and rtnMsg.
     */
    public class Response extends BaseResponse{

        /**
         * Returns null rather than an empty list when no data was set.
         */
        private List<Data> rtnData;

        public List<Data> getRtnData() {
            return rtnData;
        }

        public void setRtnData(List<Data> rtnData) {
            this.rtnData = rtnData;
        }

        public class Data {
            private String addr;
            private String balAmt;
            private String bankAcct;
            private String bankCode;
            private String consName;
            private String consNo;
            private String payMode;
            /**
             * Kept as a string, so it is neither derived from nor checked against the oweAmt
             * values in oweList.
             */
            private String totalOweAmt;
            /**
             * Has no initializer, so it is null until set; code that walks the rows cannot assume
             * an empty list.
             */
            private List<Owe> oweList;

            public String getConsNo() {
                return consNo;
            }

            public void setConsNo(String consNo) {
                this.consNo = consNo;
            }

            public String getConsName() {
                return consName;
            }

            public void setConsName(String consName) {
                this.consName = consName;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getPayMode() {
                return payMode;
            }

            public void setPayMode(String payMode) {
                this.payMode = payMode;
            }

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getBankAcct() {
                return bankAcct;
            }

            public void setBankAcct(String bankAcct) {
                this.bankAcct = bankAcct;
            }

            public String getTotalOweAmt() {
                return totalOweAmt;
            }

            public void setTotalOweAmt(String totalOweAmt) {
                this.totalOweAmt = totalOweAmt;
            }

            public String getBalAmt() {
                return balAmt;
            }

            public void setBalAmt(String balAmt) {
                this.balAmt = balAmt;
            }

            public List<Owe> getOweList() {
                return oweList;
            }

            public void setOweList(List<Owe> oweList) {
                this.oweList = oweList;
            }

            /**
             * One row per receivable month. rcvblAmt, rcvedAmt, oweAmt and penaltyAmt are separate
             * strings, and this class neither computes nor enforces any relation between them.
             */
            public class Owe {

                private String calcId;
                /**
                 * A code kept as a string; no mapping of its values exists in this class.
                 */
                private String elecTypeCode;
                private String rcvblAmt;
                /**
                 * A month stored as text; its layout is not checked here.
                 */
                private String rcvblYm;
                private String rcvedAmt;
                /**
                 * A flag kept as an uninterpreted string; no values for it are defined or tested
                 * here.
                 */
                private String settleFlag;
                /**
                 * Separate from rcvblYm; neither date field is parsed here.
                 */
                private String thisMrYMD;
                private String oweAmt;
                private String penaltyAmt;

                public String getRcvblYm() {
                    return rcvblYm;
                }

                public void setRcvblYm(String rcvblYm) {
                    this.rcvblYm = rcvblYm;
                }

                public String getThisMrYMD() {
                    return thisMrYMD;
                }

                public void setThisMrYMD(String thisMrYMD) {
                    this.thisMrYMD = thisMrYMD;
                }

                public String getElecTypeCode() {
                    return elecTypeCode;
                }

                public void setElecTypeCode(String elecTypeCode) {
                    this.elecTypeCode = elecTypeCode;
                }

                public String getCalcId() {
                    return calcId;
                }

                public void setCalcId(String calcId) {
                    this.calcId = calcId;
                }

                public String getRcvblAmt() {
                    return rcvblAmt;
                }

                public void setRcvblAmt(String rcvblAmt) {
                    this.rcvblAmt = rcvblAmt;
                }

                public String getRcvedAmt() {
                    return rcvedAmt;
                }

                public void setRcvedAmt(String rcvedAmt) {
                    this.rcvedAmt = rcvedAmt;
                }

                public String getOweAmt() {
                    return oweAmt;
                }

                public void setOweAmt(String oweAmt) {
                    this.oweAmt = oweAmt;
                }

                public String getPenaltyAmt() {
                    return penaltyAmt;
                }

                public void setPenaltyAmt(String penaltyAmt) {
                    this.penaltyAmt = penaltyAmt;
                }

                public String getSettleFlag() {
                    return settleFlag;
                }

                public void setSettleFlag(String settleFlag) {
                    this.settleFlag = settleFlag;
                }
            }
        }
    }
}
