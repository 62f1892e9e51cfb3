/*
 * Posts to pay/wechat/queryOrderInfoByOrderNo with the shared token and parses the JSON reply as a
 * single QueryOrderInfoByOrderNo.Response object. fillInput reads the request but puts no
 * parameters of its own.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.QueryOrderInfoByOrderNo;
import com.ls.runao.service.base.AppUrl;

public class QueryOrderInfoByOrderNoService extends HttpCommonService<QueryOrderInfoByOrderNo.Request, QueryOrderInfoByOrderNo.Response> {
    public QueryOrderInfoByOrderNoService(Context context, QueryOrderInfoByOrderNo.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/wechat/queryOrderInfoByOrderNo"));
        setToken(AppUrl.token);
    }

    protected void fillInput() {
        if (getRequest() == null)
            return;
        QueryOrderInfoByOrderNo.Request request = getRequest();
    }

    /**
     * Unlike the precreate reply, this one is parsed as one object rather than a list, so a
     * top-level JSON array would not parse as this type.
     */
    public QueryOrderInfoByOrderNo.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<QueryOrderInfoByOrderNo.Response>() {
        }.getType());
    }
}
