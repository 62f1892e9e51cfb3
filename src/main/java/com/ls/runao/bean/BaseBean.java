/*
 * Base for beans that report two separate outcomes. isConnectSuccess and connectMsg describe
 * whether the request got through at all, while outCode and outMsg carry the server's OUT_CODE and
 * OUT_MSG values.
 */
package com.ls.runao.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseBean implements Serializable {

    /**
     * Public and mutable. Each new bean copies the current value into connectMsg when it is
     * constructed, so changing Msg later affects only beans created afterwards.
     */
    public static String Msg = "Server could not be contacted";

    private static final long serialVersionUID = -2929884348730450939L;
    @SerializedName("OUT_CODE")
    public String outCode = "";
    @SerializedName("OUT_MSG")
    public String outMsg = "";

    // 发送请求是否成功
    public boolean isConnectSuccess = true;

    // 请求出错
    public String connectMsg = Msg;

    public boolean isConnectSuccess() {
        return isConnectSuccess;
    }

    public void setConnectSuccess(boolean isConnectSuccess) {
        this.isConnectSuccess = isConnectSuccess;
    }

    public String getConnectMsg() {
        return connectMsg;
    }

    public void setConnectMsg(String connectMsg) {
        this.connectMsg = connectMsg;
    }

    public String getOutCode() {
        return outCode;
    }

    public void setOutCode(String outCode) {
        this.outCode = outCode;
    }

    public String getOutMsg() {
        return outMsg;
    }

    public void setOutMsg(String outMsg) {
        this.outMsg = outMsg;
    }

}
