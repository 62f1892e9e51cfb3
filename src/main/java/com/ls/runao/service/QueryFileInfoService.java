/*
 * Sends a contract number as cnrtNo to crmbusi/queryFileInfo with the shared token and parses the
 * JSON reply straight into a QueryFileInfo.Response. No test reply is registered.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.QueryFileInfo;
import com.ls.runao.service.base.AppUrl;

public class QueryFileInfoService extends HttpCommonService<QueryFileInfo.Request, QueryFileInfo.Response> {
    public QueryFileInfoService(Context context, QueryFileInfo.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/queryFileInfo"));
        setToken(AppUrl.token);
    }

    protected void fillInput() {
        // Skips parameter filling when no request was given, avoiding a null dereference on
        // getCnrtNo.
        if (getRequest() == null)
            return;
        QueryFileInfo.Request request = getRequest();
        putInputParam("cnrtNo", request.getCnrtNo());
    }

    public QueryFileInfo.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<QueryFileInfo.Response>() {
        }.getType());
    }
}
