/*
 * Queries arrear bills for one account over a beginDate to endDate range, using the
 * pay/query/arrearBill path. fillInput turns the request fields into input parameters. JsonToBean
 * parses the reply as a list of Response and returns only its first element.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetConsBill;
import com.ls.runao.service.base.AppUrl;

import java.lang.reflect.Type;
import java.util.List;

public class GetConsBillService extends HttpCommonService<GetConsBill.Request, GetConsBill.Response> {
    public GetConsBillService(Context context, GetConsBill.Request request) {
        super(context, request);
        // AppUrl.token is read once, here at construction, together with the endpoint.
        setUrl(AppUrl.getUrl("pay/query/arrearBill"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        // A null request puts nothing, so none of the four parameters are set.
        if (getRequest() != null) {
            GetConsBill.Request request = getRequest();
            putInputParam("userId", request.getUserId());
            putInputParam("consNo", request.getConsNo());
            putInputParam("beginDate", request.getBeginDate());
            putInputParam("endDate", request.getEndDate());
        }
    }

    @Override
    public GetConsBill.Response JsonToBean(String data) throws JsonParseException {
        Type type = new TypeToken<List<GetConsBill.Response>>() {
        }.getType();
        List<GetConsBill.Response> responseList = GsonUtils.getBean(data, type);
        // A list of two bills yields the first; an empty list or a null parse result yields null.
        if (responseList != null && responseList.size() > 0)
            return responseList.get(0);
        return null;
    }

}
