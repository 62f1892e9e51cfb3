/*
 * Sends a list of parameter maps to one fixed remote service method through WebComponentProxy and
 * returns the reply text, logging every call. Each method turns the list into JSON, escapes its
 * double quotes, and wraps the service version, the interface code and the JSON, each in double
 * quotes, as the three call parameters. It records a timestamp before and after the call and turns
 * any exception into SysConfig.webservice_return_error. Logging runs after the try block, so
 * failed calls are logged too, with a null time for any step that was not reached.
 */
package com.selmenix.common.net.websevices;

import com.selmenix.common.json.JSONObject;
import com.selmenix.common.utils.DateUtil;
import com.selmenix.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * @Description:调用webservice工具类
 */
public class CallWSUtil {
	public static final String PDA_PACKAGE_NAME = "pda-plat-service";// 包名
	public static final String PDA_COMMON_CLASSNAME = "epm.pda.plat.outer.service.PdaOuterService";// 类名
	public static final String PDA_COMMON_METHOD = "callerNoFilterCondition";// 方法名

	/**
	 * 调用服务接口
	 * 
	 * @param paramList
	 * @param memo
	 *            接口编码
	 * @return
	 */
	public static String callWebService(List<Map<String, String>> paramList,
			String memo) {
		String result = "";// 返回字符串
		String paramString = "";// 入参字符串
		String invokeTime = null;// 调用时间
		String responseTime = null;// 返回时间
		try {
			paramString = JSONObject.valueToString(paramList);
			// 替换数据格式，转义双引号
			paramString = paramString.replace("\"", "\\\"");
			// 构造请求参数
			Object[] serviceParam = { "\"" + SysConfig.WEBSERVICE_SERVICEVERSION + "\"",
					"\"" + memo + "\"", "\"" + paramString + "\"" };
			// 调用接口
			invokeTime = DateUtil.getCurrentDate();
			result = (String) WebComponentProxy.invoke(PDA_PACKAGE_NAME,
					PDA_COMMON_CLASSNAME, PDA_COMMON_METHOD, serviceParam);
			responseTime = DateUtil.getCurrentDate();
			// https协议下返回空字符串视为无法连接服务器
			if (SysConfig.isHttps && result.equals("")) {
				result = SysConfig.webservice_return_noAddress;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = SysConfig.webservice_return_error;
		}
		// 入参中替换“\”
		paramString = paramString.replace("\\", "");
		LogUtil.logNetworkData("接口编码《 " + memo + " 》服务地址：    "
				+ SysConfig.WEBSERVICE_URL + "\r\n" + "invokeTime : "
				+ invokeTime + " ; responseTime" + responseTime + "\r\n"
				+ "调用服务入参:" + paramString + "\r\n" + "出参：" + result + "\r\n");
		return result;
	}
	
	/**
	 * Same steps as callWebService, but it takes raw Map elements and does not map an empty HTTPS
	 * reply to the no-address marker.
	 */
	public static String callServiceForAll(List<Map> paramList,
			String memo) {
		String result = "";// 返回字符串
		String paramString = "";// 入参字符串
		String invokeTime = null;// 调用时间
		String responseTime = null;// 返回时间
		try {
			paramString = JSONObject.valueToString(paramList);
			// 替换数据格式，转义双引号
			paramString = paramString.replace("\"", "\\\"");
			// 构造请求参数
			Object[] serviceParam = { "\"" + SysConfig.WEBSERVICE_SERVICEVERSION + "\"",
					"\"" + memo + "\"", "\"" + paramString + "\"" };
			// 调用接口
			invokeTime = DateUtil.getCurrentDate();
			result = (String) WebComponentProxy.invoke(PDA_PACKAGE_NAME,
					PDA_COMMON_CLASSNAME, PDA_COMMON_METHOD, serviceParam);
			responseTime = DateUtil.getCurrentDate();
		} catch (Exception e) {
			e.printStackTrace();
			result = SysConfig.webservice_return_error;
		}
		// 入参中替换“\”
		paramString = paramString.replace("\\", "");
		LogUtil.logNetworkData("接口编码《 " + memo + " 》服务地址：    "
				+ SysConfig.WEBSERVICE_URL + "\r\n" + "invokeTime : "
				+ invokeTime + " ; responseTime" + responseTime + "\r\n"
				+ "调用服务入参:" + paramString + "\r\n" + "出参：" + result + "\r\n");
		return result;
	}
}
