/*
 * Presents FTP settings for editing, testing and saving, backed by the "FTP" SharedPreferences
 * file. Saved values enter through getFtpSp in initData and reach the edit fields in updateDatas.
 * A test click connects on a background thread and posts the outcome to handler, which closes the
 * progress dialog and toasts. A save click passes checkData first, then persists with setFtpSp and
 * passes the values to RunAoApplication.setFtpPara. getFtpSp and setFtpSp are static and work from
 * any Context.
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

public class SetFtpFragmentActivity extends MyBaseActivity {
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
	 * The no-argument constructor runs while the activity is built, so this handler belongs to the
	 * main looper. It receives results posted from the test thread, and each case dismisses the
	 * dialog shown when the test started.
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
	 * A missing key yields "" for strings and false for isSetData, so nothing read here is null.
	 */
	public static BeanGetFtpInfo getFtpSp(Context context) {
		BeanGetFtpInfo ftpInfo = new BeanGetFtpInfo();
		SharedPreferences preferences = SharedPreferencesManagement
				.getSharedPreferences(context,
						"FTP");
		ftpInfo.setSetData(preferences.getBoolean("isSetData",
				false));
		// The key name "FTP_ID" holds the IP address; setFtpSp writes the same key.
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
		// Written as true on every call, so this flag only shows that some save has occurred.
		editor.putBoolean("isSetData", true);
		editor.putString("FTP_ID", "" + ftpInfo.getFTP_IP());
		editor.putString("FTP_PORT", "" + ftpInfo.getFTP_PORT());
		editor.putString("FTP_USER_NAME", "" + ftpInfo.getFTP_USER_NAME());
		editor.putString("FTP_PASSWORD", "" + ftpInfo.getFTP_PASSWORD());
		editor.putString("FTP_PATH", "" + ftpInfo.getFTP_PATH());
		// commit blocks until the write is stored.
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
		// Depends on the views assigned just above being present before listeners are attached.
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
		// updateDatas reads outpGetFtpInfo, so this must run before it or the field is null.
		outpGetFtpInfo = getFtpSp(this);
	}

	@Override
	public void updateDatas() {
		title.setText("FTP");
		// No click listener is set on this button; it is simply hidden.
		title_right_btn.setVisibility(View.GONE);

		editFtpId.setText("" + outpGetFtpInfo.getFTP_IP());
		editFtpPort.setText("" + outpGetFtpInfo.getFTP_PORT());
		editFtpUserName.setText("" + outpGetFtpInfo.getFTP_USER_NAME());
		editFtpPassword.setText("" + outpGetFtpInfo.getFTP_PASSWORD());
		editFtpPath.setText("" + outpGetFtpInfo.getFTP_PATH());
	}
	/**
	 * Reads the current text of each field into a new bean and does not set isSetData.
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
					// Called after the success or failure message is sent, regardless of the
					// result.
					ftp.logout();
				}

			}).start();
			break;
		case R.id.btnSave:
			if(checkData()){
				// The fields are read twice, once for preferences and once for the application,
				// both on the main thread within one click.
				setFtpSp(this, getOutpGetFtpInfoFromView());
				RunAoApplication.setFtpPara(getOutpGetFtpInfoFromView());
				ToastUtils.showToast(R.string.btn_save);
			}
			break;
		}
	}
	/**
	 * The order is IP, port, user name, password, path, and the first empty field wins. If only
	 * the password and path are blank, the user sees just the password toast. Whitespace-only text
	 * counts as filled.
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
