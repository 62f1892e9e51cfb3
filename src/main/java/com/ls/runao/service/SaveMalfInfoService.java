/*
 * Sends a report to crmbusi/saveMalfInfo with the shared token. The user and consumer numbers,
 * contact name, phone and email, malfAddr with its detail line, and malfDescribe are all copied
 * from the SaveMalfInfo.Request. The reply is parsed into a SaveMalfInfo.Response, and in test
 * mode a fixed reply with only rtnCode and rtnMsg is registered.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.SaveMalfInfo;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

public class SaveMalfInfoService extends HttpCommonService<SaveMalfInfo.Request, SaveMalfInfo.Response> {
    public SaveMalfInfoService(Context context, SaveMalfInfo.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/saveMalfInfo"));
        setToken(AppUrl.token);
        if (AppConfig.isTestData)
            setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"提交成功\"}");
    }

    protected void fillInput() {
        if (getRequest() == null)
            return;
        SaveMalfInfo.Request request = getRequest();
        // Each field is put under its own key, and this method checks none of them, so any
        // validation must happen before the request is built.
        putInputParam("userId", request.getUserId());
        putInputParam("consNo", request.getConsNo());
        putInputParam("contactName", request.getContactName());
        putInputParam("contactPhone", request.getContactPhone());
        putInputParam("email", request.getEmail());
        putInputParam("malfAddr", request.getMalfAddr());
        putInputParam("malfDetailAddr", request.getMalfDetailAddr());
        putInputParam("malfDescribe", request.getMalfDescribe());
    }

    public SaveMalfInfo.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<SaveMalfInfo.Response>() {
        }.getType());
    }
}
