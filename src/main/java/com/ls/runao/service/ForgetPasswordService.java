/*
 * Resets a password through auth/forgetPassword with the AppUrl token. fillInput sends phoneNo,
 * veryCodeId, veryCode and newPassWord from the request, and JsonToBean maps the reply to a single
 * ForgetPassword.Response object.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.ForgetPassword;
import com.ls.runao.service.base.AppUrl;

/**
 * 忘记密码(重置密码)
 *
 */
public class ForgetPasswordService extends HttpCommonService<ForgetPassword.Request, ForgetPassword.Response> {

	public ForgetPasswordService(Context context, ForgetPassword.Request r) {
		super(context, r);
		setUrl(AppUrl.getUrl("auth/forgetPassword"));
		setToken(AppUrl.token);
	}

	/**
	 * 解析返回数据
	 */
	@Override
	public ForgetPassword.Response JsonToBean(String json) throws JsonParseException {
		return GsonUtils.getBean(json, new TypeToken<ForgetPassword.Response>() {
		}.getType());
	}
	@Override
	protected void fillInput() {
		if (getRequest() == null) {
			return;
		}
		ForgetPassword.Request r = getRequest();
		// For a non-null request all four keys are put together, with no empty checks.
		putInputParam("phoneNo", r.getPhoneNo());
		putInputParam("veryCodeId", r.getVeryCodeId());
		putInputParam("veryCode", r.getVeryCode());
		putInputParam("newPassWord", r.getNewPassWord());
	}
}
