/*
 * Updates profile data through auth/modifyUser by sending userId, name, email and profPicture, and
 * decodes the reply into a ModifyUser.Response. Under AppConfig.isTestData, the constructor gives
 * setTestResponse a compact one-line body holding rtnCode and rtnMsg.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.ModifyUser;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 修改个人信息
 *
 */
public class ModifyUserService extends HttpCommonService<ModifyUser.Request, ModifyUser.Response> {
    public ModifyUserService(Context context, ModifyUser.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("auth/modifyUser"));
        setToken(AppUrl.token);
        if (AppConfig.isTestData) {
            setTestResponse("{\"rtnCode\":\"10000\",\"rtnMsg\":\"修改成功\"}");
        }
    }

    @Override
    protected void fillInput() {
        ModifyUser.Request request = getRequest();
        if (request != null) {
            // Each of the four keys is put whenever a request exists. This method neither skips
            // nor trims empty values, so every getter's result is sent as it stands.
            putInputParam("userId",request.getUserId());
            putInputParam("name",request.getName());
            putInputParam("email",request.getEmail());
            putInputParam("profPicture",request.getProfPicture());
        }
    }

    @Override
    public ModifyUser.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json,new TypeToken<ModifyUser.Response>() {}.getType());
    }

}
