package com.ls.runao.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 查询用户绑定的户号
 */
public class GetConsListByUserId {

    public static class Request {
        private String userId;//用户标识

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Static, so Data can be static as well.
     */
    public static class Response extends BaseResponse {
        private List<Data> rtnData;

        public List<Data> getRtnData() {
            return rtnData;
        }

        /**
         * Static and Serializable, so the list can travel in an Intent. The picker shows consNo,
         * and screens send the picked text on as consNo.
         */
        public static class Data implements Serializable, IPickerViewData {
            private String consNo;//户号
            private String consName;//户名
            private String consAlias;//户号别名
            private String phone;//预留手机号（短信验证码发往此号）

            public String getConsNo() {
                return consNo;
            }

            public String getConsName() {
                return consName;
            }

            public String getConsAlias() {
                return consAlias;
            }

            public String getPhone() {
                return phone;
            }

            @Override
            public String getPickerViewText() {
                return consNo;
            }
        }
    }
}
