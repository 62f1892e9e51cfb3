/*
 * Parameter code lookup: Request carries one paraCode. Response returns rtnData as a single String
 * rather than a list or object, so callers must parse any structure themselves.
 */
package com.ls.runao.bean;

/**
 *查询参数代码对照
 */
public class ParaCode{

    public static class Request{
        private String paraCode;

        public String getParaCode() {
            return paraCode;
        }

        public void setParaCode(String paraCode) {
            this.paraCode = paraCode;
        }
    }

    public class Response extends BaseResponse{
        private String rtnData; //返回结构

        public String getRtnData() {
            return rtnData;
        }

        public void setRtnData(String rtnData) {
            this.rtnData = rtnData;
        }
    }
}
