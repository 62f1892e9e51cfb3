/*
 * Shows the My tab: the user's name and phone when logged in, or a login entry otherwise. Login
 * state is read from AppInfo in setData, which runs on each resume and whenever MainActivity calls
 * updateData. Clicks on the menu entries route through ActivityManger; every entry except
 * complaints first requires a login.
 */
package com.ls.runao.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ls.runao.R;
import com.ls.runao.common.AppInfo;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.BaseFragment;

/*
 * 个人中心
 */
public class MainMyFragment extends BaseFragment {

	private TextView tvName, tvPhone, tvLogin;

	/**
	 * Cached by setData, as in the business hall tab; MainActivity refreshes it through updateData.
	 */
	private boolean isLogin = false;

	@Override
	public View initView(LayoutInflater inflater) {
		// Inflated without a parent, so the layout's root layout params are not applied from a
		// container.
		View view = inflater.inflate(R.layout.fragment_my, null);
		tvName = view.findViewById(R.id.tvName);
		tvPhone = view.findViewById(R.id.tvPhone);
		tvLogin = view.findViewById(R.id.tvLogin);
		// tvLogin is in this list, so the login entry is handled by the same onClick as the menu
		// entries.
		int[] entries = {R.id.tvLogin, R.id.tvBalance, R.id.tvPayRecorder, R.id.tvServiceManager,
				R.id.tvComplaintAdvice, R.id.tvSetting, R.id.tvBaseInfo};
		for (int id : entries) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void beforeView() {
	}

	@Override
	public void initData(Bundle bundle) {
	}

	/**
	 * MainActivity calls this after login, logout and profile changes.
	 */
	public void updateData() {
		setData();
	}

	/**
	 * Also on return from screens that report no result (a changed phone number).
	 */
	@Override
	public void onResume() {
		super.onResume();
		setData();
	}

	@Override
	public void setData() {
		// AppInfo is re-read each time rather than trusting the cached flag, so a logout done on
		// another screen shows up here.
		isLogin = AppInfo.isLogined(getActivity());
		// When logged in, the login entry is hidden and name and phone are shown; when logged out,
		// both texts are cleared.
		tvLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
		setText(tvName, isLogin ? AppInfo.getUserName(getActivity()) : "");
		setText(tvPhone, isLogin ? AppInfo.getPhone(getActivity()) : "");
	}

	@Override
	public void onClick(View v) {
		// Only the complaint entry opens without login.
		if (v.getId() == R.id.tvComplaintAdvice) {
			ActivityManger.openComplaintAdviceActivity(getActivity());
			return;
		}
		// When logged out, tapping any entry, including tvLogin itself, opens login with the
		// main-screen request code instead of the entry's own screen.
		if (!isLogin) {
			ActivityManger.openLoginActivity(getActivity(), ActivityManger.RequestCode.REQUEST_CODE_LOGIN_FROM_MAIN);
			return;
		}
		// tvLogin is not matched here; once logged in it is hidden and unreachable.
		switch (v.getId()) {
		case R.id.tvBalance:
			ActivityManger.openElectricityBalanceActivity(getActivity());
			break;
		case R.id.tvPayRecorder:
			ActivityManger.openPayRecorderActivity(getActivity());
			break;
		case R.id.tvServiceManager:
			ActivityManger.openServiceManagerActivity(getActivity());
			break;
		case R.id.tvSetting:
			ActivityManger.openSettingActivity(getActivity());
			break;
		case R.id.tvBaseInfo:
			ActivityManger.openBaseInfoActivity(getActivity());
			break;
		default:
			break;
		}
	}
}
