/*
 * Sends one orderNo to pay/wechat/nativePay, reads the reply as a JSON array of
 * NativePay.Response, and returns only its first element. The constructor fixes the URL and token
 * and registers no test body.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.NativePay;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 * <p>
 * 获取微信二维码
 */
public class NativePayService extends HttpCommonService<NativePay.Request, NativePay.Response> {

    public NativePayService(Context context, NativePay.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/wechat/nativePay"));
        setToken(AppUrl.token);
    }


    @Override
    protected void fillInput() {
        NativePay.Request request = getRequest();
        if (request != null) {
            putInputParam("orderNo",request.getOrderNo());
        }
    }

    @Override
    public NativePay.Response JsonToBean(String json) throws JsonParseException {
        // Only index 0 is kept. A null or empty parsed list returns null rather than throwing, so
        // a reply with no entries reaches the caller as null.
        List<NativePay.Response> responseList = GsonUtils.getBean(json,new TypeToken<List<NativePay.Response>>() {}.getType());
        if(responseList != null && responseList.size() > 0){
            return  responseList.get(0);
        }
        return null;
    }

}
