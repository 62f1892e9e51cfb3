/*
 * Requests a WeChat app payment for one order. The constructor sets the appPayWechat URL and the
 * token, fillInput sends the order number as orderNo, and JsonToBean parses the reply into a
 * WechatAppPay.Response.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.WechatAppPay;
import com.ls.runao.service.base.AppUrl;

import java.lang.reflect.Type;

public class WechartPayService extends
		HttpCommonService<WechatAppPay.Request, WechatAppPay.Response> {
	
	public WechartPayService(Context context, WechatAppPay.Request request) {
		super(context, request);
		setUrl(AppUrl.getUrl(AppUrl.Method.appPayWechat));
		// Copies the value of AppUrl.token when the service is built, so the token must be
		// assigned before this constructor runs.
		setToken(AppUrl.token);
	}

	@Override
	protected void fillInput() {
		if (getRequest() != null) {
			putInputParam("orderNo", getRequest().getOrderNo());
		}
	}

	@Override
	public WechatAppPay.Response JsonToBean(String result)
			throws JsonParseException {
		Type type = new TypeToken<WechatAppPay.Response>(){}.getType();
		return GsonUtils.getBean(result, type);
	}
}
