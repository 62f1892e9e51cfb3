/*
 * Sends an order number to the pay/alipay/precreate endpoint with the shared token and reduces the
 * JSON reply, which is read as an array, to its first element. No test reply is registered here.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.Precreate;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

public class PrecreateService extends HttpCommonService<Precreate.Request, Precreate.Response> {
    public PrecreateService(Context context, Precreate.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/alipay/precreate"));
        setToken(AppUrl.token);
    }

    protected void fillInput() {
        // Without a request nothing is put, which avoids a NullPointerException on getOrderNo.
        if (getRequest() == null)
            return;
        Precreate.Request request = getRequest();
        putInputParam("orderNo",request.getOrderNo());
    }

    public Precreate.Response JsonToBean(String result) throws JsonParseException {
        // The reply is parsed as a list. For example, an array of A and B yields A and drops B,
        // while an empty array or a null parse result yields null, so callers must check for null.
        List<Precreate.Response> response = GsonUtils.getBean(result, new TypeToken<List<Precreate.Response>>() {
        }.getType());
        if (response != null && response.size()>0)
            return response.get(0);
        return null;
    }
}
