/*
 * Asks auth/closeAccount to close the account tied to a phone number, with the AppUrl token.
 * fillInput sends the phone alone, and JsonToBean maps the reply to one CloseAccount.Response
 * object.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.CloseAccount;
import com.ls.runao.service.base.AppUrl;

/**
 * 注销账户
 *
 */
public class CloseAccountService extends HttpCommonService<CloseAccount.Request, CloseAccount.Response> {

	public CloseAccountService(Context context, CloseAccount.Request r) {
		super(context, r);
		setUrl(AppUrl.getUrl("auth/closeAccount"));
		setToken(AppUrl.token);
	}

	/**
	 * 解析返回数据
	 */
	@Override
	public CloseAccount.Response JsonToBean(String json) throws JsonParseException {
		return GsonUtils.getBean(json, new TypeToken<CloseAccount.Response>() {
		}.getType());
	}
	@Override
	protected void fillInput() {
		// A null request leaves the phone unsent.
		if (getRequest() == null) {
			return;
		}
		CloseAccount.Request r = getRequest();
		putInputParam("phone", r.getPhone());
	}
}
