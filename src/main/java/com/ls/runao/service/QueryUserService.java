/*
 * Looks up one user with a GET request whose path ends with the userId, using the shared token,
 * and parses the reply into a QueryUser.Response. In test mode a fixed reply with profile fields
 * is registered.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.QueryUser;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

public class QueryUserService extends HttpCommonService<QueryUser.Request, QueryUser.Response> {
    public QueryUserService(Context context, QueryUser.Request request) {
        super(context, request);
        // This URL has no id yet. fillInput replaces it with one that appends the userId, so the
        // constructor's value only remains when no request is given.
        setUrl(AppUrl.getUrl("auth/queryUser/"));
        setToken(AppUrl.token);
        setMethod_get();
        if (AppConfig.isTestData)
            setTestResponse("{\"rtnCode\":\"10000\",\"rtnMsg\":\"登录成功\",\"rtnData\":{\"username\":\"张三测试\",\"email\":\"test.user@mail.example\",\"phone\":\"10000000001\",\"profPicture\":\"ic_head\",\"custNo\":\"1234567890\",\"custPhone\":\"10000000002\"}}");
    }

    protected void fillInput() {
        if (getRequest() == null)
            return;
        QueryUser.Request request = getRequest();
        // The id goes into the path rather than into a parameter; for example, userId 42 gives the
        // auth/queryUser/ URL followed by 42. It is appended as is, with no URL encoding.
        setUrl(AppUrl.getUrl("auth/queryUser/") + request.getUserId());
    }

    public QueryUser.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<QueryUser.Response>() {
        }.getType());
    }
}
