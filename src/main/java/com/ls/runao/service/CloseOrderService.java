/*
 * Closes a payment order through pay/wechat/closeOrder with the AppUrl token, sending orderNo. The
 * reply must be a JSON array; JsonToBean keeps its first element and gives null for an empty array
 * or a null parse.
 */
package com.ls.runao.service;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.CloseOrder;
import com.ls.runao.service.base.AppUrl;

import java.util.List;

/**
 * <p>
 * 类描述：关闭微信订单
 */
public class CloseOrderService extends HttpCommonService<CloseOrder.Request, CloseOrder.Response> {

    public CloseOrderService(Context context, CloseOrder.Request r) {
        super(context, r);
        setUrl(AppUrl.getUrl("pay/wechat/closeOrder"));
        setToken(AppUrl.token);
    }

    @Override
    protected void fillInput() {
        if (getRequest() == null) {
            return;
        }
        CloseOrder.Request r = getRequest();
        putInputParam("orderNo", r.getOrderNo());
    }

    /**
     * 解析返回数据
     */
    @Override
    public CloseOrder.Response JsonToBean(String json) throws JsonParseException {
        List<CloseOrder.Response> objs = GsonUtils.getBean(json,
                new TypeToken<List<CloseOrder.Response>>() {
                }.getType());
        if (objs != null && objs.size() > 0) {
            return objs.get(0);
        }
        return null;
    }
}
