/*
 * Logs a user in by sending phoneNo, passWord and loginWay, and uses loginWay to pick the
 * endpoint: "01" selects auth/login and "02" selects auth/loginSms. The reply is decoded into a
 * Login.Response. Under AppConfig.isTestData, setTestResponse receives a fixed body whose rtnData
 * carries custNo, name, userId, phoneNo and token fields.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.Login;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 登录
 *
 */
public class LoginService extends HttpCommonService<Login.Request, Login.Response> {
    public LoginService(Context context, Login.Request request) {
        super(context, request);
        // The request must be non-null here, because getLoginWay is called on it directly, whereas
        // fillInput does guard against null. "01" must match exactly, but "02" is compared
        // ignoring case. Any other value, such as "03", means this class never calls setUrl.
        if("01".equals(request.getLoginWay())){
            setUrl(AppUrl.getUrl("auth/login"));
        }else if("02".equalsIgnoreCase(request.getLoginWay())){
            setUrl(AppUrl.getUrl("auth/loginSms"));
        }
        setToken(AppUrl.token);
        if (AppConfig.isTestData) {
            setTestResponse("{" +
                    "    \"rtnCode\": \"10000\",\n" +
                    "    \"rtnMsg\": \"操作成功！\",\n" +
                    "    \"rtnData\": {\n" +
                    "        \"custNo\": \"4103052105200030\",\n" +
                    "        \"name\": \"testuser\",\n" +
                    "        \"userId\": \"7772882e-6097-416d-8691-1987879e2946\",\n" +
                    "        \"phoneNo\": \"13800000000\",\n" +
                    "        \"token\": " +
                    "\"YOUR_TEST_TOKEN\"\n" +
                    "    }\n" +
                    "}");
        }
    }

    @Override
    protected void fillInput() {
        Login.Request request = getRequest();
        if (request != null) {
            putInputParam("phoneNo",request.getPhoneNo());
            putInputParam("passWord",request.getPassWord());
            // loginWay is sent in the body as well as being used to choose the URL, so the server
            // receives the same value that picked the endpoint.
            putInputParam("loginWay",request.getLoginWay());
        }
    }

    @Override
    public Login.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json, new TypeToken<Login.Response>() {}.getType());
    }

}
