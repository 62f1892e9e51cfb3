/*
 * Performs one SOAP 1.1 "invoke" call over HTTPS to the host and port in SysConfig, on a fixed
 * service path. It sends the package, class and method names, then each element of objs as a
 * repeated "params" property. The reply comes back as text, or as SysConfig's timeout, no-address
 * or general-error marker. The first overload also decodes the reply with JSONUtils.deserialize.
 * The second may add a username/password SOAP header and returns the raw reply. invokeReturnStr is
 * an instance field, so its value outlives a call on the same instance.
 */
package com.selmenix.common.net.websevices;

import com.selmenix.common.json.JSONUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class HttpsSoapClient {
	private Map map;
	private SysConfig sysConfig = new SysConfig();
	private static final String NAMESPACE = "http://server.webservice.indigo.selmenix.com";
	private boolean isEnabled;
	private List headerList = new ArrayList();
	private String invokeReturnStr = "";

	/**
	 * A new transport is built for each call, using SysConfig's host, port and timeout as they are
	 * at that moment.
	 */
	private HttpTransportSE getHttpTransport() throws Exception {
		return new HttpsTransportSE(SysConfig.HttpsWebServiceIp, SysConfig.HttpsPort,
				"/web/services/ComponentProxyService", SysConfig.getTimeout());
	}

	public Object invoke(String packageName, String className,
			String methodName, Object[] objs) {
		try {
			String soapAction = NAMESPACE + "/" + "invoke";
			SoapObject rpc = new SoapObject(NAMESPACE, "invoke");
			rpc.addProperty("packageName", packageName);
			rpc.addProperty("className", className);
			rpc.addProperty("methodName", methodName);
			// Properties keep the order of objs; from the callers in this package that order is
			// version, interface code, then JSON.
			for (int i = 0; i < objs.length; i++) {
				rpc.addProperty("params", objs[i]);
			}
			HttpTransportSE androidHttpTransport = getHttpTransport();
			androidHttpTransport.debug = false;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);
			envelope.dotNet = false;
			envelope.bodyOut = rpc;
			envelope.setOutputSoapObject(rpc); // 方法需要的参数列表
			// A timeout becomes the timeout marker and any other socket error the no-address
			// marker; every other exception falls to the outer catch and becomes the general error
			// marker.
			try {
				androidHttpTransport.call(soapAction, envelope, null);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				return SysConfig.webservice_return_timeOut;
			} catch (SocketException e) {
				e.printStackTrace();
				return SysConfig.webservice_return_noAddress;
			}
			// If the incoming body's text contains SoapFault, that fault text itself is returned
			// instead of the response value.
			invokeReturnStr = envelope.bodyIn.toString();
			if (invokeReturnStr.indexOf("SoapFault") == -1) {
				invokeReturnStr = envelope.getResponse().toString();
				// The decoded value is cast to String; any other type throws and is returned as
				// the general error marker.
				invokeReturnStr = (String) JSONUtils.deserialize(invokeReturnStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return SysConfig.webservice_return_error;
		}
		return invokeReturnStr;
	}

	public Object invoke(String userName, String password, String packageName,
			String className, String methodName, Object[] objs) {
		try {
			String soapAction = NAMESPACE + "/" + "invoke";
			SoapObject rpc = new SoapObject(NAMESPACE, "invoke");
			rpc.addProperty("packageName", packageName);
			rpc.addProperty("className", className);
			rpc.addProperty("methodName", methodName);
			for (int i = 0; i < objs.length; i++) {
				rpc.addProperty("params", objs[i]);
			}
			HttpTransportSE androidHttpTransport = getHttpTransport();
			androidHttpTransport.debug = false;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapSerializationEnvelope.VER11);

			// A header is added only when both the username and the password are non-null and
			// non-empty; otherwise the request has no header.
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
	 * Builds a single header element named header in the env namespace, holding username and
	 * password child elements in the Authorization namespace, each carrying its value as text.
	 */
	public Element[] setSoapHeader(String userName, String password) {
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
