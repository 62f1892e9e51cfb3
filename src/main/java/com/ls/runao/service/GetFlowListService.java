/*
 * Lists a user's business processes from crmbusi/getFlowLIST. Each process carries an appNo, which
 * is the key that GetFlowDetailService sends to fetch its steps. Only userId is sent as input. The
 * constructor sets the endpoint and token first, and registers a canned reply when
 * AppConfig.isTestData is true. JsonToBean parses the reply into a single Response rather than
 * picking one element from a list.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.GetFlowList;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

import java.lang.reflect.Type;

public class GetFlowListService extends HttpCommonService<GetFlowList.Request, GetFlowList.Response> {
    public GetFlowListService(Context context, GetFlowList.Request request) {
        super(context, request);
        // The path is passed to AppUrl.getUrl exactly as written, including the capital LIST.
        this.setUrl(AppUrl.getUrl("crmbusi/getFlowLIST"));
        this.setToken(AppUrl.token);
        // The canned reply holds nineteen rtnData entries, each with appNo, processName,
        // processState and beginDate. Some appNo values contain letters, so any code that handles
        // this list must treat appNo as a string and not parse it as a number.
        if (AppConfig.isTestData)
            this.setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"查询成功\",\"rtnData\": [{\"appNo\": \"2104260795831\",\"processName\": \"低压新装1\",\"processState\": \"进行中1\",\"beginDate\": \"2021-04-21 20:11:16\"}, {\"appNo\": \"2104260795832\",\"processName\": \"低压新装2\",\"processState\": \"进行中2\",\"beginDate\": \"2021-04-22 20:11:16\"}, {\"appNo\": \"2104260795833\",\"processName\": \"低压新装3\",\"processState\": \"进行中3\",\"beginDate\": \"2021-04-23 20:11:16\"}, {\"appNo\": \"2104260795834\",\"processName\": \"低压新装4\",\"processState\": \"进行中4\",\"beginDate\": \"2021-04-24 20:11:16\"}, {\"appNo\": \"2104260795835\",\"processName\": \"低压新装5\",\"processState\": \"进行中5\",\"beginDate\": \"2021-04-25 20:11:16\"}, {\"appNo\": \"2104260795835\",\"processName\": \"低压新装5\",\"processState\": \"进行中5\",\"beginDate\": \"2021-04-285 20:11:16\"}, {\"appNo\": \"2104260795836\",\"processName\": \"低压新装6\",\"processState\": \"进行中6\",\"beginDate\": \"2021-04-26 20:11:16\"}, {\"appNo\": \"2104260795837\",\"processName\": \"低压新装7\",\"processState\": \"进行中7\",\"beginDate\": \"2021-04-27 20:11:16\"}, {\"appNo\": \"2104260795838\",\"processName\": \"低压新装8\",\"processState\": \"进行中8\",\"beginDate\": \"2021-04-28 20:11:16\"}, {\"appNo\": \"2104260795839\",\"processName\": \"低压新装9\",\"processState\": \"进行中9\",\"beginDate\": \"2021-04-29 20:11:16\"}, {\"appNo\": \"210426079583a\",\"processName\": \"低压新装a\",\"processState\": \"进行中a\",\"beginDate\": \"2021-04-2a 20:11:16\"}, {\"appNo\": \"210426079583b\",\"processName\": \"低压新装b\",\"processState\": \"进行中b\",\"beginDate\": \"2021-04-2b 20:11:16\"}, {\"appNo\": \"210426079583c\",\"processName\": \"低压新装c\",\"processState\": \"进行中c\",\"beginDate\": \"2021-04-2c 20:11:16\"}, {\"appNo\": \"210426079583d\",\"processName\": \"低压新装d\",\"processState\": \"进行中d\",\"beginDate\": \"2021-04-2d 20:11:16\"}, {\"appNo\": \"210426079583e\",\"processName\": \"低压新装e\",\"processState\": \"进行中e\",\"beginDate\": \"2021-04-2e 20:11:16\"}, {\"appNo\": \"210426079583f\",\"processName\": \"低压新装f\",\"processState\": \"进行中f\",\"beginDate\": \"2021-04-28f 20:11:16\"}, {\"appNo\": \"210426079583g\",\"processName\": \"低压新装g\",\"processState\": \"进行中g\",\"beginDate\": \"2021-04-2g 20:11:16\"}, {\"appNo\": \"210426079583h\",\"processName\": \"低压新装h\",\"processState\": \"进行中h\",\"beginDate\": \"2021-04-2h 20:11:16\"}, {\"appNo\": \"210426079583i\",\"processName\": \"低压新装i\",\"processState\": \"进行中i\",\"beginDate\": \"2021-04-28i 20:11:16\"}]}");

    }

    @Override
    protected void fillInput() {
        // A null request puts no userId, and the input is left empty.
        if (getRequest() != null) {
            putInputParam("userId", getRequest().getUserId());
        }
    }

    @Override
    public GetFlowList.Response JsonToBean(String data) throws JsonParseException {
        // The TypeToken targets Response itself, so the whole reply maps to one object, and
        // nothing is reduced to a first element as GetConsBillService does.
        Type type = new TypeToken<GetFlowList.Response>() {
        }.getType();
        // The result of GsonUtils.getBean, null included, is returned as it is.
        return GsonUtils.getBean(data, type);
    }

}
