/*
 * Process-wide connection settings and reply markers shared by the SOAP clients and their callers.
 * The mutable static fields are meant to be set before any call: isHttps picks the client in
 * WebComponentProxy, and the URL, host, port, credentials and timeout are read on each call.
 * Callers compare replies against the marker strings with equals to detect failures.
 */
package com.selmenix.common.net.websevices;

import java.util.List;

public class SysConfig {

	public static final String webservice_return_true = "Verify Pass";
	public static final String webservice_return_false = "User name / Password is invalid";
	public static final String webservice_return_noAddress = "Server could not be contacted";
	public static final String webservice_return_timeOut = "Connection network timeout";
	public static final String webservice_return_error = "Network became abnormal";

	/**
	 * Endpoint for SoapClient; it is also requested by CommonServices.isConnect and written in
	 * every call log.
	 */
	public static String WEBSERVICE_URL = "";
	// HTTPS IP地址
	public static String HttpsWebServiceIp ="";
	// 判断通讯模式   false的时候：http模式；true的时候：https模式；
	public static boolean isHttps = false;
	// HTTPS 安全端口号
	public static int HttpsPort;
	/**
	 * Credentials sent by the static WebComponentProxy.invoke; if either is empty, requests carry
	 * no SOAP header.
	 */
	public static String amber_username = "";
	public static String amber_password = "";

	public static String NAMESPACE = "http://server.webservice.indigo.selmenix.com";
	public static String WEBSERVICE_SERVICEVERSION = "V1";
	
	/**
	 * Passed to the ksoap2 transports as their timeout, in milliseconds, so 45000 means 45
	 * seconds.
	 */
	public static int timeout = 45000;

	public static final boolean bTest = false;
	public static final boolean bNoAuxilary = true;
	public static String prop_userInfo = "selmenix_info";
	
	public static List userCookieList;

	public static int getTimeout() {
		return timeout;
	}
	
	// 获取存储userInfo的参数文件名称
	public static String getProp_userInfo(){
		return prop_userInfo;
	}
	
	public static List<?> getUserCookieList() {
		return userCookieList;
	}

	public static void setUserCookieList(List<?> cookieList) {
		SysConfig.userCookieList = cookieList;
	}
	
}
