/*
 * Fetches order information for an account by sending userId, consNo, orderStatus and a
 * beginDate/endDate range as input parameters. It reads the JSON reply as a list and keeps only
 * the first entry. The constructor sets no URL or token itself; it only passes the context and
 * request to the superclass.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GainOrderInfo;

import java.lang.reflect.Type;
import java.util.List;

public class GainOrderInfoService extends HttpCommonService<GainOrderInfo.Request, GainOrderInfo.Response> {
    public GainOrderInfoService(Context context, GainOrderInfo.Request request) {
        super(context, request);
    }

    @Override
    protected void fillInput() {
        // A null request puts no parameters. Null fields inside a request are passed to
        // putInputParam as they are.
        if (getRequest() != null) {
            GainOrderInfo.Request request = getRequest();
            putInputParam("userId", request.getUserId());
            putInputParam("consNo", request.getConsNo());
            putInputParam("orderStatus", request.getOrderStatus());
            putInputParam("beginDate", request.getBeginDate());
            putInputParam("endDate", request.getEndDate());
        }
    }

    @Override
    public GainOrderInfo.Response JsonToBean(String data) throws JsonParseException {
        // The reply is read as a list, so the TypeToken wraps Response in List; without it, Gson
        // could not build typed elements.
        Type type = new TypeToken<List<GainOrderInfo.Response>>() {
        }.getType();
        List<GainOrderInfo.Response> responseList = GsonUtils.getBean(data, type);
        // Only element 0 is kept. For example, a reply of three orders yields the first one, and
        // an empty or null list yields null, so callers must check for null.
        if (responseList != null && responseList.size() > 0)
            return responseList.get(0);
        return null;
    }

}
