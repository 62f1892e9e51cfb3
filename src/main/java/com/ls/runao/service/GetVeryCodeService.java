/*
 * Requests a verification code from auth/getVeryCode by sending a type value and a phoneNo, and
 * decodes the reply into a GetVeryCode.Response. When AppConfig.isTestData is true, the
 * constructor also passes setTestResponse a fixed success body. The rtnData in that body holds a
 * veryCode and a veryCodeId.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetVeryCode;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 获取验证码
 *
 */
public class GetVeryCodeService extends HttpCommonService<GetVeryCode.Request, GetVeryCode.Response> {
    public GetVeryCodeService(Context context, GetVeryCode.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("auth/getVeryCode"));
        setToken(AppUrl.token);
        // The test flag is checked only once, here in the constructor, so changing it later has no
        // effect on whether this instance registered the sample body.
        if (AppConfig.isTestData) {
            setTestResponse("{" +
                    "    \"rtnCode\": \"10000\",\n" +
                    "    \"rtnMsg\": \"操作成功！\",\n" +
                    "    \"rtnData\": {" +
                    "        \"veryCode\": \"788465\", " +
                    "        \"veryCodeId\": \"1407608007537332224\" " +
                    "    }\n" +
                    "}");
        }
    }

    @Override
    protected void fillInput() {
        GetVeryCode.Request request = getRequest();
        if (request != null) {
            // Both keys are put together whenever a request exists. When getRequest returns null,
            // no parameters are put.
            putInputParam("type",request.getType());
            putInputParam("phoneNo",request.getPhoneNo());
        }
    }

    @Override
    public GetVeryCode.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json,new TypeToken<GetVeryCode.Response>() {}.getType());
    }

}
