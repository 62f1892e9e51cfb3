/*
 * Looks up the steps of one business application: the caller sets the application number, and the
 * reply gives one entry per step with its name, state and completion time.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 * 查询业务办理环节
 */
public class GetFlowDetail {

    public static class Request {
        private String appNo;//申请编号

        public String getAppNo() {
            return appNo;
        }

        public void setAppNo(String appNo) {
            this.appNo = appNo;
        }
    }

    public class Response extends BaseResponse {
        /**
         * Read through getRtnData(); the steps keep the order in which the reply lists them.
         */
        private List<Data> rtnData;

        public List<Data> getRtnData() {
            return rtnData;
        }

        public class Data {
            private String nodeName;//环节名称
            private String nodeState;//环节状态
            private String endDate;//完成时间

            public String getNodeName() {
                return nodeName;
            }

            public String getNodeState() {
                return nodeState;
            }

            public String getEndDate() {
                return endDate;
            }
        }
    }
}
