/*
 * Builds a call that sends one parameter, paraCode, taken from the ParaCode request, together with
 * the shared AppUrl token, and parses the JSON reply directly into a ParaCode.Response. When
 * AppConfig.isTestData is set, a fixed reply is registered at construction.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.ParaCode;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

public class ParaCodeService extends HttpCommonService<ParaCode.Request, ParaCode.Response> {

    public ParaCodeService(Context context, ParaCode.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl(""));
        setToken(AppUrl.token);
        // The canned reply carries rtnData as a plain string rather than an object or list, so
        // parsing it relies on Response mapping rtnData as text.
        if (AppConfig.isTestData) {
            setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"\",\"rtnData\":\"(0000)12345678\"}");
        }
    }

    protected void fillInput() {
        // A null request leaves the input parameters unset instead of throwing on getParaCode.
        if (getRequest() == null)
            return;
        ParaCode.Request request = getRequest();
        putInputParam("paraCode", request.getParaCode());
    }

    public ParaCode.Response JsonToBean(String result) throws JsonParseException {
        // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can build the
        // nested Response class.
        return GsonUtils.getBean(result, new TypeToken<ParaCode.Response>() {
        }.getType());
    }
}
