/*
 * Sends a consNo to crmbusi/queryMpMtrInfo with the shared token and parses the reply into a
 * QueryMpMtrInfo.Response. In test mode a fixed reply is registered at construction.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.QueryMpMtrInfo;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

public class QueryMpMtrInfoService extends HttpCommonService<QueryMpMtrInfo.Request, QueryMpMtrInfo.Response> {
    public QueryMpMtrInfoService(Context context, QueryMpMtrInfo.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/queryMpMtrInfo"));
        setToken(AppUrl.token);
        // The canned reply holds three rtnData entries, each with an mpNo, an mpName and an
        // assetList of four assetType and madeNo pairs. Parsing it therefore needs Response to
        // model rtnData as a list of objects with a nested list. All entries share one mpNo and
        // every asset repeats one madeNo, so the test entries differ only by mpName and cannot be
        // told apart by those keys.
        if (AppConfig.isTestData){
            setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"查询成功\",\"rtnData\": [{\"mpNo\": \"2021051001\",\"mpName\": \"1号主计量点\",\"assetList\": [{\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}]}, {\"mpNo\": \"2021051001\",\"mpName\": \"2号主计量点\",\"assetList\": [{\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}]}, {\"mpNo\": \"2021051001\",\"mpName\": \"3号主计量点\",\"assetList\": [{\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}, {\"assetType\": \"01\",\"madeNo\": \"410305000001\"}]}]}");
        }
    }

    protected void fillInput() {
        // A missing request means no consNo is put, instead of a null dereference.
        if (getRequest() == null)
            return;
        QueryMpMtrInfo.Request request = getRequest();
        putInputParam("consNo", request.getConsNo());
    }

    public QueryMpMtrInfo.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<QueryMpMtrInfo.Response>() {
        }.getType());
    }
}
