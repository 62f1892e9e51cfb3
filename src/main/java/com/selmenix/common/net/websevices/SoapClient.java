/*
 * Performs one SOAP 1.1 "invoke" call over plain HTTP to SysConfig.WEBSERVICE_URL, using the
 * namespace held in SysConfig. It sends the package, class and method names, then each element of
 * objs as a repeated "params" property. The reply comes back as text, or as SysConfig's timeout,
 * no-address or general-error marker. The credential overload also refuses a URL without a scheme
 * and may add a username/password SOAP header. Neither overload decodes the reply, so callers get
 * the raw response text or fault text.
 */
package com.selmenix.common.net.websevices;

import android.text.TextUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class SoapClient {
	private Map map;
	private SysConfig sysConfig = new SysConfig();
	private boolean isEnabled;
	private List headerList = new ArrayList();
	/**
	 * Starts null and keeps the last reply of this instance between calls.
	 */
	private String invokeReturnStr = null;
	
	public Object invoke(String packageName, String className,
			String methodName, Object[] objs) {
		try {
			String soapAction = SysConfig.NAMESPACE + "/" + "invoke";
			SoapObject rpc = new SoapObject(SysConfig.NAMESPACE, "invoke");

			rpc.addProperty("packageName", packageName);
			rpc.addProperty("className", className);
			rpc.addProperty("methodName", methodName);
			// Parameters are added in array order under the same property name, so the server
			// tells them apart only by position.
			for (int i = 0; i < objs.length; i++) {
				rpc.addProperty("params", objs[i]);
			}
			// The endpoint and timeout are read from SysConfig on every call, so changes there
			// apply to the next call.
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
					SysConfig.WEBSERVICE_URL,SysConfig.getTimeout());
			androidHttpTransport.debug = false;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = false;
			envelope.bodyOut = rpc;
			envelope.setOutputSoapObject(rpc); // 方法需要的参数列表
			try {
				androidHttpTransport.call(soapAction, envelope, null);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				// SocketTimeoutException is not a subclass of SocketException, so each catch gets
				// only its own case.
				return SysConfig.webservice_return_timeOut;
			} catch (SocketException e) {
				e.printStackTrace();
				return SysConfig.webservice_return_noAddress;
			}

			invokeReturnStr = envelope.bodyIn.toString();
			// A SOAP fault is returned as its own text; otherwise the response value is returned
			// as a string.
			if (invokeReturnStr.indexOf("SoapFault") == -1)
				invokeReturnStr = envelope.getResponse().toString();

		} catch (Exception e) {
			e.printStackTrace();
			return SysConfig.webservice_return_error;
		}
		return invokeReturnStr;
	}
	
	// 非空且不含 http:// 或 https:// 时返回true
	private boolean isUrlWithoutScheme(String strURL) {
		boolean withoutScheme = false;

		// An empty or null URL gives false, so it passes the scheme check in invoke and fails
		// later at connection time.
		if (TextUtils.isEmpty(strURL))
			return false;

		if ((strURL.contains("http://")) || strURL.contains("https://"))
			withoutScheme = false;
		else
			withoutScheme = true;

		return withoutScheme;
	}

	public Object invoke(String userName, String password, String packageName,
			String className, String methodName, Object[] objs) {
		try {
			String soapAction = SysConfig.NAMESPACE + "/" + "invoke";
			SoapObject rpc = new SoapObject(SysConfig.NAMESPACE, "invoke");
			rpc.addProperty("packageName", packageName);
			rpc.addProperty("className", className);
			rpc.addProperty("methodName", methodName); 
			for (int i = 0; i < objs.length; i++) {
				rpc.addProperty("params", objs[i]);
			}
			
			// The check runs after the request object is built but before any connection. It
			// returns a plain message, not one of SysConfig's markers, so CommonServices hands it
			// to JsonToBean.
			if (isUrlWithoutScheme(SysConfig.WEBSERVICE_URL)) {
				return "程序出现异常，请重启应用";
			}
			AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
					SysConfig.WEBSERVICE_URL,SysConfig.getTimeout());
			androidHttpTransport.debug = false;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);

			// A header is added only when both the username and the password are non-null and
			// non-empty.
			if (!("".equals(userName) || userName == null || "".equals(password) || password == null)) {
				envelope.headerOut = setSoapHeader(userName, password);
			}
			envelope.bodyOut = rpc;
			envelope.dotNet = false;
			envelope.setOutputSoapObject(rpc); // 方法需要的参数列表
			try {
				androidHttpTransport.call(soapAction, envelope, null);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				return SysConfig.webservice_return_timeOut;
			} catch (SocketException e) {
				e.printStackTrace();
				return SysConfig.webservice_return_noAddress;
			}

			invokeReturnStr = envelope.bodyIn.toString();
			if (invokeReturnStr.indexOf("SoapFault") == -1)
				invokeReturnStr = envelope.getResponse().toString();

		} catch (Exception e) {
			e.printStackTrace();
			return SysConfig.webservice_return_error;
		}
		return invokeReturnStr;
	}

	/**
	 * 构造授权用户SOAP头
	 * 
	 * @param userName
	 *            用户名称
	 * @param password
	 *            用户密码
	 * @return
	 */
	public Element[] setSoapHeader(String userName, String password) {
		// Builds a single header element named header in the env namespace, holding username and
		// password child elements in the Authorization namespace.
		Element[] header = new Element[1];
		header[0] = new Element().createElement("env", "header");

		Element user = new Element().createElement("Authorization", "username");
		user.addChild(Node.TEXT, userName);
		header[0].addChild(Node.ELEMENT, user);

		Element pw = new Element().createElement("Authorization", "password");
		pw.addChild(Node.TEXT, password);
		header[0].addChild(Node.ELEMENT, pw);

		return header;
	}
}
