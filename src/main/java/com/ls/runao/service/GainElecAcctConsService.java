/*
 * Looks up one account's base details, such as consNo, consName, consAddr and balAmt in the canned
 * reply, by sending userId and consNo to the pay/query/baseCons path. The constructor fixes the
 * endpoint, the token and, in test mode, a canned reply. fillInput copies the request fields into
 * input parameters. JsonToBean maps the reply text onto a single Response object.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GainElecAcctCons;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

import java.lang.reflect.Type;

public class GainElecAcctConsService extends HttpCommonService<GainElecAcctCons.Request, GainElecAcctCons.Response> {
    public GainElecAcctConsService(Context context, GainElecAcctCons.Request request) {
        super(context, request);
        this.setUrl(AppUrl.getUrl("pay/query/baseCons"));
        this.setToken(AppUrl.token);
        // When AppConfig.isTestData is true, a fixed reply is registered through setTestResponse;
        // its rtnData is one object, which matches the single Response that JsonToBean builds.
        if (AppConfig.isTestData)
            this.setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"\",\"rtnData\": {\"consNo\": \"041030702735\",\"consName\": \"样例一号单位\",\"consAddr\": \"样例路1号\",\"orgNo\": \"\",\"orgName\": \"\",\"balAmt\": \"60301.15\",\"paymentType\": \"\"}}");
    }

    @Override
    protected void fillInput() {
        // When there is no request, no parameters are put at all.
        if (getRequest() != null) {
            GainElecAcctCons.Request request = getRequest();
            putInputParam("userId", request.getUserId());
            putInputParam("consNo", request.getConsNo());
        }
    }

    @Override
    public GainElecAcctCons.Response JsonToBean(String data) throws JsonParseException {
        // The anonymous TypeToken subclass keeps the generic target type available at runtime, so
        // Gson knows what to build.
        Type type = new TypeToken<GainElecAcctCons.Response>() {
        }.getType();
        return GsonUtils.getBean(data, type);
    }

}
