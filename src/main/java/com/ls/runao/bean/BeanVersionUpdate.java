/*
 * Holds the reply of a version check: a return flag and message plus RS_LIST, a list of
 * VersionDetail entries. Each entry gives a version code, a version name, version info and an APK
 * URL. The connection status fields come from BaseBean.
 */
package com.ls.runao.bean;

import java.util.List;

public class BeanVersionUpdate extends BaseBean {
    private String RTN_MSG;
    private String RTN_FLAG;

    @Override
    public String toString() {
        // RS_LIST is printed through the list's own toString. VersionDetail does not override
        // toString, so its entries appear as default object strings.
        return "BeanVersionUpdate [RTN_MSG=" + RTN_MSG + ", RTN_FLAG="
                + RTN_FLAG + ", RS_LIST=" + RS_LIST + "]";
    }

    public String getRTN_MSG() {
        return RTN_MSG;
    }

    public void setRTN_MSG(String rTN_MSG) {
        RTN_MSG = rTN_MSG;
    }

    public String getRTN_FLAG() {
        return RTN_FLAG;
    }

    public void setRTN_FLAG(String rTN_FLAG) {
        RTN_FLAG = rTN_FLAG;
    }

    public List<VersionDetail> getRS_LIST() {
        return RS_LIST;
    }

    public void setRS_LIST(List<VersionDetail> rS_LIST) {
        RS_LIST = rS_LIST;
    }

    private List<VersionDetail> RS_LIST;

    /**
     * Returns true only for the exact flag "1". RTN_FLAG must be non-null, since equals is called
     * on it.
     */
    public boolean isRtnSuccess() {
        if (RTN_FLAG.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    public class VersionDetail {
        public VersionDetail() {
        }

        /**
         * Each field starts as an empty string, so a getter returns "" rather than null unless a
         * setter or deserializer stores null.
         */
        private String lastVersionCode = "";
        private String lastVersionName = "";
        private String versionInfo = "";
        private String apkUrl = "";

        public String getLastVersionCode() {
            return lastVersionCode;
        }

        public void setLastVersionCode(String lastVersionCode) {
            this.lastVersionCode = lastVersionCode;
        }

        public String getLastVersionName() {
            return lastVersionName;
        }

        public void setLastVersionName(String lastVersionName) {
            this.lastVersionName = lastVersionName;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }
    }

}
