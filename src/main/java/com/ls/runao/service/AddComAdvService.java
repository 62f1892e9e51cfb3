/*
 * Sends an advertising-complaint form to the article/addComAdv address with the shared AppUrl
 * token. The base HttpCommonService holds the request; fillInput copies its fields into input
 * parameters, and JsonToBean turns the reply body into a single AddComAdv.Response object. When
 * AppConfig.isTestData is set, a fixed reply with rtnCode 10000 is registered.
 */
package com.ls.runao.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.AddComAdv;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 用于--广告投诉webService
 */
public class AddComAdvService extends HttpCommonService<AddComAdv.Request, AddComAdv.Response> {

    public AddComAdvService(Context context, AddComAdv.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("article/addComAdv"));
        setToken(AppUrl.token);
        if (AppConfig.isTestData) {
            //2上传本地测试数据
            setTestResponse("{\"rtnCode\":\"10000\",\"rtnMsg\":\"操作成功\"}");
        }
    }

    @Override
    protected void fillInput() {
        // A null request adds no parameters at all.
        if (getRequest() == null) {
            return;
        }
        AddComAdv.Request r = getRequest();
        putInputParam("busiDesc", r.getBusiDesc());//广告详情说明
        putInputParam("contact", r.getContact());//联系人姓名
        // phone and email are optional: an empty or null value leaves the key out, while busiDesc
        // and contact are put even when null.
        if (!TextUtils.isEmpty(r.getPhone())) {
            putInputParam("phone", r.getPhone());//联系人手机号
        }
        if (!TextUtils.isEmpty(r.getEmail())) {
            putInputParam("email", r.getEmail());//联系人邮箱
        }
    }

    /**
     * 解析返回数据
     */
    @Override
    public AddComAdv.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json, new TypeToken<AddComAdv.Response>() {
        }.getType());
    }
}
