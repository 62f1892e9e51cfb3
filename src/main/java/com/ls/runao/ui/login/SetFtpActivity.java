/*
 * Lets the user view, test and save FTP connection settings kept in the "FTP" SharedPreferences
 * file. initData loads the saved values through getFtpSp, and updateDatas copies them into the
 * edit fields. onClick either runs a connection test on a new thread, or validates the fields with
 * checkData before saving. The test thread reports its result through handler, which closes the
 * progress dialog and shows a toast; saving writes through setFtpSp and also hands the values to
 * RunAoApplication.setFtpPara. The static getFtpSp and setFtpSp need only a Context, so they do
 * not depend on this screen's views.
 */
package com.ls.runao.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.common.net.ftp.FtpTransfer;
import com.selmenix.common.utils.SharedPreferencesManagement;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.RunAoApplication;
import com.ls.runao.bean.BeanGetFtpInfo;
import com.ls.runao.ui.base.MyBaseActivity;

public class SetFtpActivity extends MyBaseActivity {
	private EditText editFtpId;
	private EditText editFtpPort;
	private EditText editFtpUserName;
	private EditText editFtpPassword;
	private EditText editFtpPath;
	private Button btnTest;
	private TextView title;
	private Button title_left_btn;
	private Button title_right_btn;
	BeanGetFtpInfo outpGetFtpInfo;
	private Button btn_save;
	public final static int ftpConnectFail = 0;
	public final static int ftpConnectSuccess = 1;
	/**
	 * Created with the no-argument constructor during activity construction, so it binds to the
	 * main looper; this lets the worker thread's messages touch the dialog and toasts. Both cases
	 * call closeDialog, so the dialog opened by the test click closes whichever way the test ends.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ftpConnectFail:
				closeDialog();
				ToastUtils.showToast(R.string.ftp_connection_fail);
				break;
			case ftpConnectSuccess:
				closeDialog();
				ToastUtils.showToast(R.string.ftp_connection_success);
				break;
			}
		}
	};
	/**
	 * Any key never written reads back as "" (or false for isSetData), so a first run shows empty
	 * fields rather than nulls.
	 */
	public static BeanGetFtpInfo getFtpSp(Context context) {
		BeanGetFtpInfo ftpInfo = new BeanGetFtpInfo();
		SharedPreferences preferences = SharedPreferencesManagement
				.getSharedPreferences(context,
						"FTP");
		ftpInfo.setSetData(preferences.getBoolean("isSetData",
				false));
		// The IP is stored under the key "FTP_ID", and setFtpSp uses the same key, so the two must
		// change together.
		ftpInfo.setFTP_IP(preferences.getString("FTP_ID",""));
		ftpInfo.setFTP_PORT(preferences.getString(
				"FTP_PORT", ""));
		ftpInfo.setFTP_USER_NAME(preferences
				.getString("FTP_USER_NAME", ""));
		ftpInfo.setFTP_PASSWORD(preferences.getString(
				"FTP_PASSWORD", ""));
		ftpInfo.setFTP_PATH(preferences.getString(
				"FTP_PATH", ""));
		return ftpInfo;
	}
	public static void setFtpSp(Context context, BeanGetFtpInfo ftpInfo){
		SharedPreferences.Editor editor = SharedPreferencesManagement
				.getEditor(context,
						"FTP");
		// isSetData is set to true on every save, whatever the values, so it only records that a
		// save has happened.
		editor.putBoolean("isSetData", true);
		editor.putString("FTP_ID", "" + ftpInfo.getFTP_IP());
		editor.putString("FTP_PORT", "" + ftpInfo.getFTP_PORT());
		editor.putString("FTP_USER_NAME", "" + ftpInfo.getFTP_USER_NAME());
		editor.putString("FTP_PASSWORD", "" + ftpInfo.getFTP_PASSWORD());
		editor.putString("FTP_PATH", "" + ftpInfo.getFTP_PATH());
		// commit writes synchronously and returns only after the values are stored.
		editor.commit();
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_set_ftp);
		editFtpId = findViewById(R.id.edit_ftp_id);
		editFtpPort = findViewById(R.id.edit_ftp_port);
		editFtpUserName = findViewById(R.id.edit_ftp_user_name);
		editFtpPassword = findViewById(R.id.edit_ftp_password);
		editFtpPath = findViewById(R.id.edit_ftp_path);
		btnTest = findViewById(R.id.test);
		title = findViewById(R.id.tvTitle);
		title_left_btn = findViewById(R.id.btnTitleLeft);
		title_right_btn = findViewById(R.id.btnTitleRight);
		btn_save = findViewById(R.id.btnSave);
		// Must come after the findViewById calls, since it registers listeners on the views found
		// there.
		setListener();
	}

	private void setListener() {
		btnTest.setOnClickListener(this);
		title_left_btn.setOnClickListener(this);
		btnTest.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	@Override
	public void beforeView() {
	}

	@Override
	public void initData() {
		// Fills the field that updateDatas reads; if updateDatas ran first, outpGetFtpInfo would
		// still be null.
		outpGetFtpInfo = getFtpSp(this);
	}

	@Override
	public void updateDatas() {
		title.setText("FTP");
		// The right title button gets no listener in setListener and is hidden here.
		title_right_btn.setVisibility(View.GONE);

		editFtpId.setText("" + outpGetFtpInfo.getFTP_IP());
		editFtpPort.setText("" + outpGetFtpInfo.getFTP_PORT());
		editFtpUserName.setText("" + outpGetFtpInfo.getFTP_USER_NAME());
		editFtpPassword.setText("" + outpGetFtpInfo.getFTP_PASSWORD());
		editFtpPath.setText("" + outpGetFtpInfo.getFTP_PATH());
	}
	/**
	 * Builds a fresh bean from whatever is typed now; the isSetData flag is left as the bean's
	 * default.
	 */
	private BeanGetFtpInfo getOutpGetFtpInfoFromView(){
		BeanGetFtpInfo ftpInfo = new BeanGetFtpInfo();
		ftpInfo.setFTP_IP(editFtpId.getText().toString());
		ftpInfo.setFTP_PORT(editFtpPort.getText().toString());
		ftpInfo.setFTP_USER_NAME(editFtpUserName.getText().toString());
		ftpInfo.setFTP_PASSWORD(editFtpPassword.getText().toString());
		ftpInfo.setFTP_PATH(editFtpPath.getText().toString());
		return ftpInfo;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:
			finish();
			break;
		case R.id.test:
			showDialog();
			// Test the connection off the main thread and report back through the handler
			// Fields are read here, on the main thread at the tap; the thread only connects.
			final BeanGetFtpInfo outpGetFtpInfo = getOutpGetFtpInfoFromView();
			new Thread(new Runnable() {
				@Override
				public void run() {
					FtpTransfer ftp = new FtpTransfer(outpGetFtpInfo.getFTP_IP(),
							outpGetFtpInfo.getFTP_PORT(), outpGetFtpInfo
									.getFTP_USER_NAME(), outpGetFtpInfo
									.getFTP_PASSWORD());
					if (ftp.connect()) {
						handler.sendEmptyMessage(ftpConnectSuccess);
					} else {
						handler.sendEmptyMessage(ftpConnectFail);
					}
					// logout runs after either outcome, once the result message has been posted.
					ftp.logout();
				}

			}).start();
			break;
		case R.id.btnSave:
			if(checkData()){
				// Saves to preferences and updates the application with two separate reads of the
				// fields, both taken on the main thread in the same click.
				setFtpSp(this, getOutpGetFtpInfoFromView());
				RunAoApplication.setFtpPara(getOutpGetFtpInfoFromView());
				ToastUtils.showToast(R.string.btn_save);
			}
			break;
		}
	}
	/**
	 * Checks the fields in the order IP, port, user name, password, path and stops at the first
	 * empty one. For example, with IP and port both empty, only the IP toast is shown. A field
	 * holding just spaces is not empty and passes.
	 */
	private boolean checkData(){
		BeanGetFtpInfo ftpInfo = getOutpGetFtpInfoFromView();
		if(ftpInfo.getFTP_IP().equals("")){
			ToastUtils.showToast(R.string.ftp_ip_null);
			return false;}
		if(ftpInfo.getFTP_PORT().equals("")){
			ToastUtils.showToast(R.string.ftp_port_null);
			return false;}
		if(ftpInfo.getFTP_USER_NAME().equals("")){
			ToastUtils.showToast(R.string.ftp_username_null);
			return false;}
		if(ftpInfo.getFTP_PASSWORD().equals("")){
			ToastUtils.showToast(R.string.ftp_pwd_null);
			return false;}
		if(ftpInfo.getFTP_PATH().equals("")){
			ToastUtils.showToast(R.string.ftp_path_null);
			return false;}
		return true;
	}
}
