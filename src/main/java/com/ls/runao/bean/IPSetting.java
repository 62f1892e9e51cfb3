/*
 * Holds one server address setting as plain fields, with no checks on range or length.
 */
package com.ls.runao.bean;

/**
 * 服务器地址设置：协议（true 为 https）、四段 IP、端口，以及是否已保存过
 */
public class IPSetting {

    /**
     * The array reference is stored and returned as is, so changing the caller's array after setIp
     * also changes this setting.
     */
    private int[] ip;
    private int port;
    private boolean protocol;
    private boolean setData;

    public int[] getIp() {
        return ip;
    }

    public void setIp(int[] ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean getProtocol() {
        return protocol;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    public boolean isSetData() {
        return setData;
    }

    public void setSetData(boolean setData) {
        this.setData = setData;
    }
}
