/*
 * Fetches FTP settings from a getFtpInfo address resolved against SysConfig.WEBSERVICE_URL and
 * reports the result twice. The caller's listener is told first, then a message goes to the
 * Handler given at construction. exeuce wraps the listener, so the Handler is messaged only when
 * calls go through exeuce. No input parameters are put, and the reply is read as a JSON array
 * whose first element is the result.
 */
package com.ls.runao.service;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.net.websevices.SysConfig;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.BaseBean;
import com.ls.runao.bean.BeanGetFtpInfo;
import com.ls.runao.common.HandlerWhat;
import com.ls.runao.service.base.AppUrl;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 获取FTP信息
 */
public class FtpInfoWebService extends HttpCommonService<BaseBean, BeanGetFtpInfo> {

    /**
     * _outp is created empty in the constructor and returned by getOutp; the parsed result reaches
     * callers through the listener and the handler message, not through this field.
     */
    private BeanGetFtpInfo _outp;
    // 调用接口所需要的参数
    private ArrayList<Object> _paramList;

    // 调用接口时的业务处理类
    private Handler _handler;


    /**
     * Built with a null request. "getFtpInfo" is taken beside the web service address that SetIp
     * saved (SysConfig.WEBSERVICE_URL), not through AppUrl.getUrl like the others.
     */
    public FtpInfoWebService(Context ctx,Handler handler) {
        super(ctx, null);
        // This empty URL is replaced by the second setUrl call below.
        setUrl("");
        setToken(AppUrl.token);
        _paramList = null;
        _outp = new BeanGetFtpInfo();
        _handler = handler;
        // URI.resolve replaces the last path segment: a base path /a/b/ gives /a/b/getFtpInfo,
        // while /a/b gives /a/getFtpInfo. A malformed saved address makes URI.create throw
        // IllegalArgumentException out of this constructor.
        setUrl(URI.create(SysConfig.WEBSERVICE_URL).resolve("getFtpInfo").toString());
    }

    /**
     * The result also goes to the handler: 1009 with the settings, 1010 when the server refuses,
     * 0 with the error text.
     */
    @Override
    public void exeuce(final IServiceListener<BeanGetFtpInfo> listener) {
        super.exeuce(new IServiceListener<BeanGetFtpInfo>() {
            @Override
            public void onLoadSuccess(BeanGetFtpInfo data) {
                // The listener runs before the handler message, which carries data as its obj. The
                // success code is chosen only when isRtnSuccess and isDataValidate are both true,
                // so a successful reply that fails validation sends the fail code.
                listener.onLoadSuccess(data);
                _handler.obtainMessage(data.isRtnSuccess() && data.isDataValidate() ? HandlerWhat.MSG_GET_FTP_PARA_SUCCESS
                        : HandlerWhat.MSG_GET_FTP_PARA_FAIL, data).sendToTarget();
            }

            @Override
            public void onLoadFailure(String exception) {
                listener.onLoadFailure(exception);
                _handler.obtainMessage(0, exception).sendToTarget();
            }
        });
    }


    /**
     * 赋值对象给_paramList
     *
     * @param paramList
     */
    public void setParamList(ArrayList<Object> paramList) {
        this._paramList = paramList;
    }

    public BeanGetFtpInfo getOutp() {
        return _outp;
    }

    /**
     * 输入参数
     */
    @Override
    protected void fillInput() {
    }

    /**
     * 解析返回数据
     */
    @Override
    public BeanGetFtpInfo JsonToBean(String response) throws JsonParseException {
        // A reply array [x, y] yields x; anything after the first element is dropped, and an empty
        // array gives null.
        List<BeanGetFtpInfo> objs = GsonUtils.getBean(
                response,
                new TypeToken<List<BeanGetFtpInfo>>() {
                }.getType());
        if (objs != null && objs.size() > 0) {
            return objs.get(0);
        }
        return null;
    }

}
