/*
 * Lists the services for a user: the caller sets the user id, and the reply gives one entry per
 * service with its code, name, description, icon and on/off flag.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 * 查询用户服务
 */
public class QueryServ {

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
         * One Data per service, read through getRtnData().
         */
        private List<Data> rtnData;

        public List<Data> getRtnData() {
            return rtnData;
        }

        /**
         * Inner class of Response, so it exists only with a Response instance.
         */
        public class Data {
            private String serviceCode;//服务编码
            private String serviceName;//服务名称
            private String serviceDescribe;//服务描述
            private String serviceIcon;//服务图标
            /**
             * Uses the same 1 and 0 values that OpenOrCloseServ.Request sends in its turnFlag.
             */
            private String turnFlag;//1 已开通，0 未开通

            public String getServiceCode() {
                return serviceCode;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceDescribe() {
                return serviceDescribe;
            }

            public String getServiceIcon() {
                return serviceIcon;
            }

            public String getTurnFlag() {
                return turnFlag;
            }
        }
    }
}
