/*
 * Fetches one page of monthly bills for a consNo from pay/query/monthBill by sending consNo,
 * pageNum and pageSize, and decodes the reply into a MonthBill.Response. Unlike the single-object
 * replies elsewhere, this body carries a total count and a rows array of bill entries. Under
 * AppConfig.isTestData, the constructor passes setTestResponse a sample that contains two rows.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.MonthBill;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

/**
 * 查询月账单，分页
 *
 */
public class MonthBillService extends HttpCommonService<MonthBill.Request, MonthBill.Response> {
    public MonthBillService(Context context, MonthBill.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/query/monthBill"));
        setToken(AppUrl.token);
        // The sample string is fixed, so it ignores the consNo, pageNum and pageSize in the
        // request. Its total and rows sit at the top level beside rtnCode, not under rtnData. It
        // sets total to 2, with rows for 202105 and 202104 numbered by RN as 1 and 2. In each row,
        // rcvblAmt, rcvedAmt and tPq are equal (4050 in the first row and 450 in the second),
        // arrear and both penalty fields are 0, and settleFlag is "03".
        if (AppConfig.isTestData) {
            setTestResponse("{" +
                    "    \"rtnCode\": \"10000\",\n" +
                    "    \"rtnMsg\": \"操作成功！\",\n" +
                    "    \"total\": 2,\n" +
                    "    \"rows\": [\n" +
                    "        {\n" +
                    "            \"rcvblYm\": \"202105\",\n" +
                    "            \"rcvedPenalty\": 0,\n" +
                    "            \"settleFlag\": \"03\",\n" +
                    "            \"rcvblId\": 398747,\n" +
                    "            \"calcId\": 2016138,\n" +
                    "            \"elecTypeCode\": \"01\",\n" +
                    "            \"rcvedAmt\": 4050,\n" +
                    "            \"consNo\": \"410305000043\",\n" +
                    "            \"acctNo\": \"126803\",\n" +
                    "            \"arrear\": 0,\n" +
                    "            \"tPq\": 4050,\n" +
                    "            \"thisMrYmd\": \"20210610\",\n" +
                    "            \"rcvblAmt\": 4050,\n" +
                    "            \"rcvblPenalty\": 0,\n" +
                    "            \"settleFlagName\": \"全部结清\"," +
                    "            \"RN\": 1,\n" +
                    "            \"elecTypeCodeName\": \"居民\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"rcvblYm\": \"202104\",\n" +
                    "            \"rcvedPenalty\": 0,\n" +
                    "            \"settleFlag\": \"03\",\n" +
                    "            \"rcvblId\": 398748,\n" +
                    "            \"calcId\": 2016139,\n" +
                    "            \"elecTypeCode\": \"01\",\n" +
                    "            \"rcvedAmt\": 450,\n" +
                    "            \"consNo\": \"410305000043\",\n" +
                    "            \"acctNo\": \"126803\",\n" +
                    "            \"arrear\": 0,\n" +
                    "            \"tPq\": 450,\n" +
                    "            \"thisMrYmd\": \"20210610\",\n" +
                    "            \"rcvblAmt\": 450,\n" +
                    "            \"rcvblPenalty\": 0,\n" +
                    "            \"settleFlagName\": \"全部结清\"," +
                    "            \"RN\": 2,\n" +
                    "            \"elecTypeCodeName\": \"居民\"\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}");
        }
    }

    @Override
    protected void fillInput() {
        MonthBill.Request request = getRequest();
        if (request != null) {
            putInputParam("consNo",request.getConsNo());
            // pageNum and pageSize are passed exactly as the getters return them. This class does
            // not check that they are positive and does not derive an offset from them.
            putInputParam("pageNum",request.getPageNum());
            putInputParam("pageSize",request.getPageSize());
        }
    }

    @Override
    public MonthBill.Response JsonToBean(String json) throws JsonParseException {
        return GsonUtils.getBean(json,new TypeToken<MonthBill.Response>() {}.getType());
    }

}
