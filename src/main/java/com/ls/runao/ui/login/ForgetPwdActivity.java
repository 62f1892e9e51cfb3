/*
 * Password reset screen: the user asks for an SMS code for a phone number, then submits that code,
 * its id and a new password entered twice. sendYZM and submit share veryCodeId and isSendYZM: a
 * successful send sets them, and submit reads them. The countdown is built in updateDatas and
 * started only after a successful send, so time must exist before any send reply arrives. When the
 * screen is opened from ModifyPwdActivity, the phone number is filled from AppInfo and locked.
 */
package com.ls.runao.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.CheckDataUtils;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.selmenix.common.widget.view.EditTextUtil;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.ForgetPassword;
import com.ls.runao.bean.GetVeryCode;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.ForgetPasswordService;
import com.ls.runao.service.GetVeryCodeService;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.base.TimeCount;
import com.ls.runao.ui.my.ModifyPwdActivity;

public class ForgetPwdActivity extends MyBaseActivity {

	private EditText etPhone,etYZM,etPwd,etPwd2;
	private TextView tvSendYZM;
	private Button btnSubmit;
	private ImageView ivViewPwd,ivViewPwd2;
	/**
	 * This stays null until a successful send reply carries rtnData, and submit passes it on as it
	 * is.
	 */
	private String veryCodeId;
	/**
	 * This becomes true only when a send succeeds. It is the only check
	 * submit() makes that a code was requested.
	 */
	private boolean isSendYZM=false;
	private TimeCount time;
	@Override
	public void initView() {
		setContentView(R.layout.activity_forget_pwd);
		((TextView)findViewById(R.id.tvTitle)).setText("忘记密码");
		findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		etPhone = getView(R.id.etPhone);
		etYZM = getView(R.id.etYZM);
		etPwd = getView(R.id.etPwd);
		etPwd2 = getView(R.id.etPwd2);
		tvSendYZM = getView(R.id.tvSendYZM);
		btnSubmit = getView(R.id.btnSubmit);

		ivViewPwd = getView(R.id.ivViewPwd);
		ivViewPwd2 = getView(R.id.ivViewPwd2);
		ivViewPwd.setOnClickListener(this);
		ivViewPwd2.setOnClickListener(this);
		tvSendYZM.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}
	@Override
	public void initData() {
		// 从“修改密码”页面跳转过来
		if (ModifyPwdActivity.class.getSimpleName().equalsIgnoreCase(getIntent().getStringExtra("comefrom"))) {
			etPhone.setText(AppInfo.getPhone(this));
			etPhone.setEnabled(false);
		}
	}
	
	@Override
	public void updateDatas() {
		// The countdown on tvSendYZM runs 60 * 1000 = 60000 ms with 1000 ms ticks, so it has 60
		// steps.
		time = new TimeCount(tvSendYZM, 60*1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.ivViewPwd:
			EditTextUtil.showPwd(etPwd, ivViewPwd);
			break;
        case R.id.ivViewPwd2:
        	EditTextUtil.showPwd(etPwd2, ivViewPwd2);
			break;
		case R.id.tvSendYZM://发送验证码
			sendYZM();
			break;
		case R.id.btnSubmit:
			submit();
			break;
		default:
			break;
		}

	}

	/**
	 * Checks run in a fixed order: phone present, phone format, code requested, password present,
	 * length 6 to 20, confirmation present, then both entries equal. The first failure shows a
	 * toast and returns. For example, "abc12" stops at the length check with 5 < 6. The code text
	 * itself is never checked for emptiness.
	 */
	private void submit() {
		ForgetPassword.Request request = new ForgetPassword.Request();
		request.setVeryCode(etYZM.getText().toString());
		request.setVeryCodeId(veryCodeId);
		request.setPhoneNo(etPhone.getText().toString());
		String pwd = etPwd.getText().toString();
		String pwdAgain = etPwd2.getText().toString();
		// The raw text is what gets validated, while the request carries the value returned by
		// getPwd.
		request.setNewPassWord(getPwd(pwd));
		if(TextUtils.isEmpty(request.getPhoneNo())){
			ToastUtils.showToast(R.string.lable_user_name);
			startAnimation(etPhone);
			return;
		}
		if(!CheckDataUtils.checkPhone(request.getPhoneNo())){
			ToastUtils.showToast("请输入正确的手机号码");
			return;
		}
		if (!isSendYZM) {
			ToastUtils.showToast("请先获取短信验证码");
			return;
		}
		if(TextUtils.isEmpty(pwd)){
			ToastUtils.showToast("请输入登录密码");
			return;
		}
		if(pwd.length()<6){
			ToastUtils.showToast("登录密码长度不能小于6位");
			return;
		}
		if(pwd.length()>20){
			ToastUtils.showToast("登录密码长度不能大于20位");
			return;
		}
		if(TextUtils.isEmpty(pwdAgain)){
			ToastUtils.showToast("请再次输入新的登录密码");
			return;
		}
		if(!TextUtils.equals(pwd, pwdAgain)){
			ToastUtils.showToast("新密码输入不一致，请核实");
			return;
		}
		showDialog();
		new ForgetPasswordService(this, request).exeuce(new IServiceListener<ForgetPassword.Response>() {
			@Override
			public void onLoadSuccess(ForgetPassword.Response data) {
				closeDialog();
				// After a successful reset, confirming the message logs the user out and closes
				// the screen.
				if(BaseResponse.Judge.isRtnSuccess(data)){
					showMessage("密码设置成功", new MessageWindow.NoticeListener() {
						@Override
						public void ok() {
							AppInfo.setLogout(ForgetPwdActivity.this);
							finish();
						}
					});
				}else{
					showMessage(BaseResponse.Judge.getRtnMsg(data));
				}
			}
			@Override
			public void onLoadFailure(String message) {
				closeDialog();
				showMessage(message);
			}
		});
	}

	private void sendYZM() {
		GetVeryCode.Request request = new GetVeryCode.Request();
		request.setPhoneNo(etPhone.getText().toString());
		
		// The phone is validated the same way submit does it, before any request is sent.
		if(TextUtils.isEmpty(request.getPhoneNo())){
			ToastUtils.showToast(R.string.lable_user_name);
			startAnimation(etPhone);
			return;
		}
		if(!CheckDataUtils.checkPhone(request.getPhoneNo())){
			ToastUtils.showToast("请输入正确的手机号码");
			return;
		}
		
		request.setType("02");
		showDialog();
		new GetVeryCodeService(this, request).exeuce(new IServiceListener<GetVeryCode.Response>() {
			@Override
			public void onLoadSuccess(GetVeryCode.Response data) {
				closeDialog();
				if(BaseResponse.Judge.isRtnSuccess(data)){
					// A success without rtnData still sets isSendYZM, toasts and starts the
					// countdown, but veryCodeId stays unchanged.
					if (data.getRtnData() != null) {
						veryCodeId = data.getRtnData().getVeryCodeId();
					}
					isSendYZM = true;
					ToastUtils.showToast("发送成功");
					// time is null unless updateDatas has already run.
					time.start();
				}else{
					showMessage(BaseResponse.Judge.getRtnMsg(data));
					isSendYZM = false;
				}
			}
			@Override
			public void onLoadFailure(String message) {
				// A failed send clears the flag, so submit refuses until a later send succeeds.
				// Any earlier veryCodeId is kept.
				isSendYZM = false;
				closeDialog();
				showMessage(message);
			}
		});
	}

	@Override
	public void beforeView() {
		
	}
}
