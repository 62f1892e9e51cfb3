/*
 * Sends consumer details, together with turnFlag and verification-code fields, to
 * crmbusi/openOrCloseServ, and decodes the reply into an OpenOrCloseServ.Response. The constructor
 * fixes the URL and token. When AppConfig.isTestData is true, it also gives setTestResponse a body
 * with only rtnCode and rtnMsg.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.OpenOrCloseServ;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 修改消费者信息与恢复关闭
 *
 */
public class OpenOrCloseServService extends HttpCommonService<OpenOrCloseServ.Request, OpenOrCloseServ.Response> {
    public OpenOrCloseServService(Context context, OpenOrCloseServ.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/openOrCloseServ"));
        setToken(AppUrl.token);
        if (AppConfig.isTestData) {
            setTestResponse("{" +
                    "    \"rtnCode\":\"10000\",\"rtnMsg\":\"修改成功\"}");
        }
    }

    @Override
    protected void fillInput() {
        OpenOrCloseServ.Request request = getRequest();
        if (request != null) {
            // turnFlag is passed through unchanged, and this class gives it no default; veryCode and
            // veryCodeId are set only when opening. With no request, nothing is added.
            putInputParam("userId",request.getUserId());
            putInputParam("consNo",request.getConsNo());
            // consName and consAlias are put exactly as given. All seven keys go out together on
            // every call with a request, and there is no separate path for changing only the name
            // or only turnFlag.
            putInputParam("consName",request.getConsName());
            putInputParam("consAlias",request.getConsAlias());
            putInputParam("turnFlag",request.getTurnFlag());
            // veryCode and veryCodeId have the same names as the two fields in the sample rtnData
            // of GetVeryCodeService, so the pair a caller obtains there fits these two keys
            // directly.
            putInputParam("veryCode",request.getVeryCode());
            putInputParam("veryCodeId",request.getVeryCodeId());
        }
    }

    @Override
    public OpenOrCloseServ.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json,new TypeToken<OpenOrCloseServ.Response>() {}.getType());
    }

}
