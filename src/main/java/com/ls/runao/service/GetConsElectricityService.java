/*
 * Requests electricity data for one account and one receivable period, sending userId, consNo,
 * rcvblYm and rcvblType. The constructor sets only the token; no URL is set here. JsonToBean
 * parses the JSON reply as a list, and its first element becomes the result.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetConsElectricity;
import com.ls.runao.service.base.AppUrl;

import java.lang.reflect.Type;
import java.util.List;

public class GetConsElectricityService extends HttpCommonService<GetConsElectricity.Request, GetConsElectricity.Response> {
    public GetConsElectricityService(Context context, GetConsElectricity.Request request) {
        super(context, request);
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        if (getRequest() != null) {
            GetConsElectricity.Request request = getRequest();
            putInputParam("userId", request.getUserId());
            putInputParam("consNo", request.getConsNo());
            // rcvblYm and rcvblType are passed through unchecked, in whatever format the request
            // holds them.
            putInputParam("rcvblYm", request.getRcvblYm());
            putInputParam("rcvblType", request.getRcvblType());
        }
    }

    @Override
    public GetConsElectricity.Response JsonToBean(String data) throws JsonParseException {
        // Using List in the TypeToken makes Gson build typed Response elements instead of untyped
        // maps.
        Type type = new TypeToken<List<GetConsElectricity.Response>>() {
        }.getType();
        List<GetConsElectricity.Response> responseList = GsonUtils.getBean(data, type);
        // Only the first element survives: three entries yield entry 0, and an empty or null list
        // yields null.
        if (responseList != null && responseList.size() > 0)
            return responseList.get(0);
        return null;
    }

}
