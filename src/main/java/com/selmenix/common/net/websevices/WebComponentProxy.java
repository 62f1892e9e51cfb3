/*
 * Sends each call to HttpsSoapClient when SysConfig.isHttps is true and to SoapClient otherwise,
 * creating a new client per call. The static method uses the credentials in SysConfig, while the
 * instance method takes them as arguments. Both paths use the clients' credential overloads, so
 * HTTPS replies come back as raw text without JSON decoding.
 */
package com.selmenix.common.net.websevices;

public class WebComponentProxy {
	private String text;
	private boolean isEnabled;
	/**
	 * Static, so it is shared by all callers and threads and holds the most recent reply from
	 * either method.
	 */
	private static Object lastResult;

	public static Object invoke(String packageName, String className,
			String methodName, Object[] objs) {
		if (SysConfig.isHttps) {
			HttpsSoapClient soapClient = new HttpsSoapClient();
			lastResult = soapClient.invoke(SysConfig.amber_username,SysConfig.amber_password,
					packageName, className, methodName, objs);
		} else {
			SoapClient soapClient = new SoapClient();
			lastResult = soapClient.invoke(SysConfig.amber_username,SysConfig.amber_password,
					packageName, className, methodName, objs);
		}
		return lastResult;
	}

	public Object invoke(String userName, String password, String packageName,
			String className, String methodName, Object[] objs) {
		if (SysConfig.isHttps) {
			HttpsSoapClient soapClient = new HttpsSoapClient();
			lastResult = soapClient.invoke(userName, password, packageName,
					className, methodName, objs);
		} else {
			SoapClient soapClient = new SoapClient();
			lastResult = soapClient.invoke(userName, password, packageName,
					className, methodName, objs);
		}
		return lastResult;
	}

}
