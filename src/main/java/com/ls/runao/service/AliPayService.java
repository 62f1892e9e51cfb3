/*
 * Asks the pay/alipay/appPay address for an app payment for one order, sending only orderNo with
 * the AppUrl token. JsonToBean reads the reply as one AliPayAppPay.Response object;
 * AppPayByZhiFuBaoService posts to the same address but reads a list.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.AliPayAppPay;
import com.ls.runao.service.base.AppUrl;

/**
 * @Description: 支付宝支付 service
 */
public class AliPayService extends HttpCommonService<AliPayAppPay.Request, AliPayAppPay.Response> {

    public AliPayService(Context context, AliPayAppPay.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("pay/alipay/appPay"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        // With a null request no orderNo is sent.
        if (getRequest() == null) {
            return;
        }
        AliPayAppPay.Request r = getRequest();
        putInputParam("orderNo", r.getOrderNo());//orderNo
    }

    /**
     * 解析返回数据
     */
    @Override
    public AliPayAppPay.Response JsonToBean(String json) throws JsonParseException {
       return GsonUtils.getBean(json, new TypeToken<AliPayAppPay.Response>() {
        }.getType());
    }
}
