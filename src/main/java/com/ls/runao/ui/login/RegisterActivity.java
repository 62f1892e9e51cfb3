/*
 * Runs the first step of registration: the user enters a phone number, requests an SMS code, ticks
 * the agreement box and moves on to the user-info screen. sendYZM validates the number and calls
 * GetVeryCodeService with type "01". On success it stores the returned veryCodeId, sets isSendYZM
 * and starts the countdown on the send button. register checks the agreement box, the phone number
 * and isSendYZM in that order, then passes the phone, the typed code and veryCodeId to
 * ActivityManger.openEditUserInfoActivity. When a RESULT_OK arrives, which the user-info screen
 * sets after a successful registration, this screen finishes too.
 */
package com.ls.runao.ui.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.CallTel;
import com.selmenix.common.utils.CheckDataUtils;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetVeryCode;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetVeryCodeService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.base.TimeCount;

public class RegisterActivity extends MyBaseActivity {

	private Button btnRegister;
	private TextView tvCall;
	private TextView tvSendYZM;
	private EditText etYZM;
	private EditText etPhone;

	/**
	 * Id from the last successful code request that carried rtnData. It stays null until such a
	 * response arrives and is forwarded together with the typed code.
	 */
	private String veryCodeId;

	/**
	 * Reset to false by a rejected or failed send, so register asks for a new code after such an
	 * attempt even if an earlier send worked.
	 */
	private boolean isSendYZM = false;

	private TextView tvRegistAgreement;
	private TextView tvSecretAgreement;
	private CheckBox cbAgreement;
	@Override
	public void beforeView() {

	}

	@Override
	public void initView() {
		setView(R.layout.activity_register);

		((TextView) findViewById(R.id.tvTitle)).setText("注册");
		((TextView) findViewById(R.id.tvTitle)).setTextColor(Color.WHITE);
		findViewById(R.id.layout_title_bar).setBackgroundColor(Color.TRANSPARENT);
		((ImageView)findViewById(R.id.ivTitleLeft)).setImageResource(R.drawable.ic_btlfh_white);
		findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});

				btnRegister = getView(R.id.btnRegister);
				tvCall = getView(R.id.tvCall);
				tvSendYZM=getView(R.id.tvSendYZM);
				etYZM = getView(R.id.etYZM);
				etPhone = getView(R.id.etPhone);


				btnRegister.setOnClickListener(this);
				tvCall.setOnClickListener(this);
		tvSendYZM.setOnClickListener(this);

		tvRegistAgreement = findViewById(R.id.tvRegistAgreement);
		tvSecretAgreement = findViewById(R.id.tvSecretAgreement);

		tvRegistAgreement.setOnClickListener(this);
		tvSecretAgreement.setOnClickListener(this);

		cbAgreement= findViewById(R.id.cbAgreement);
	}

	@Override
	public void initData() {

	}

	@Override
	public void updateDatas() {
		// 60 s countdown on the send button, ticking every second
		time = new TimeCount(tvSendYZM, 1 * 60 * 1000, 1 * 1000);
		// The hotline row shows only when AppInfo returns a number, and onClick reads that label
		// text back as the number to dial.
		if (TextUtils.isEmpty(AppInfo.getSystemPhone(this))) {
			tvCall.setVisibility(View.GONE);
		} else {
			tvCall.setVisibility(View.VISIBLE);
			tvCall.setText(AppInfo.getSystemPhone(this));
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};

	/**
	 * Created in updateDatas and started by sendYZM, so updateDatas must have run before the first
	 * successful send.
	 */
	private TimeCount time;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnRegister:
				register();
				break;

			case R.id.tvCall:
				// An empty label is ignored. On a device without a dialer,
				// ActivityNotFoundException is turned into a toast.
				if (!TextUtils.isEmpty(tvCall.getText().toString())) {
					try {
						CallTel.call(this, tvCall.getText().toString());
					} catch (ActivityNotFoundException e) {
						ToastUtils.showToast("没有拨号功能，无法拨打电话");
					}
				}
				break;

			case R.id.tvSecretAgreement:
				ActivityManger.openPrivacyPolicyDetailActivity(this);
				break;
			case R.id.tvRegistAgreement:
				ActivityManger.openServiceDetailActivity(this);
				break;
			case R.id.tvSendYZM:
				sendYZM();
				break;
		}
	}

	/**
	 * Each check stops at the first failure with its own toast. For example, a valid number with
	 * the box unticked only reports the agreement. The code field's text is not inspected here.
	 */
	private void register() {

		if(!cbAgreement.isChecked()) {
			Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(etPhone.getText().toString())) {
			ToastUtils.showToast("请输入手机号码");
			return;
		}

		if (!CheckDataUtils.checkPhone(etPhone.getText().toString())) {
			ToastUtils.showToast("请输入正确的手机号码");
			return;
		}

		// This becomes true only after a successful send.
		if (!isSendYZM) {
			ToastUtils.showToast("请先获取短信验证码");
			return;
		}

		// veryCodeId can still be null if the successful send returned no rtnData.
		ActivityManger.openEditUserInfoActivity(this, etPhone.getText().toString(), etYZM.getText().toString(),
				veryCodeId);
	}

	private void sendYZM() {
		GetVeryCode.Request request = new GetVeryCode.Request();
		request.setPhoneNo(etPhone.getText().toString());

		// An empty number shows the lable_user_name string and plays startAnimation on the phone
		// field, while a malformed number only shows a toast.
		if (TextUtils.isEmpty(request.getPhoneNo())) {
			ToastUtils.showToast(R.string.lable_user_name);
			startAnimation(etPhone);
			return;
		}

		if (!CheckDataUtils.checkPhone(request.getPhoneNo())) {
			ToastUtils.showToast("请输入正确的手机号码");
			return;
		}

		request.setType("01");

		// Both callbacks close this dialog before any message is shown.
		showDialog();
		new GetVeryCodeService(this, request).exeuce(new IServiceListener<GetVeryCode.Response>() {

			@Override
			public void onLoadSuccess(GetVeryCode.Response response) {
				closeDialog();
				if (BaseResponse.Judge.isRtnSuccess(response)) {

					// veryCodeId changes only when rtnData is present; isSendYZM, the success
					// toast and the countdown follow any successful send.
					if (response.getRtnData() != null) {
						veryCodeId = response.getRtnData().getVeryCodeId();
					}
					isSendYZM = true;
					ToastUtils.showToast("发送成功");
					time.start();
				} else {
					showMessage(BaseResponse.Judge.getRtnMsg(response));
					isSendYZM = false;
				}
			}

			@Override
			public void onLoadFailure(String errorMsg) {
				isSendYZM = false;
				closeDialog();
				showMessage(errorMsg);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// registration completed in the user info screen
		if (resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
}
