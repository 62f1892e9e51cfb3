/*
 * Calls the "auth/getPublicKey" endpoint with the AppUrl token and reduces the JSON reply, parsed
 * as a list, to a single GetPublicKey.Response.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetPublicKey;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 * 获取公钥业务类
 *
 */
public class GetPublicKeyService extends HttpCommonService<GetPublicKey.Request, GetPublicKey.Response> {

    public GetPublicKeyService(Context context, GetPublicKey.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("auth/getPublicKey"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        if (null != getRequest()) {
            GetPublicKey.Request req = getRequest();
        }
    }

    @Override
    public GetPublicKey.Response JsonToBean(String res) throws JsonParseException {
        // The reply is parsed as a JSON array and only its first element is kept, so for [a, b]
        // the result is a; a null or empty list gives null, which callers must handle.
        List<GetPublicKey.Response> list = GsonUtils.getBean(res, new TypeToken<List<GetPublicKey.Response>>() {
        }.getType());
        if (null != list && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }
}
