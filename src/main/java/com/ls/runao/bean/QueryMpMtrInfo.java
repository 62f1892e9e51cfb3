/*
 * Metering equipment query: Request carries a customer number, and Response returns a list of
 * meter boxes, each holding its own list of assets with type and factory number. Request is static
 * nested, while Response, Data and Asset are inner classes. Creating an Asset with new therefore
 * needs a Data, which needs a Response, which needs a QueryMpMtrInfo instance.
 */
package com.ls.runao.bean;

import java.util.List;

/**
 *计量设备查询
 */
public class QueryMpMtrInfo {

    public static class Request{
        private String consNo; //用户号

        public String getConsNo() {
            return consNo;
        }

        public void setConsNo(String consNo) {
            this.consNo = consNo;
        }
    }

    public class Response extends BaseResponse{
        /**
         * Neither this list nor any assetList has a default value, so either may be null when
         * never set; code walking rtnData and then assetList should check both.
         */
        private List<Data> rtnData;
        public class Data{
            private String mpNo; //表箱号
            private String mpName; //表箱名称
            private List<Asset> assetList;
            public class Asset{
                private String assetType; //资产类别
                private String madeNo; //厂内编号

                public String getAssetType() {
                    return assetType;
                }

                public void setAssetType(String assetType) {
                    this.assetType = assetType;
                }

                public String getMadeNo() {
                    return madeNo;
                }

                public void setMadeNo(String madeNo) {
                    this.madeNo = madeNo;
                }
            }

            public String getMpNo() {
                return mpNo;
            }

            public void setMpNo(String mpNo) {
                this.mpNo = mpNo;
            }

            public String getMpName() {
                return mpName;
            }

            public void setMpName(String mpName) {
                this.mpName = mpName;
            }

            public List<Asset> getAssetList() {
                return assetList;
            }

            public void setAssetList(List<Asset> assetList) {
                this.assetList = assetList;
            }
        }


        public List<Data> getRtnData() {
            return rtnData;
        }

        public void setRtnData(List<Data> rtnData) {
            this.rtnData = rtnData;
        }
    }
}
