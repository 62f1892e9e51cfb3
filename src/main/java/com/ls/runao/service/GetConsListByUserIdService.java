/*
 * Lists the accounts linked to a user by sending userId to crmbusi/getConsListByUserId. The reply
 * is parsed whole into one Response, unlike the services here that keep only the first list
 * element.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

import java.lang.reflect.Type;

public class GetConsListByUserIdService extends HttpCommonService<GetConsListByUserId.Request, GetConsListByUserId.Response> {
    public GetConsListByUserIdService(Context context, GetConsListByUserId.Request request) {
        super(context, request);
        this.setUrl(AppUrl.getUrl("crmbusi/getConsListByUserId"));
        this.setToken(AppUrl.token);
        // In test mode the registered reply's rtnData is an array of two entries, each with
        // consNo, consName and consAlias.
        if (AppConfig.isTestData)
            this.setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"查询成功\",\"rtnData\": [{\"consNo\": \"410305000001\",\"consName\": \"样例二号单位\",\"consAlias\":\"房东1\"},{\"consNo\": \"410305000002\",\"consName\": \"样例三号单位\",\"consAlias\":\"房东2\"}]}");

    }

    @Override
    protected void fillInput() {
        if (getRequest() != null) {
            // Only userId is sent; without a request, nothing is put.
            putInputParam("userId", getRequest().getUserId());
        }
    }

    @Override
    public GetConsListByUserId.Response JsonToBean(String data) throws JsonParseException {
        // The whole reply text maps to one Response, and nothing is trimmed down to a first
        // element.
        Type type = new TypeToken<GetConsListByUserId.Response>() {
        }.getType();
        return GsonUtils.getBean(data, type);
    }

}
