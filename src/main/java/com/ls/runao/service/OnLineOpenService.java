/*
 * Submits an application through crmbusi/onlineOpen by sending userId, name, elecAddr, detailAddr,
 * busType, applyCap, contactName and contactPhone, and decodes the reply into an
 * OnLineOpen.Response. Under AppConfig.isTestData, the constructor passes setTestResponse a body
 * whose rtnData is a bare string rather than an object.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.OnLineOpen;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 在线开户
 *
 */
public class OnLineOpenService extends HttpCommonService<OnLineOpen.Request, OnLineOpen.Response> {
    public OnLineOpenService(Context context, OnLineOpen.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/onlineOpen"));
        setToken(AppUrl.token);
        // Because rtnData in this sample is a JSON string, whatever type OnLineOpen.Response gives
        // that field must accept a string for this sample to decode with Gson.
        if (AppConfig.isTestData) {
            setTestResponse("{" +
                    "\"rtnCode\":\"10000\",\"rtnMsg\":" +
                    "\"登录成功\",\"rtnData\":\"65210125586\"}");
        }
    }

    @Override
    protected void fillInput() {
        OnLineOpen.Request request = getRequest();
        if (request != null) {
            putInputParam("userId",request.getUserId());
            putInputParam("name",request.getName());
            putInputParam("elecAddr",request.getElecAddr());
            putInputParam("detailAddr",request.getDetailAddr());
            putInputParam("busType",request.getBusType());
            // applyCap and busType are forwarded exactly as their getters return them, with no
            // conversion or range check here.
            putInputParam("applyCap",request.getApplyCap());
            putInputParam("contactName",request.getContactName());
            putInputParam("contactPhone",request.getContactPhone());
        }
    }

    @Override
    public OnLineOpen.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json,new TypeToken<OnLineOpen.Response>() {}.getType());
    }

}
