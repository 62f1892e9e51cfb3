/*
 * Asks the getVersionInfo endpoint for version information, sending one fixed DOWNPATH parameter.
 * The reply is parsed as a list, and its first element becomes the BeanVersionUpdate result. The
 * service is built with no request object and keeps the Handler passed to the constructor.
 */
package com.ls.runao.service;

import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.common.net.http.HttpCommonService;
import com.selmenix.common.utils.GsonUtils;
import com.ls.runao.bean.BaseBean;
import com.ls.runao.bean.BeanVersionUpdate;
import com.ls.runao.service.base.AppUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新
 *
 */
public class VersionUpdateService extends HttpCommonService<BaseBean, BeanVersionUpdate> {
    private ArrayList<Object> _paramList = null;
    private BeanVersionUpdate _outp = new BeanVersionUpdate();
    private Handler _handler;

    public VersionUpdateService(Context context, Handler updateHandler) {
        // A null request is passed, and fillInput below never reads the request, so it needs no
        // null guard.
        super(context, null);
        setUrl(AppUrl.getUrl("getVersionInfo"));
        _handler = updateHandler;
    }

    public BeanVersionUpdate getOutp() {
        return _outp;
    }

    @Override
    public BeanVersionUpdate JsonToBean(String result) throws JsonParseException {
        List<BeanVersionUpdate> res = GsonUtils.getBean(result,
                new TypeToken<List<BeanVersionUpdate>>() {
                }.getType());
        if (res!=null&&res.size()>0)
            return res.get(0);
        return null;
    }

    @Override
    protected void fillInput() {
        // The path is fixed, so every call asks about the same properties file whoever the caller
        // is.
        putInputParam("DOWNPATH","web/pda/pdaweb/common/download/MAS2.0/mas.properties");
    }
}
