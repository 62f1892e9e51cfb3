/*
 * Calls pay/wechat/notify with the shared token, decodes the reply as a JSON array of
 * NotifyByWeixin.Response, and returns its first element. The constructor takes the token from
 * AppUrl.token at the moment the instance is created.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.NotifyByWeixin;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 *  微信下单异步回调
 *
 */
public class NotifyByWeixinService extends HttpCommonService<NotifyByWeixin.Request, NotifyByWeixin.Response> {
    public NotifyByWeixinService(Context context, NotifyByWeixin.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/wechat/notify"));
        setToken(AppUrl.token);
    }


    @Override
    protected void fillInput() {
        NotifyByWeixin.Request request = getRequest();
        if (request != null) {
        }
    }

    @Override
    public NotifyByWeixin.Response JsonToBean(String json) throws JsonParseException {
        // An empty array gives null, a one-element array gives that element, and any further
        // elements are ignored.
        List<NotifyByWeixin.Response> data = GsonUtils.getBean(json,new TypeToken<List<NotifyByWeixin.Response>>() {}.getType());
        if(data != null && data.size() > 0){
            return data.get(0);
        }
        return null;
    }

}
