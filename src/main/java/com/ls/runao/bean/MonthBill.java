/*
 * Describes the paged monthly bill query. Request carries a customer number, a page number and a
 * page size. Response carries one page of bill rows plus a total count, on top of what
 * BaseResponse holds. Every value here is a String, including page numbers, amounts, months and
 * flags, so any paging math or money arithmetic must parse it first and handle non-numeric text.
 * The types only hold data: each getter and setter reads or writes its own field, with no checks
 * or conversion.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 *月结电费账单查询
 */
public class MonthBill {

    /**
     * Static nested, so it can be created with new MonthBill.Request() without a MonthBill
     * instance, unlike Response.
     */
    public static class Request {
        private String consNo;//用户编号
        /**
         * Page values are strings with no check that they are numeric or positive; whatever is set
         * is passed on as is.
         */
        private String pageNum;//当前页码
        private String pageSize;//每页记录数

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * A non-static inner class, so creating it with new needs an enclosing MonthBill instance;
     * each Data row in turn needs an enclosing Response.
     */
    public class Response extends BaseResponse{
        private List<Data> rows; //返回结构

        /**
         * The total count is not derived from rows, and setting either one leaves the other
         * unchanged.
         */
        private String total;//总记录数

        public List<Data> getRows() {
            return rows;
        }

        public void setRows(List<Data> rows) {
            this.rows = rows;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * One bill row; every field is a string and stays null until its setter is called.
         */
        public class Data{
            /**
             * RN has no comment here; its accessors keep the name as getRN and setRN.
             */
            private String RN;
            private String elecTypeCodeName;//用电类别名称

            public String getElecTypeCodeName() {
                return elecTypeCodeName;
            }

            public void setElecTypeCodeName(String elecTypeCodeName) {
                this.elecTypeCodeName = elecTypeCodeName;
            }

            public String getSettleFlagName() {
                return settleFlagName;
            }

            public void setSettleFlagName(String settleFlagName) {
                this.settleFlagName = settleFlagName;
            }

            public String getRN() {
                return RN;
            }

            public void setRN(String RN) {
                this.RN = RN;
            }

            private String rcvblYm; //结算年月

            private String elecTypeCode; //用电类别代码

            /**
             * Reads thisMrYMD, a separate field from thisMrYmd below. The two names differ only in
             * letter case, and each getter/setter pair touches only its own field, so setting one
             * leaves the other null.
             */
            public String getThisMrYMD() {
                return thisMrYMD;
            }

            public void setThisMrYMD(String thisMrYMD) {
                this.thisMrYMD = thisMrYMD;
            }

            private String calcId; //算费标识

            /**
             * Amount fields such as rcvblAmt, rcvedAmt and oweAmt are independent strings; the
             * class does not compute or check any one from the others.
             */
            private String rcvblAmt; //应收金额

            private String rcvedAmt; //已收金额

            private String oweAmt; //欠费金额

            private String penaltyAmt; //违约金

            /**
             * settleFlag holds the status code and settleFlagName its text; setting one does not
             * update the other.
             */
            private String settleFlag; //账单状态

            private String rcvedPenalty; //已收违约金

            private String rcvblId; //销账标识

            private String consNo; //用户编号

            private String acctNo; //账户编号

            private String arrear; //欠费标志

            /**
             * Its accessors are named gettPq and settPq, keeping the lowercase t.
             */
            private String tPq; //电量

            private String thisMrYmd; //结算时间

            private String rcvblPenalty; //应收违约金

            private String settleFlagName; //账单状态（中文描述）

            private String thisMrYMD;

            public String getRcvblYm() {
                return rcvblYm;
            }

            public void setRcvblYm(String rcvblYm) {
                this.rcvblYm = rcvblYm;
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

            public String getRcvedPenalty() {
                return rcvedPenalty;
            }

            public void setRcvedPenalty(String rcvedPenalty) {
                this.rcvedPenalty = rcvedPenalty;
            }

            public String getRcvblId() {
                return rcvblId;
            }

            public void setRcvblId(String rcvblId) {
                this.rcvblId = rcvblId;
            }

            public String getConsNo() {
                return consNo;
            }

            public void setConsNo(String consNo) {
                this.consNo = consNo;
            }

            public String getAcctNo() {
                return acctNo;
            }

            public void setAcctNo(String acctNo) {
                this.acctNo = acctNo;
            }

            public String getArrear() {
                return arrear;
            }

            public void setArrear(String arrear) {
                this.arrear = arrear;
            }

            public String gettPq() {
                return tPq;
            }

            public void settPq(String tPq) {
                this.tPq = tPq;
            }

            public String getThisMrYmd() {
                return thisMrYmd;
            }

            public void setThisMrYmd(String thisMrYmd) {
                this.thisMrYmd = thisMrYmd;
            }

            public String getRcvblPenalty() {
                return rcvblPenalty;
            }

            public void setRcvblPenalty(String rcvblPenalty) {
                this.rcvblPenalty = rcvblPenalty;
            }
        }
    }

}
