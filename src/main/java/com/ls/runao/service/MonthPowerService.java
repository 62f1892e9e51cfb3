/*
 * Queries power detail for a consNo and a billingMonth from pay/query/monthPower. Its JsonToBean
 * reads the body as a JSON array of MonthPower.Response and keeps only the first element. The
 * constructor fixes the URL and token and registers no sample reply.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.MonthPower;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 * 查询电量明细
 *
 */
public class MonthPowerService extends HttpCommonService<MonthPower.Request, MonthPower.Response> {
    public MonthPowerService(Context context, MonthPower.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/query/monthPower"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        MonthPower.Request request = getRequest();
        if (request != null) {
            putInputParam("billingMonth",request.getBillingMonth());
            putInputParam("consNo",request.getConsNo());
        }
    }

    @Override
    public MonthPower.Response JsonToBean(String json) throws JsonParseException {
        // If the parsed list has two entries, the first is returned and the second is dropped. If
        // GsonUtils returns null or an empty list, the method returns null, so callers have to
        // handle a null result.
        List<MonthPower.Response> responseList = GsonUtils.getBean(json,new TypeToken<List<MonthPower.Response>>() {}.getType());
        if(responseList != null && responseList.size() > 0){
            return  responseList.get(0);
        }
        return null;
    }

}
