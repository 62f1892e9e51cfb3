/*
 * Sends a payment-information query built from a GetPayInfo.Request and parses the JSON reply into
 * a GetPayInfo.Response with Gson. The constructor sets only the token from AppUrl, and fillInput
 * copies userId, consNo, orderStatus and the begin and end dates into input parameters.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetPayInfo;
import com.ls.runao.service.base.AppUrl;

/**
 * 获取缴费信息业务类
 *
 */
public class GetPayInfoService extends HttpCommonService<GetPayInfo.Request, GetPayInfo.Response> {

    public GetPayInfoService(Context context, GetPayInfo.Request request) {
        super(context, request);
        this.setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        // All five parameters are put only when a request exists, and each is put with no zero or
        // empty check.
        if (null != getRequest()) {
            GetPayInfo.Request req = getRequest();
            putInputParam("userId", req.getUserId());
            putInputParam("consNo", req.getConsNo());
            putInputParam("orderStatus", req.getOrderStatus());
            putInputParam("beginDate", req.getBeginDate());
            putInputParam("endDate", req.getEndDate());
        }
    }

    @Override
    public GetPayInfo.Response JsonToBean(String res) throws JsonParseException {
        return GsonUtils.getBean(res, new TypeToken<GetPayInfo.Response>() {
        }.getType());
    }
}
