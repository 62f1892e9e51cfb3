/*
 * Queries basic account data from pay/query/baseCons with the AppUrl token, sending the request's
 * consumer number. The reply is parsed as a JSON array, and its first element is the result.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.BaseCons;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 * 获取基本户信息
 */
public class BaseConsService extends HttpCommonService<BaseCons.Request, BaseCons.Response> {

    public BaseConsService(Context context, BaseCons.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("pay/query/baseCons"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        if (getRequest() == null) {
            return;
        }
        BaseCons.Request r = getRequest();
        // The value of getConsNo is sent under the parameter name inMap.
        putInputParam("inMap", r.getConsNo());
    }

    /**
     * 解析返回数据
     */
    @Override
    public BaseCons.Response JsonToBean(String json) throws JsonParseException {
        List<BaseCons.Response> objs = GsonUtils.getBean(json, new TypeToken<List<BaseCons.Response>>() {
        }.getType());
        // An empty array gives null rather than an exception.
        if (objs != null && objs.size() > 0) {
            return objs.get(0);
        }
        return null;
    }
}
