/*
 * Opens the power-usage service for a customer number in two steps. sendYZM checks the phone field
 * and asks GetVeryCodeService for an SMS code. On success it stores the returned code id, sets
 * isSendYZM and starts the resend countdown. submit then checks the form and that flag and sends
 * OpenOrCloseServ with turnFlag "1", the typed code and the stored id. A successful reply clears
 * the cached "vertifyCustNo" preference and finishes with RESULT_OK carrying the customer number.
 * updateDatas must run before a code request succeeds, since it builds the countdown.
 */
package com.ls.runao.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.CheckDataUtils;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetVeryCode;
import com.ls.runao.bean.OpenOrCloseServ;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetVeryCodeService;
import com.ls.runao.service.OpenOrCloseServService;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.base.TimeCount;

/**
 * 开通用电服务
 */
public class OpenElectricalServiceActivity extends MyBaseActivity {

	private TextView tvSendYZM;
	private EditText etCustNo,etPhone,etYZM,etCustName,etAliasName;
	private Button btnSubmit;
	/**
	 * Filled from the code response; it stays null if that response has no data, and submit still
	 * sends it.
	 */
	private String veryCodeId; //验证码id
	private TimeCount time;
	/**
	 * Gate for submit: set true only after a successful code request and never reset, so a later
	 * change of phone number does not require a new code.
	 */
	private boolean isSendYZM=false;	// 是否发送过验证码
	@Override
	public void beforeView() {

	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_open_electrical_service);
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText("开通用电服务");
		findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etCustNo = getView(R.id.etCustNo);
		etPhone = getView(R.id.etPhone);
		etYZM = getView(R.id.etYZM);
		tvSendYZM = getView(R.id.tvSendYZM);
		btnSubmit = getView(R.id.btnSubmit);
		etCustName = getView(R.id.etCustName);
		etAliasName = getView(R.id.etAliasName);
		tvSendYZM.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void updateDatas() {
		// The countdown gets the send button and the values 60000 and 1000; sendYZM's success
		// callback calls start on it, so it must exist by then.
		time = new TimeCount(tvSendYZM, 60000, 1000);
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tvSendYZM) {
			sendYZM();
		} else if (id == R.id.btnSubmit) {
			submit();
		}
	}

	/**
	 * Builds the request first, then validates in this order: customer number, customer name, code
	 * requested, code typed. The first failure shows a toast and returns without a network call.
	 * Alias and phone are not checked here.
	 */
	private void submit() {
		OpenOrCloseServ.Request request = new OpenOrCloseServ.Request();
		request.setUserId(AppInfo.getUserId(this));
		request.setConsNo(etCustNo.getText().toString());
		request.setConsName(etCustName.getText().toString());
		request.setConsAlias(etAliasName.getText().toString());
		request.setTurnFlag("1");
		request.setVeryCode(etYZM.getText().toString());
		request.setVeryCodeId(veryCodeId);
		if(TextUtils.isEmpty(etCustNo.getText().toString())){//用户编号为空
			ToastUtils.showToast("请输入用户编号");
			return;
		}
		if(TextUtils.isEmpty(etCustName.getText().toString())){//用户名称
			ToastUtils.showToast("请输入用户名称");
			return;
		}
		if (!isSendYZM) {
			ToastUtils.showToast("请先获取短信验证码");
			return;
		}
		if(TextUtils.isEmpty(request.getVeryCode())){
			ToastUtils.showToast("请输入验证码");
			return;
		}
		showDialog();
		new OpenOrCloseServService(OpenElectricalServiceActivity.this, request).exeuce(new IServiceListener<OpenOrCloseServ.Response>() {
			@Override
			public void onLoadSuccess(OpenOrCloseServ.Response result) {
				closeDialog();
				// Only a success status closes the screen; any other status keeps the form and
				// shows the server message.
				if (BaseResponse.Judge.isRtnSuccess((result))) {
					SharedPreUtil.put(OpenElectricalServiceActivity.this,"vertifyCustNo", "");
					Intent intent =new Intent();
					intent.putExtra("consNo", etCustNo.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					showMessage(BaseResponse.Judge.getRtnMsg(result));
				}
			}

			@Override
			public void onLoadFailure(String error) {
				closeDialog();
				showMessage(error);
			}
		});
	}

	/**
	 * 发送验证码
	 */
	private void sendYZM() {
		GetVeryCode.Request request = new GetVeryCode.Request();
		request.setPhoneNo(etPhone.getText().toString());
		request.setType("02");
		if(TextUtils.isEmpty(request.getPhoneNo())){//手机号码为空
			// An empty phone shows the string resource and calls startAnimation on the phone
			// field; no request is sent.
			ToastUtils.showToast(R.string.lable_user_name);
			startAnimation(etPhone);
			return;
		}
		if(!CheckDataUtils.checkPhone(request.getPhoneNo())){
			ToastUtils.showToast("请输入正确的手机号码");
			return ;
		}
		showDialog();
		new GetVeryCodeService(OpenElectricalServiceActivity.this,request).exeuce(new IServiceListener<GetVeryCode.Response>() {
			@Override
			public void onLoadSuccess(GetVeryCode.Response result) {
				closeDialog();
				if (BaseResponse.Judge.isRtnSuccess((result))) {
					if(result.getRtnData() != null){
						veryCodeId = result.getRtnData().getVeryCodeId();
					}
					// Marked as sent even when rtnData was null, so a later submit may carry a
					// null veryCodeId.
					isSendYZM = true;
					ToastUtils.showToast("发送成功");
					time.start();
				} else {
					showMessage(BaseResponse.Judge.getRtnMsg(result));
				}
			}

			@Override
			public void onLoadFailure(String error) {
				closeDialog();
				showMessage(error);
			}
		});
	}
}
