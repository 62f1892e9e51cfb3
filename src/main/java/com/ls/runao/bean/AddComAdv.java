/*
 * Builds a complaint or suggestion to send: the caller fills the text, contact name, phone and
 * email through setters on the static Request, and the reply adds no fields to BaseResponse.
 */
package com.ls.runao.bean;

/**
 * 投诉建议
 */
public class AddComAdv {

    public static class Request {
        private String busiDesc;//内容
        private String contact;//联系人
        private String phone;//联系电话
        private String email;//邮箱

        public String getBusiDesc() {
            return busiDesc;
        }

        public void setBusiDesc(String busiDesc) {
            this.busiDesc = busiDesc;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * Inner, not static, so creating one with new needs an AddComAdv instance.
     */
    public class Response extends BaseResponse {

    }
}
