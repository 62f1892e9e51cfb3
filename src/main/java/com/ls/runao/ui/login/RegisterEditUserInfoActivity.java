/*
 * Completes registration. It takes the phone number, SMS code and code id passed in the intent,
 * collects a password, name and email, and submits them through RegisteredService. beforeView
 * reads the three extras into fields, and submit later copies them into the request. submit
 * validates the password pair before any network call. On success, the notice dialog's ok sets
 * RESULT_OK and finishes, which the phone screen uses to close itself, while the back arrow sets
 * RESULT_CANCELED. Server errors and transport failures show a message and keep the form open for
 * another try.
 */
package com.ls.runao.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.selmenix.common.widget.view.EditTextUtil;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.Registered;
import com.ls.runao.service.RegisteredService;
import com.ls.runao.ui.base.MyBaseActivity;

public class RegisterEditUserInfoActivity extends MyBaseActivity {

	private EditText etPwd;
	private EditText etPwd2;
	private EditText etName;
	private EditText etEmail;

	private Button btnSubmit;

	private ImageView ivViewPwd, ivViewPwd2;


	/**
	 * Filled from the intent extras "veryCodeId", "veryCode" and "phone", and not editable on this
	 * screen.
	 */
	private String veryCodeId, veryCode, phone;

	@Override
	public void beforeView() {
		veryCodeId = getIntentString("veryCodeId");
		veryCode = getIntentString("veryCode");
		phone = getIntentString("phone");
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_edit_user_info);

		((TextView) findViewById(R.id.tvTitle)).setText("完善用户信息");
		findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterEditUserInfoActivity.this.setResult(Activity.RESULT_CANCELED);
				RegisterEditUserInfoActivity.this.finish();
			}
		});


		etPwd = getView(R.id.etPwd);
		etPwd2 = getView(R.id.etPwd2);
		etName=getView(R.id.etName);
		etEmail = getView(R.id.etEmail);

		btnSubmit = getView(R.id.btnSubmit);

		ivViewPwd = getView(R.id.ivViewPwd);
		ivViewPwd2 = getView(R.id.ivViewPwd2);

		ivViewPwd.setOnClickListener(this);
		ivViewPwd2.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void updateDatas() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each eye icon toggles visibility through EditTextUtil for its own password field
			// only.
			case R.id.ivViewPwd:
				EditTextUtil.showPwd(etPwd, ivViewPwd);
				break;
			case R.id.ivViewPwd2:
				EditTextUtil.showPwd(etPwd2, ivViewPwd2);
				break;
			case R.id.btnSubmit:
				submit();
				break;
		}
	}

	private void submit() {

		Registered.Request request = new Registered.Request();
		request.setVeryCode(veryCode);
		request.setVeryCodeId(veryCodeId);

		request.setEmail(etEmail.getText().toString());
		request.setUsername(etName.getText().toString());
		request.setPhoneNo(phone);

		String pwd = etPwd.getText().toString();
		String confirmPwd = etPwd2.getText().toString();

		request.setPassWord(getPwd(pwd));

		// Password rules apply to the raw text, which must be 6 to 20 characters inclusive:
		// "12345" is rejected as too short, a 20-character value passes and a 21-character one
		// fails. The confirmation must then be non-empty and equal to it. Name and email are sent
		// as typed.
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.showToast("请输入登录密码");
			return;
		}
		if (pwd.length() < 6) {
			ToastUtils.showToast("登录密码长度不能小于6位");
			return;
		}
		if (pwd.length() > 20) {
			ToastUtils.showToast("登录密码长度不能大于20位");
			return;
		}

		if (TextUtils.isEmpty(confirmPwd)) {
			ToastUtils.showToast("请再次输入新的登录密码");
			return;
		}

		if (!TextUtils.equals(pwd, confirmPwd)) {
			ToastUtils.showToast("新密码输入不一致，请核实");
			return;
		}

		showDialog();
		new RegisteredService(this, request).exeuce(new IServiceListener<Registered.Response>() {

			@Override
			public void onLoadSuccess(Registered.Response response) {
				closeDialog();
				if (BaseResponse.Judge.isRtnSuccess(response)) {
					// RESULT_OK is set only from the notice's ok callback, after the server has
					// reported success.
					showMessage("注册成功", new MessageWindow.NoticeListener() {
						@Override
						public void ok() {
							RegisterEditUserInfoActivity.this.setResult(Activity.RESULT_OK);
							RegisterEditUserInfoActivity.this.finish();
						}
					});
				} else {
					showMessage(BaseResponse.Judge.getRtnMsg(response));
				}
			}

			@Override
			public void onLoadFailure(String errorMsg) {
				closeDialog();
				showMessage(errorMsg);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK for request code 0 closes this screen, and other results are ignored.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
		}
	}
}
