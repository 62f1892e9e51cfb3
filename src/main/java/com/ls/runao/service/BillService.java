/*
 * Fetches a customer's electricity consumption for a billing month from pay/query/elecConsum,
 * sending consNo and billingMonth with the AppUrl token. JsonToBean parses the whole reply,
 * including its rtnCode, rtnMsg and rtnData envelope, into one Bill.Response. In test mode a fixed
 * reply is registered, with four rtnData entries that differ by tariffTime and readingPQ.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.Bill;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 获取用户账单信息
 */
public class BillService extends HttpCommonService<Bill.Request, Bill.Response> {

    public BillService(Context context, Bill.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("pay/query/elecConsum"));
        setToken(AppUrl.token);
        if (AppConfig.isTestData) {
            //2上传本地测试数据
            setTestResponse("{\"rtnCode\": \"10000\"," +
                    "\"rtnMsg\": \"查询成功\"," +
                    "\"rtnData\": [" +
                    "{\"madeNo\": \"041030702735\",\"tariffTime\": \"01\",\"readingPQ\": \"9900\"}," +
                    "{\"madeNo\": \"041030702735\",\"tariffTime\": \"02\",\"readingPQ\": \"14250\"}," +
                    "{\"madeNo\": \"041030702735\",\"tariffTime\": \"03\",\"readingPQ\": \"20355\"}," +
                    "{\"madeNo\": \"041030702735\",\"tariffTime\": \"04\",\"readingPQ\": \"19575\"}" +
                    "]}");
        }
    }

    @Override
    protected void fillInput() {
        if (getRequest() == null) {
            return;
        }
        Bill.Request r = getRequest();
        // Both values are put with no empty check, unlike the optional fields in AddComAdvService.
        putInputParam("consNo", r.getConsNo());
        putInputParam("billingMonth", r.getBillingMonth());
    }

    /**
     * 解析返回数据
     */
    @Override
    public Bill.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json, new TypeToken<Bill.Response>() {
        }.getType());
    }
}
