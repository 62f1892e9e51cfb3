/*
 * Verifies a customer through crmbusi/custVerify with the AppUrl token, sending consNo, verifyMode
 * and code from the request. JsonToBean maps the reply to one CustVerify.Response object.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.CustVerify;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 用户认证
 */
public class CustVerifyService extends HttpCommonService<CustVerify.Request, CustVerify.Response> {

    public CustVerifyService(Context context, CustVerify.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("crmbusi/custVerify"));
        setToken(AppUrl.token);
//        是否使用模拟数据
        if (AppConfig.isTestData) {
            //2上传本地测试数据
            // In test mode this fixed success reply is used.
            setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"操作成功！\"}");
        }
    }

    @Override
    protected void fillInput() {
        if (getRequest() == null) {
            return;
        }
        /**consNo	    String	用户编号
         verifyMode	String	认证方式	1短信验证、2Email验证、3短信验证和Email都验证、4绑定微信关注
         code	    String	验证码*/
        CustVerify.Request r = getRequest();
        // All three keys are put with no empty check, unlike the optional fields of
        // AddComAdvService.
        putInputParam("consNo", r.getConsNo());
        putInputParam("verifyMode", r.getVerifyMode());
        putInputParam("code", r.getCode());
    }

    /**
     * 解析返回数据
     */
    @Override
    public CustVerify.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json, new TypeToken<CustVerify.Response>() {
        }.getType());
    }
}
