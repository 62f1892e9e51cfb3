/*
 * Calls pay/alipay/notify with the shared token and decodes the reply as a JSON array of
 * NotifyByZhiFuBao.Response, returning its first element. It has the same shape as
 * NotifyByWeixinService, differing only in the path and bean types.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.NotifyByZhiFuBao;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 *  支付宝下单异步回调
 *
 */
public class NotifyByZhiFuBaoService extends HttpCommonService<NotifyByZhiFuBao.Request, NotifyByZhiFuBao.Response> {

    public NotifyByZhiFuBaoService(Context context, NotifyByZhiFuBao.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/alipay/notify"));
        setToken(AppUrl.token);
    }


    @Override
    protected void fillInput() {
        NotifyByZhiFuBao.Request request = getRequest();
        if (request != null) {
        }
    }

    @Override
    public NotifyByZhiFuBao.Response JsonToBean(String json) throws JsonParseException {
        // For [a, b] the method returns a. An empty array or a null parse result returns null, so
        // callers have to check before use.
        List<NotifyByZhiFuBao.Response> data = GsonUtils.getBean(json,new TypeToken<List<NotifyByZhiFuBao.Response>>() {}.getType());
        if(data != null && data.size() > 0){
            return data.get(0);
        }
        return null;
    }

}
