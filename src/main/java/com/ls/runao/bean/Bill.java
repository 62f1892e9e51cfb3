/*
 * Describes a bill query for one customer number and billing month, and the structure of its
 * reply. Response extends BaseResponse, so success and message are judged through
 * BaseResponse.Judge. Unlike other responses, it holds a single Data object rather than a list.
 * Data groups two lists: StepBaseList rows, each pairing a step base with a used value and a name
 * for each, and ConsumDetail rows with readings, consumption, rate, factor and charge. Every
 * value, including the numeric ones, is a string.
 */
package com.ls.runao.bean;

import java.util.List;

public class Bill {

    /**
     * Static, so it can be created on its own and filled with setters. The response classes below
     * are inner classes and need an enclosing instance to be created directly.
     */
    public static class Request {
        private String consNo;
        /**
         * The month is an unchecked string; its format is not validated here.
         */
        private String billingMonth;

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }

        public String getBillingMonth() {
            return billingMonth;
        }

        public void setBillingMonth(String billingMonth) {
            this.billingMonth = billingMonth;
        }
    }

    public class Response extends BaseResponse {

        /**
         * A single object, unlike the list-valued rtnData of the other responses in this package.
         */
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        public void setRtnData(Data rtnData) {
            this.rtnData = rtnData;
        }

        public class Data {
            /**
             * Neither list has an initializer, so each getter returns null until its setter is
             * called or the field is filled.
             */
            private List<StepBaseList> stepBaseList;
            private List<ConsumDetail> consumDetail;

            public List<StepBaseList> getStepBaseList() {
                return stepBaseList;
            }

            public void setStepBaseList(List<StepBaseList> stepBaseList) {
                this.stepBaseList = stepBaseList;
            }

            public List<ConsumDetail> getConsumDetail() {
                return consumDetail;
            }

            public void setConsumDetail(List<ConsumDetail> consumDetail) {
                this.consumDetail = consumDetail;
            }

            /**
             * One entry per step, holding the base and used values along with a name for each.
             */
            public class StepBaseList {
                private String stepBase;
                private String stepUsed;
                private String stepBaseName;
                private String stepUsedName;

                public String getStepBase() {
                    return stepBase;
                }

                public void setStepBase(String stepBase) {
                    this.stepBase = stepBase;
                }

                public String getStepUsed() {
                    return stepUsed;
                }

                public void setStepUsed(String stepUsed) {
                    this.stepUsed = stepUsed;
                }

                public String getStepBaseName() {
                    return stepBaseName;
                }

                public void setStepBaseName(String stepBaseName) {
                    this.stepBaseName = stepBaseName;
                }

                public String getStepUsedName() {
                    return stepUsedName;
                }

                public void setStepUsedName(String stepUsedName) {
                    this.stepUsedName = stepUsedName;
                }
            }

            /**
             * All values are strings, so comparing or summing them requires parsing. Nothing in
             * this class checks that the values agree with each other.
             */
            public class ConsumDetail {
                private String rate;
                private String thisRead;
                private String consum;
                /**
                 * A free string; no set of allowed values is checked here.
                 */
                private String type;
                private String lastRead;
                private String charge;
                private String factor;

                public String getRate() {
                    return rate;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public String getThisRead() {
                    return thisRead;
                }

                public void setThisRead(String thisRead) {
                    this.thisRead = thisRead;
                }

                public String getConsum() {
                    return consum;
                }

                public void setConsum(String consum) {
                    this.consum = consum;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getLastRead() {
                    return lastRead;
                }

                public void setLastRead(String lastRead) {
                    this.lastRead = lastRead;
                }

                public String getCharge() {
                    return charge;
                }

                public void setCharge(String charge) {
                    this.charge = charge;
                }

                public String getFactor() {
                    return factor;
                }

                public void setFactor(String factor) {
                    this.factor = factor;
                }
            }
        }
    }
}
