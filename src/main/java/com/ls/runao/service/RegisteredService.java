/*
 * Submits a new account to auth/registered with the shared token. username, passWord, phoneNo,
 * veryCodeId, veryCode and email are copied from the Registered.Request, and the reply is parsed
 * into a Registered.Response. In test mode a fixed reply is registered.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.Registered;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

public class RegisteredService extends HttpCommonService<Registered.Request, Registered.Response> {
    public RegisteredService(Context context, Registered.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("auth/registered"));
        setToken(AppUrl.token);
        // The canned reply has only rtnCode and rtnMsg and no rtnData, so in test mode callers see
        // just a code and a message.
        if (AppConfig.isTestData){
            setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"操作成功！\"}");
        }
    }

    protected void fillInput() {
        if (getRequest() == null)
            return;
        Registered.Request request = getRequest();
        // The keys, including the mixed-case passWord and phoneNo, are sent exactly as spelled
        // here and must match the server's names.
        putInputParam("username", request.getUsername());
        putInputParam("passWord", request.getPassWord());
        putInputParam("phoneNo", request.getPhoneNo());
        putInputParam("veryCodeId", request.getVeryCodeId());
        putInputParam("veryCode", request.getVeryCode());
        putInputParam("email", request.getEmail());
    }

    public Registered.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<Registered.Response>() {
        }.getType());
    }
}
