/*
 * Changes a password through auth/modifyPwd by sending userId, oldPwd, newPwd and newPwdConf, and
 * decodes the reply into a ModifyPwd.Response. As in the sibling services, the constructor fixes
 * the URL and token. When AppConfig.isTestData is true, it also registers a fixed rtnCode and
 * rtnMsg body through setTestResponse.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.ModifyPwd;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 修改密码
 *
 */
public class ModifyPwdService extends HttpCommonService<ModifyPwd.Request, ModifyPwd.Response> {
    public ModifyPwdService(Context context, ModifyPwd.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("auth/modifyPwd"));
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
        ModifyPwd.Request request = getRequest();
        if (request != null) {
            putInputParam("userId",request.getUserId());
            putInputParam("oldPwd",request.getOldPwd());
            // newPwd and newPwdConf are both forwarded exactly as given. This class does not
            // compare them with each other, and it does not check oldPwd.
            putInputParam("newPwd",request.getNewPwd());
            putInputParam("newPwdConf",request.getNewPwdConf());
        }
    }

    @Override
    public ModifyPwd.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json,new TypeToken<ModifyPwd.Response>() {}.getType());
    }

}
