/*
 * Fetches check information from pay/checkBill/billCheck with the AppUrl token, sending no input
 * parameters. The reply is parsed as an array, and its first element is returned, or null when
 * there is none.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.BillCheck;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 * 获取核查信息
 */
public class BillCheckService extends HttpCommonService<BillCheck.Request, BillCheck.Response> {

    public BillCheckService(Context context, BillCheck.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("pay/checkBill/billCheck"));
        setToken(AppUrl.token);
    }

    /**
     * 无输入参数
     */
    @Override
    protected void fillInput() {
        // The request is read, but the result is discarded and no parameter is put.
        getRequest();
    }

    /**
     * 解析返回数据
     */
    @Override
    public BillCheck.Response JsonToBean(String json) throws JsonParseException {

        List<BillCheck.Response> objs = GsonUtils.getBean(json,
                new TypeToken<List<BillCheck.Response>>() {
                }.getType());
        if (objs != null && objs.size() > 0) {
            return objs.get(0);
        }
        return null;
    }
}
