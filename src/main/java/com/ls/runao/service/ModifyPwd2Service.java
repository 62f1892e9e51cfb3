/*
 * Changes a query password through crmbusi/modifyPwd, which is a different path from the
 * auth/modifyPwd used by ModifyPwdService. It sends custNo, oldQueryPwd, newQueryPwd, code and
 * consNo, and decodes the reply into a ModifyPwd2.Response. Under AppConfig.isTestData,
 * setTestResponse receives a body with only rtnCode and rtnMsg.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.ModifyPwd2;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 修改查询密码
 *
 */
public class ModifyPwd2Service extends HttpCommonService<ModifyPwd2.Request, ModifyPwd2.Response> {
    public ModifyPwd2Service(Context context, ModifyPwd2.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/modifyPwd"));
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
        ModifyPwd2.Request request = getRequest();
        if (request != null) {
            // When a request exists, the five keys are put in this fixed order, each holding
            // exactly what its getter returns. A null request adds none of them.
            putInputParam("custNo",request.getCustNo());
            putInputParam("oldQueryPwd",request.getOldQueryPwd());
            putInputParam("newQueryPwd",request.getNewQueryPwd());
            putInputParam("code",request.getCode());
            putInputParam("consNo",request.getConsNo());
        }
    }

    @Override
    public ModifyPwd2.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json,new TypeToken<ModifyPwd2.Response>() {}.getType());
    }

}
