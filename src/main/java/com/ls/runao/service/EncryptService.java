/*
 * Requests encryption data from auth/encrypt with the AppUrl token and no input parameters.
 * JsonToBean expects a JSON array and returns its first element, or null when the array is empty
 * or nothing was parsed.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.Encrypt;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 * 获取加密信息
 */
public class EncryptService extends HttpCommonService<Encrypt.Request, Encrypt.Response> {

    public EncryptService(Context context, Encrypt.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("auth/encrypt"));
        setToken(AppUrl.token);
    }

    /**
     * 无输入参数
     */
    @Override
    protected void fillInput() {
        // The call's value is dropped, and no parameter is added.
        getRequest();
    }

    /**
     * 解析返回数据
     */
    @Override
    public Encrypt.Response JsonToBean(String json) throws JsonParseException {
        List<Encrypt.Response> objs = GsonUtils.getBean(json,
                new TypeToken<List<Encrypt.Response>>() {
                }.getType());
        if (objs != null && objs.size() > 0) {
            return objs.get(0);
        }
        return null;
    }
}
