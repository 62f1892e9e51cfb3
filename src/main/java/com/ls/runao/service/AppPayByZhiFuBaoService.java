/*
 * Requests an app payment for one order from pay/alipay/appPay with the AppUrl token, sending
 * orderNo alone. AliPayService reads the reply from the same address as one object; here
 * JsonToBean reads it as a JSON array and keeps only its first element.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.AppPayByZhiFuBao;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 * @Description: 支付宝支付 service
 */
public class AppPayByZhiFuBaoService extends HttpCommonService<AppPayByZhiFuBao.Request, AppPayByZhiFuBao.Response> {

    public AppPayByZhiFuBaoService(Context context, AppPayByZhiFuBao.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("pay/alipay/appPay"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        if (getRequest() == null) {
            return;
        }
        AppPayByZhiFuBao.Request r = getRequest();
        putInputParam("orderNo", r.getOrderNo());//orderNo
    }

    /**
     * 解析返回数据
     */
    @Override
    public AppPayByZhiFuBao.Response JsonToBean(String json) throws JsonParseException {
        List<AppPayByZhiFuBao.Response> objs = GsonUtils.getBean(json,
                new TypeToken<List<AppPayByZhiFuBao.Response>>() {
                }.getType());
        // A null or empty parse gives null, so callers must handle a null response.
        if (objs != null && objs.size() > 0) {
            return objs.get(0);
        }
        return null;
    }
}
