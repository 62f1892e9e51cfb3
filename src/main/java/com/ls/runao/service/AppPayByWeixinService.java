/*
 * Wraps an app-payment call that sends orderNo and returns the first element of a JSON array
 * reply. The constructor sets no URL or token itself; it only registers a fixed reply when
 * AppConfig.isTestData is set.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.AppPayByWeixin;
import com.ls.runao.common.AppConfig;

import java.util.List;

/**
 * <p/>
 * 类描述：微信支付 service
 */
public class AppPayByWeixinService extends HttpCommonService<AppPayByWeixin.Request, AppPayByWeixin.Response> {

    public AppPayByWeixinService(Context context, AppPayByWeixin.Request r) {
        super(context, r);
//        是否使用模拟数据
        if (AppConfig.isTestData) {
            //2上传本地测试数据
            setTestResponse("{\"rtnCode\":\"10000\",\"rtnMsg\":\"操作成功\"}");
        }
    }

    @Override
    protected void fillInput() {
        if (getRequest() == null) {
            return;
        }
        AppPayByWeixin.Request r = getRequest();
        putInputParam("orderNo", r.getOrderNo());//orderNo
    }

    /**
     * 解析返回数据
     */
    @Override
    public AppPayByWeixin.Response JsonToBean(String json) throws JsonParseException {
        // The body is parsed as a JSON array: an array [a, b] yields a, while an empty array or a
        // null parse result yields null.
        List<AppPayByWeixin.Response> objs = GsonUtils.getBean(json,
                new TypeToken<List<AppPayByWeixin.Response>>() {
                }.getType());
        if (objs != null && objs.size() > 0) {
            return objs.get(0);
        }
        return null;
    }
}
