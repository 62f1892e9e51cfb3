/*
 * Fetches the services for a userId from crmbusi/queryServ with the shared token and parses the
 * reply. As a side effect, it stores in shared preferences the comma-joined names of the services
 * whose turnFlag is "1". That stored value is rebuilt on every reply judged successful, so it
 * mirrors the latest such reply. In test mode a fixed reply with three services is registered.
 */
package com.ls.runao.service;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.selmenix.common.utils.SharedPreUtil;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.QueryServ;
import com.ls.runao.common.AppConfig;
import com.ls.runao.service.base.AppUrl;

public class QueryServService extends HttpCommonService<QueryServ.Request, QueryServ.Response> {
    public QueryServService(Context context, QueryServ.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("crmbusi/queryServ"));
        setToken(AppUrl.token);
        if (AppConfig.isTestData){
            setTestResponse("{\"rtnCode\": \"10000\",\"rtnMsg\": \"查询成功\",\"rtnData\": [{\"turnFlag\": \"1\",\"serviceCode\": \"01\",\"serviceName\": \"用电服务\",\"serviceIcon\": \"/uploadfile/2019/0813/20190813104416769.png\",\"serviceDescribe\": \"现阶段面向用电客户\",\"custNo\": \"4103050000001\",\"custName\": \"示例有限公司\",\"consList\": [{\"consNo\": \"4103050000001\",\"consName\": \"示例路示例有限公司\",\"elecAddr\": \"工业园区11号楼\"}]},{\"turnFlag\": \"0\",\"serviceCode\": \"02\",\"serviceName\": \"购电服务\",\"serviceIcon\": \"/uploadfile/2019/0813/20190813104416769.png\",\"serviceDescribe\": \"现阶段面向购电客户\"},{\"turnFlag\": \"0\",\"serviceCode\": \"03\",\"serviceName\": \"售电服务\",\"serviceIcon\": \"/uploadfile/2019/0813/20190813104416769.png\",\"serviceDescribe\": \"现阶段面向售电客户\"}]}");
        }
    }

    protected void fillInput() {
        if (getRequest() == null)
            return;
        QueryServ.Request request = getRequest();
        putInputParam("userId", request.getUserId());
    }

    public QueryServ.Response JsonToBean(String result) throws JsonParseException {
        QueryServ.Response response = GsonUtils.getBean(result, new TypeToken<QueryServ.Response>() {
        }.getType());
        // Only a reply judged successful touches the stored value; any other reply leaves the
        // previous serviceTypes in place.
        if (BaseResponse.Judge.isRtnSuccess(response)){
            String serviceTypes = "";
            // getRtnData is null-checked in the loop condition itself, so a successful reply
            // without rtnData skips the loop.
            for (int i=0;response.getRtnData()!=null&&i<response.getRtnData().size();i++){
                QueryServ.Response.Data data = response.getRtnData().get(i);
                // TextUtils.equals accepts nulls, so an entry without turnFlag is skipped. For
                // example, with flags 1, 0, 1 and names A, B, C, serviceTypes becomes A and then
                // A,C.
                if (TextUtils.equals(data.getTurnFlag(),"1")){
                    if (TextUtils.isEmpty(serviceTypes)){
                        serviceTypes = data.getServiceName();
                    }else {
                        serviceTypes = serviceTypes + "," + data.getServiceName();
                    }
                }
            }
            // This is written even when no entry is flagged, which replaces any earlier list. With
            // the test reply only the first entry is flagged, so its single name is stored with no
            // comma.
            SharedPreUtil.put(mContext,"serviceTypes",serviceTypes);
        }
        return response;
    }
}
