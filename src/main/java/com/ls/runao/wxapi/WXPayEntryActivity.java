/*
 * Receives the WeChat payment result: the SDK routes the launching intent to onResp, which
 * broadcasts the errCode of a pay response inside this app and closes the screen.
 */
package com.ls.runao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ls.runao.common.AppConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description: 微信支付结果回调：微信打开本界面交回支付结果，以广播 "com.ls.runao.wechat.pay"（errCode：
 * 0 成功，-1 错误，-2 取消）转给缴费界面后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_PAY_ID);
        // An intent the SDK cannot handle brings no callback, so the screen finishes here rather
        // than staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when the existing instance is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.ls.runao.wechat.pay");
            // Limiting the broadcast to this package keeps the result away from other apps'
            // receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("errCode", resp.errCode);
            sendBroadcast(intent);
        }
        // Every response closes the screen, including response types other than payment, which are
        // not broadcast.
        finish();
    }
}
