/*
 * Cancels a payment order through pay/order/cancel with the AppUrl token. fillInput sends only
 * orderNo, or nothing for a null request, and JsonToBean reads the reply as a single
 * Cancel.Response object.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.Cancel;
import com.ls.runao.service.base.AppUrl;

/**
 * @Description: 订单取消
 */
public class CancelOrderService extends HttpCommonService<Cancel.Request, Cancel.Response> {

    public CancelOrderService(Context context, Cancel.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("pay/order/cancel"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        if (getRequest() == null) {
            return;
        }
        Cancel.Request r = getRequest();
        putInputParam("orderNo", r.getOrderNo());
    }

    /**
     * 解析返回数据
     */
    @Override
    public Cancel.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json, new TypeToken<Cancel.Response>() {
        }.getType());
    }
}
