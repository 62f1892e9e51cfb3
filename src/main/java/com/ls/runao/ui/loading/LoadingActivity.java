/*
 * Startup screen: it loads the saved token into AppUrl.token, then sets up app configuration, the
 * crash handler, logging, the database update and the server address. A stored token sends the
 * user straight to the main screen. Otherwise initData pauses, and updateDatas either shows a
 * login tip dialog or opens the main screen. AppUrl.token is static shared state that other code
 * reads after this screen.
 */
package com.ls.runao.ui.loading;

import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selmenix.common.exception.AppException;
import com.selmenix.common.utils.LogUtil;
import com.selmenix.common.utils.SharedPreUtil;
import com.ls.runao.R;
import com.ls.runao.common.AppConfig;
import com.ls.runao.common.AppInfo;
import com.ls.runao.db.base.LoadUpdatedb;
import com.ls.runao.service.base.AppUrl;
import com.ls.runao.ui.base.ActivityCollector;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.login.LoginTipDialog;
import com.ls.runao.ui.login.SetIpActivity;

/**
 * 加载页面
 */
public class LoadingActivity extends MyBaseActivity{
	
	@Override
	public void initView() {
		setView(R.layout.activity_loading);
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData() {
		// The token is read first because the branch below depends on it being present.
		AppUrl.token = AppInfo.getToken(this);
		AppConfig.initConfig("RunAo", "RunAo/", LoadingActivity.this);
		// The crash handler and the logger take their paths from AppConfig, so they follow
		// initConfig.
		Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this,AppConfig.getAppCrashLogPath()));
		LogUtil.init(true, AppConfig.getAppLogPath());
		LoadUpdatedb.newInstance(this).dbUpdate();
		SetIpActivity.settingIp(this);
		
		// A non-empty token counts as logged in: the login status is stored as "true", the main
		// screen opens, and return skips the pause below.
		if (!TextUtils.isEmpty(AppUrl.token)) {
			SharedPreUtil.put(this, AppInfo.LOGIN_STATUS, "true");
			ActivityManger.openMainActivity(LoadingActivity.this);
			finish();
			return;
		}
		// Without a token, the calling thread is blocked for 3000 ms. An interruption is only
		// printed, and the method then ends normally.
		try {
             Thread.sleep(3000);
         } catch (InterruptedException e) {
             e.printStackTrace();
         }
	}

	@Override
	public void updateDatas() {
		// This stops a dialog or a second main screen from opening on an activity that is already
		// finishing, for example after the token branch called finish().
		if(isFinishing()){
			return;
		}
		closeDialog();
		if(!AppInfo.isFirstLogin(LoadingActivity.this)){
			LoginTipDialog dialog = new LoginTipDialog(this);
			dialog.setDialogListener(new LoginTipDialog.DialogListener() {
				
				@Override
				public void ok() {
					SharedPreUtil.put(LoadingActivity.this, AppInfo.IS_SHOW_LOGIN_TIP, "true");
					ActivityManger.openMainActivity(LoadingActivity.this);
					finish();
				}
				
				@Override
				public void cancel() {
					ActivityCollector.finishAll();
					try {
					   // killBackgroundProcesses can throw a SecurityException. It is logged, and
					   // System.exit still runs.
					   ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					   activityManager.killBackgroundProcesses(getPackageName());
					} catch (SecurityException e) {
					   Log.i("Exception-Security", e.getMessage());
					}
					System.exit(0);
				}
			});
			dialog.show();
		}else{
			ActivityManger.openMainActivity(LoadingActivity.this);
			finish();
		}
	}
	@Override
	public void beforeView() {
	}
	
}
