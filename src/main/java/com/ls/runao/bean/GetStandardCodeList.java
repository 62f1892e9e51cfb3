/*
 * Fetches a code dictionary of one type and exposes its entries as picker items. The caller sets
 * codeType; the reply's data holds the code list, and each Code shows its Chinese name in a picker
 * while codeValue carries the code itself.
 */
package com.ls.runao.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * 获取字典
 */
public class GetStandardCodeList {

    public static class Request {
        private String codeType;//字典类型

        public String getCodeType() {
            return codeType;
        }

        public void setCodeType(String codeType) {
            this.codeType = codeType;
        }
    }

    /**
     * Response, Data and Code are static, so screens can build Code picker items on their own.
     */
    public static class Response extends BaseResponse {
        /**
         * One Data object per reply, read through getRtnData(); the entries sit one level deeper,
         * in getCodeList().
         */
        private Data rtnData;

        public Data getRtnData() {
            return rtnData;
        }

        public static class Data {
            private List<Code> codeList;

            public List<Code> getCodeList() {
                return codeList;
            }

            /**
             * 字典项。营业网点（AW_SalesNetwork）用 attr1..attr5 与 remark 带营业时间、电话、地址、
             * 传真、网址与经纬度（"经度,纬度"）。
             */
            public static class Code implements Serializable, IPickerViewData {
                private String codeValue;//代码值
                private String codeNameCH;//中文名称
                private String attr1;//营业时间
                private String attr2;//电话
                private String attr3;//地址
                private String attr4;//传真
                private String attr5;//网址
                private String remark;//经纬度

                /**
                 * Builds an entry with every field null.
                 */
                public Code() {
                }

                /**
                 * Builds an entry by hand with only the name and value set, while the attr fields
                 * and remark stay null; note the name comes first, so new Code("A", "01") gives
                 * picker text "A" and code value "01".
                 */
                public Code(String name, String codeValue) {
                    this.codeNameCH = name;
                    this.codeValue = codeValue;
                }

                public String getCodeValue() {
                    return codeValue;
                }

                public String getCodeNameCH() {
                    return codeNameCH;
                }

                public String getAttr1() {
                    return attr1;
                }

                public String getAttr2() {
                    return attr2;
                }

                public String getAttr3() {
                    return attr3;
                }

                public String getAttr4() {
                    return attr4;
                }

                public String getAttr5() {
                    return attr5;
                }

                public String getRemark() {
                    return remark;
                }

                @Override
                public String getPickerViewText() {
                    // The picker label is the Chinese name, so an entry made with the no-argument
                    // constructor returns null here.
                    return codeNameCH;
                }
            }
        }
    }
}
