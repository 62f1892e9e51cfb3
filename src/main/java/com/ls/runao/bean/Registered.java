/*
 * Registration check shapes. Request carries a user or company name, password, phone number,
 * verification code serial number, the code itself and an email, all as strings. Response holds a
 * list of Data entries that declare no fields. Request is static nested, while Response and Data
 * are inner classes that need an enclosing instance.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 *用户注册验证
 */
public class Registered {

    public static class Request{
        private String username;//	用户名称，用户姓名或企业名称
        private String passWord;//	用户密码
        private String phoneNo;//	联系方式
        /**
         * veryCodeId and veryCode are set separately; this class does not check that both are
         * present or that they belong together.
         */
        private String veryCodeId;//	验证码流水号
        private String veryCode;	;//验证码
        /**
         * The email string is stored as given, with no format check.
         */
        private String email;//电子邮箱

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getVeryCodeId() {
            return veryCodeId;
        }

        public void setVeryCodeId(String veryCodeId) {
            this.veryCodeId = veryCodeId;
        }

        public String getVeryCode() {
            return veryCode;
        }

        public void setVeryCode(String veryCode) {
            this.veryCode = veryCode;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    public class Response extends BaseResponse{
        private List<Data> rtnData; //返回结构
        public class Data{

        }

        public List<Data> getRtnData() {
            return rtnData;
        }

        public void setRtnData(List<Data> rtnData) {
            this.rtnData = rtnData;
        }
    }
}
