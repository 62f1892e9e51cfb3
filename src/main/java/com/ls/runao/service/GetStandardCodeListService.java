/*
 * Builds a call to the crmbusi/getStandardCodeList endpoint that sends a single codeType value and
 * decodes the JSON reply into a GetStandardCodeList.Response. The constructor fixes the URL and
 * token, fillInput supplies the parameter, and JsonToBean turns the reply text into the bean.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.service.base.AppUrl;

/**
 * 获取字典
 *
 */
public class GetStandardCodeListService extends HttpCommonService<GetStandardCodeList.Request, GetStandardCodeList.Response> {
    public GetStandardCodeListService(Context context, GetStandardCodeList.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/getStandardCodeList"));
        // AppUrl.token is read once, at construction, so a token that changes later is not seen by
        // an instance that already exists.
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        GetStandardCodeList.Request request = getRequest();
        if (request != null) {
            putInputParam("codeType",request.getCodeType());
        }
    }

    @Override
    public GetStandardCodeList.Response JsonToBean(String json) throws JsonParseException {
        // The anonymous TypeToken subclass supplies the full target Type to GsonUtils.getBean.
        return GsonUtils.getBean(json,new TypeToken<GetStandardCodeList.Response>() {}.getType());
    }

}
