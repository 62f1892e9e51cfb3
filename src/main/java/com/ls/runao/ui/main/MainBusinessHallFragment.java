/*
 * Shows the business hall page: service entries, a customer-service call button, notice and guide
 * links, and a login prompt. setData caches the login state in isLogin and hides the prompt when
 * the user is logged in. onClick checks that cached flag and sends apply, search and pay taps to
 * the login screen when the user is logged out. Logins start with REQUEST_CODE_LOGIN_FROM_MAIN, so
 * after a successful login MainActivity calls updateData here to re-read the state.
 */
package com.ls.runao.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.common.utils.CallTel;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.common.AppInfo;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.BaseFragment;

/*
 * 营业厅
 */
public class MainBusinessHallFragment extends BaseFragment {

	private LinearLayout llApplyElectricity, llElectricitySearch,
			llPayElecCharge, llProgress, llMalfunctionRepair, llSaleState;
	private TextView tvCall,tvNotice, tvBusinessGuide, tvLogin;

	/**
	 * A snapshot taken by setData, not re-read on each click. It keeps its value until setData or
	 * updateData runs again.
	 */
	private boolean isLogin = false;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater
				.inflate(R.layout.fragment_business_hall, null);
		llApplyElectricity = view.findViewById(R.id.llApplyElectricity);
		llElectricitySearch = view.findViewById(R.id.llElectricitySearch);
		llPayElecCharge = view.findViewById(R.id.llPayElecCharge);
		llProgress = view.findViewById(R.id.llProgress);
		llMalfunctionRepair = view.findViewById(R.id.llMalfunctionRepair);
		llSaleState = view.findViewById(R.id.llSaleState);
		tvCall = view.findViewById(R.id.tvCall);
		tvNotice = view.findViewById(R.id.tvNotice);
		tvBusinessGuide = view.findViewById(R.id.tvBusinessGuide);
		tvLogin = view.findViewById(R.id.tvLogin);

		llApplyElectricity.setOnClickListener(this);
		llElectricitySearch.setOnClickListener(this);
		llPayElecCharge.setOnClickListener(this);
		llProgress.setOnClickListener(this);
		llMalfunctionRepair.setOnClickListener(this);
		llSaleState.setOnClickListener(this);
		tvCall.setOnClickListener(this);
		tvNotice.setOnClickListener(this);
		tvBusinessGuide.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		return view;
	}

	@Override
	public void beforeView() {

	}

	@Override
	public void initData(Bundle bundle) {
	}

	/**
	 * MainActivity calls this after a successful login to refresh isLogin and the login prompt's
	 * visibility.
	 */
	public void updateData() {
		setData();
	}

	@Override
	public void setData() {
		isLogin = AppInfo.isLogined(getActivity());
		if (isLogin) {
			tvLogin.setVisibility(View.GONE);
		} else {
			tvLogin.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llApplyElectricity:
			// Apply, search and pay need a login. When logged out, the break after opening login
			// skips the target screen. Progress, repair and sale state open without any check.
			if (!isLogin) {
				ActivityManger.openLoginActivity(getActivity(), ActivityManger.RequestCode.REQUEST_CODE_LOGIN_FROM_MAIN);
				break;
			}
			ActivityManger.openApplyElectricityActivity(getActivity(), "");
			break;
		case R.id.llElectricitySearch:
			if (!isLogin) {
				ActivityManger.openLoginActivity(getActivity(), ActivityManger.RequestCode.REQUEST_CODE_LOGIN_FROM_MAIN);
				break;
			}
			ActivityManger.openElectricitySearchActivity(getActivity(), "");
			break;
		case R.id.llPayElecCharge:
			if (!isLogin) {
				ActivityManger.openLoginActivity(getActivity(), ActivityManger.RequestCode.REQUEST_CODE_LOGIN_FROM_MAIN);
				break;
			}
			ActivityManger.openPayElecChargeActivity(getActivity(), "");
			break;
		case R.id.llProgress:
			ActivityManger.openProgressActivity(getActivity(), "");
			break;
		case R.id.llMalfunctionRepair:
			ActivityManger.openMalfunctionRepairActivity(getActivity(), "");
			break;
		case R.id.llSaleState:
			ActivityManger.openSaleStateActivity(getActivity(), "");
			break;
		case R.id.tvCall:
			try {
				// An empty number from AppInfo.getSystemPhone shows a toast instead of dialing. If
				// no activity can handle the call, the ActivityNotFoundException is caught and a
				// different toast is shown.
				String phone = AppInfo.getSystemPhone(getActivity());
				if (!TextUtils.isEmpty(phone)) 
					CallTel.call(getActivity(), phone);
				else {
					ToastUtils.showToast("未获取到客服电话");
				}
			} catch (ActivityNotFoundException e) {
				ToastUtils.showToast("没有拨号功能，无法拨打电话");
			}
			break;
		case R.id.tvNotice:
			ActivityManger.openNoticeActivity(getActivity(), "");
			break;
		case R.id.tvBusinessGuide:
			ActivityManger.openBusinessGuideActivity(getActivity(), "");
			break;
		case R.id.tvLogin:
			// Uses the same request code as the gated entries, so a successful login refreshes
			// every main page.
			ActivityManger.openLoginActivity(getActivity(), ActivityManger.RequestCode.REQUEST_CODE_LOGIN_FROM_MAIN);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
