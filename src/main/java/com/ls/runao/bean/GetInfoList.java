/*
 * Requests one page of news articles of a given type and reads back that page with a total count.
 * The caller fills Request through its setters; Response and its Data are static, so unlike most
 * replies in this package they can be created without an outer instance.
 */
package com.ls.runao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取资讯列表
 */
public class GetInfoList {

    public static class Request {
        private String infoType;//资讯类型
        /**
         * A new Request holds 0 here, the value that asks for no lookup by number.
         */
        private int infoID;//资讯编号，0 表示不按编号查询
        /**
         * Page number and size go out as ints here, while Query.Request sends them as strings.
         */
        private int pageNo;//当前页码
        private int pageSize;//每页记录数

        public String getInfoType() {
            return infoType;
        }

        public void setInfoType(String infoType) {
            this.infoType = infoType;
        }

        public int getInfoID() {
            return infoID;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * total and rows sit at the top level of the reply, next to rtnCode.
     */
    public static class Response extends BaseResponse {
        /**
         * A string, so it needs parsing, for example "25" to 25, before comparing with the count
         * of rows loaded; 25 rows at pageSize 10 fill three pages.
         */
        private String total;//总记录数
        private List<Data> rows;

        public String getTotal() {
            return total;
        }

        public List<Data> getRows() {
            return rows;
        }

        /**
         * Static and Serializable, so one article can travel in an Intent.
         */
        public static class Data implements Serializable {
            private String title;//标题
            private String createTime;//发布时间
            private String content;//正文（HTML）
            private String infoSource;//来源
            private String infoCoverPath;//封面图片地址
            private List<String> imgUrlList;//图片地址

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public String getInfoSource() {
                return infoSource;
            }

            public String getInfoCoverPath() {
                return infoCoverPath;
            }

            public List<String> getImgUrlList() {
                return imgUrlList;
            }
        }
    }
}
