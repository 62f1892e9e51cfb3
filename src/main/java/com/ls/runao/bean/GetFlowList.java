/*
 * Lists a user's business applications: the caller sets the user id, and the reply gives one entry
 * per application, whose appNo matches the number GetFlowDetail.Request takes to fetch that
 * application's steps.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 * 查询业务办理进度列表
 */
public class GetFlowList {

    public static class Request {
        private String userId;//用户标识

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public class Response extends BaseResponse {
        /**
         * Each Data is one application; the list is read through getRtnData().
         */
        private List<Data> rtnData;

        public List<Data> getRtnData() {
            return rtnData;
        }

        public class Data {
            private String appNo;//申请编号
            private String processName;//业务名称
            private String processState;//办理状态
            private String unit;//办理单位
            /**
             * Kept as the text the reply sends, with no date parsing here.
             */
            private String beginDate;//申请时间

            public String getAppNo() {
                return appNo;
            }

            public String getProcessName() {
                return processName;
            }

            public String getProcessState() {
                return processState;
            }

            public String getUnit() {
                return unit;
            }

            public String getBeginDate() {
                return beginDate;
            }
        }
    }
}
