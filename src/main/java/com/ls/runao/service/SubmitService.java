/*
 * Submits a payment order to pay/order/submit with the shared token. fillInput copies the scalar
 * order fields from the SubmitOrder.Request. It also collects the rcvblAmtId of each receivable
 * detail into an array that is put as rcvblIds. The reply is parsed into a SubmitOrder.Response.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.SubmitOrder;
import com.ls.runao.service.base.AppUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitService extends HttpCommonService<SubmitOrder.Request, SubmitOrder.Response> {
    public SubmitService(Context context, SubmitOrder.Request request) {
        super(context, request);
        setUrl(AppUrl.getUrl("pay/order/submit"));
        setToken(AppUrl.token);
    }

    protected void fillInput() {
        if (getRequest() == null)
            return;
        SubmitOrder.Request request = getRequest();

        putInputParam("userId", request.getUserId());
        putInputParam("inputData", request.getInputData());
        putInputParam("consNo", request.getConsNo());
        putInputParam("payAmt", request.getPayAmt());
        putInputParam("blcExchgAmt", request.getBlcExchgAmt());
        putInputParam("balDeductFlag", request.getBalDeductFlag());
        putInputParam("exchgTypeCode", request.getExchgTypeCode());
        putInputParam("channelNo", request.getChannelNo());
        List<Map> maps = new ArrayList<>();
        // The array is sized from the detail list, or zero when that list is null, so rcvblIds is
        // always put, empty when there are no details.
        String[] rcvblIds = new String[request.getRcvDet()!=null?request.getRcvDet().size():0];
        // The null check sits in the loop condition, matching the sizing above. For example,
        // details with ids X and Y fill rcvblIds with X at index 0 and Y at index 1, keeping the
        // detail order.
        for (int i=0;request.getRcvDet()!=null&&i<request.getRcvDet().size();i++){
            SubmitOrder.Request.RcvDet rcvDet = request.getRcvDet().get(i);
            Map<String,Object> map = new HashMap<>();
            map.put("consNo",rcvDet.getConsNo());
            map.put("rcvblAmtId",rcvDet.getRcvblAmtId());
            map.put("rcvblYm",rcvDet.getRcvblYm());
            map.put("extendDet",rcvDet.getExtendDet());
            maps.add(map);
            // Index i matches the array slot because both walk the same list; a detail with a null
            // rcvblAmtId leaves null in its slot.
            rcvblIds[i]=rcvDet.getRcvblAmtId();
        }
        putInputParam("rcvblIds",rcvblIds);
    }

    public SubmitOrder.Response JsonToBean(String result) throws JsonParseException {
        return GsonUtils.getBean(result, new TypeToken<SubmitOrder.Response>() {
        }.getType());
    }
}
