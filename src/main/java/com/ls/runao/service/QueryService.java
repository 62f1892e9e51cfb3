/*
 * Requests orders from pay/order/query with the shared token, sending userId, consNo, orderStatus,
 * pageNo and pageSize from the Query.Request. The reply is parsed into a Query.Response.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.Query;
import com.ls.runao.service.base.AppUrl;

public class QueryService extends HttpCommonService<Query.Request, Query.Response> {
    public QueryService(Context context, Query.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/order/query"));
        setToken(AppUrl.token);
    }

    protected void fillInput() {
        if (getRequest() == null)
            return;
        Query.Request request = getRequest();

        putInputParam("userId", request.getUserId());
        putInputParam("consNo", request.getConsNo());
        putInputParam("orderStatus", request.getOrderStatus());
        // This class applies no default page values, so whatever the request holds for pageNo and
        // pageSize goes through unchanged.
        putInputParam("pageNo", request.getPageNo());
        putInputParam("pageSize", request.getPageSize());
    }

    public Query.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<Query.Response>() {
        }.getType());
    }
}
