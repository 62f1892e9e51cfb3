/*
 * Fetches the step-by-step progress of one application, keyed by appNo, from
 * crmbusi/getFlowDetail. The entries in GetFlowListService's canned reply carry appNo fields of
 * the same kind that this request sends. The constructor sets the endpoint, the token and, in test
 * mode, a canned reply. fillInput sends appNo alone. JsonToBean maps the whole reply onto one
 * Response instead of choosing a list element.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetFlowDetail;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

import java.lang.reflect.Type;

public class GetFlowDetailService extends HttpCommonService<GetFlowDetail.Request, GetFlowDetail.Response> {
    public GetFlowDetailService(Context context, GetFlowDetail.Request request) {
        super(context, request);
        this.setUrl(AppUrl.getUrl("crmbusi/getFlowDetail"));
        this.setToken(AppUrl.token);
        // In test mode the registered reply holds twelve rtnData nodes, each with nodeName,
        // nodeState, beginDate and endDate. Six of them carry an empty endDate string, so code
        // that reads this Response must accept a blank end value.
        if (AppConfig.isTestData)
            this.setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"查询成功\",\"rtnData\": [{\"nodeName\": \"业务受理1\",\"nodeState\": \"已完成\",\"beginDate\": \"2021-04-26 01:37:44\",\"endDate\": \"2021-04-26 01:39:06\"},{\"nodeName\": \"供电方案制定2\",\"nodeState\": \"进行中\",\"beginDate\": \"2021-04-27 01:37:44\",\"endDate\": \"\"}, {\"nodeName\": \"业务受理3\",\"nodeState\": \"已完成\",\"beginDate\": \"2021-04-26 01:37:44\",\"endDate\": \"2021-04-26 01:39:06\"},{\"nodeName\": \"供电方案制定4\",\"nodeState\": \"进行中\",\"beginDate\": \"2021-04-27 01:37:44\",\"endDate\": \"\"}, {\"nodeName\": \"业务受理5\",\"nodeState\": \"已完成\",\"beginDate\": \"2021-04-26 01:37:44\",\"endDate\": \"2021-04-26 01:39:06\"},{\"nodeName\": \"供电方案制定6\",\"nodeState\": \"进行中\",\"beginDate\": \"2021-04-27 01:37:44\",\"endDate\": \"\"}, {\"nodeName\": \"业务受理7\",\"nodeState\": \"已完成\",\"beginDate\": \"2021-04-26 01:37:44\",\"endDate\": \"2021-04-26 01:39:06\"},{\"nodeName\": \"供电方案制定8\",\"nodeState\": \"进行中\",\"beginDate\": \"2021-04-27 01:37:44\",\"endDate\": \"\"}, {\"nodeName\": \"业务受理9\",\"nodeState\": \"已完成\",\"beginDate\": \"2021-04-26 01:37:44\",\"endDate\": \"2021-04-26 01:39:06\"},{\"nodeName\": \"供电方案制定10\",\"nodeState\": \"进行中\",\"beginDate\": \"2021-04-27 01:37:44\",\"endDate\": \"\"}, {\"nodeName\": \"业务受理11\",\"nodeState\": \"已完成\",\"beginDate\": \"2021-04-26 01:37:44\",\"endDate\": \"2021-04-26 01:39:06\"},{\"nodeName\": \"供电方案制定12\",\"nodeState\": \"进行中\",\"beginDate\": \"2021-04-27 01:37:44\",\"endDate\": \"\"}]}");

    }

    @Override
    protected void fillInput() {
        // If the request is null, appNo is never put and the input stays empty.
        if (getRequest() != null) {
            putInputParam("appNo", getRequest().getAppNo());
        }
    }

    @Override
    public GetFlowDetail.Response JsonToBean(String data) throws JsonParseException {
        // The TypeToken names Response directly, not List, so Gson builds one object from the
        // whole reply text.
        Type type = new TypeToken<GetFlowDetail.Response>() {
        }.getType();
        // Whatever GsonUtils.getBean returns, including null, is handed back unchanged.
        return GsonUtils.getBean(data, type);
    }

}
