/*
 * Integer what codes for Handler messages: picture deletion, the app version check result, and FTP
 * parameter lookup.
 */
package com.ls.runao.common;

/**
 * handler 消息常量定义
 *
 */
public class HandlerWhat {
    public static final int DELETE_PICTURE = 103;


    // app升级
    public static final int MSG_UPDATE_APP_VERSION_SUCCESS = 1007; // 获取版本信息成功
    public static final int MSG_UPDATE_APP_VERSION_FAIL = 1008; // 获取版本信息失败

    public static final int MSG_GET_FTP_PARA_SUCCESS = 1009; // ftp获取成功
    public static final int MSG_GET_FTP_PARA_FAIL = 1010; // Ftp获取失败
}
