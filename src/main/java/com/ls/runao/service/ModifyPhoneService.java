/*
 * Changes a user's phone number through auth/modifyPhone by sending userId, newPhone and a code,
 * and decodes the reply into a ModifyPhone.Response. The constructor fixes the URL and token. When
 * AppConfig.isTestData is true, it also passes setTestResponse a body that holds only rtnCode and
 * rtnMsg, with no rtnData.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.ModifyPhone;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 修改手机号
 *
 */
public class ModifyPhoneService extends HttpCommonService<ModifyPhone.Request, ModifyPhone.Response> {
    public ModifyPhoneService(Context context, ModifyPhone.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("auth/modifyPhone"));
        setToken(AppUrl.token);
        if (AppConfig.isTestData) {
            setTestResponse("{" +
                    "    \"rtnCode\": \"10000\",\n" +
                    "    \"rtnMsg\": \"操作成功！\"\n" +
                    "}");
        }
    }

    @Override
    protected void fillInput() {
        ModifyPhone.Request request = getRequest();
        if (request != null) {
            // All three keys are put together whenever a request exists. A null request adds none
            // of them.
            putInputParam("userId",request.getUserId());
            putInputParam("newPhone",request.getNewPhone());
            putInputParam("code",request.getCode());
        }
    }

    @Override
    public ModifyPhone.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json,new TypeToken<ModifyPhone.Response>() {}.getType());
    }

}
