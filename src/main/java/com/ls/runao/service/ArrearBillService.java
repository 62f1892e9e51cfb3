package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.ArrearBill;
import com.ls.runao.service.base.AppUrl;

/**
 * @Description: 欠费查询，按户号查询欠费明细
 */
public class ArrearBillService extends HttpCommonService<ArrearBill.Request, ArrearBill.Response> {

    /**
     * Posts to pay/query/arrearBill with the shared token.
     */
    public ArrearBillService(Context context, ArrearBill.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/query/arrearBill"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        // consNo is the only parameter. A null request sends nothing.
        if (getRequest() != null) {
            putInputParam("consNo", getRequest().getConsNo());
        }
    }

    /**
     * 解析返回数据
     */
    @Override
    public ArrearBill.Response JsonToBean(String json) throws JsonParseException {
        // The reply is parsed as one object; the bills are in its rtnData list.
        return GsonUtils.getBean(json, new TypeToken<ArrearBill.Response>() {
        }.getType());
    }
}
