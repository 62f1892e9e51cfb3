/*
 * Hosts the app's main screen: a three-page pager of business hall, discover and personal center
 * fragments, driven by a bottom tab bar. initView binds the tab views and starts the version
 * check, and updateDatas fetches the service phone and builds the pages. Tab taps move the pager,
 * and the page listener records currentPageIndex and restyles the tabs, so the highlight follows
 * every page change. Back presses ask before quitting. Activity results go to the visible page,
 * and a successful login from the main screen refreshes all three pages.
 */
package com.ls.runao.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.widget.dialog.NoticeDialog;
import com.selmenix.common.widget.view.CustomViewPager;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetStandardCodeListService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;
import com.ls.runao.ui.update.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @描述：主页面
 * @文件名：MainActivity.java
 *
 */
public class MainActivity extends MyBaseActivity implements View.OnClickListener {

	private CustomViewPager mainViewPager;
	private LinearLayout llBusinessHall, llDiscover, llMy;
	private TextView tvBusinessHall, tvDiscover, tvMy;
	private ImageView ivBusinessHall, ivDiscover, ivMy;

	/**
	 * Index of the visible page, 0 to 2. The page listener writes it, and onActivityResult reads
	 * it to choose which fragment receives a result.
	 */
	private int currentPageIndex = 0;
	private Vibrator vibrator;

	private MainMyFragment mainMyFragment;
	private MainDiscoverFragment mainDiscoverFragment;
	private MainBusinessHallFragment mainBusinessHallFragment;

	private List<Fragment> fragments;
	private MainPagerAdapter adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_main);
		mainViewPager = findViewById(R.id.mainViewPager);
		llBusinessHall = getView(R.id.llBusinessHall);
		llDiscover = getView(R.id.llDiscover);
		llMy = getView(R.id.llMy);

		tvBusinessHall = getView(R.id.tvBusinessHall);
		tvDiscover = getView(R.id.tvDiscover);
		tvMy = getView(R.id.tvMy);

		ivBusinessHall = getView(R.id.ivBusinessHall);
		ivDiscover = getView(R.id.ivDiscover);
		ivMy = getView(R.id.ivMy);

		setListener();
		
		/**
		 * 检测更新
		 */
		UpdateUtils.getInstance().checkVersion(this);
	}

	@Override
	public void beforeView() {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every permission result is also passed to the update helper, after the base class has
		// seen it.
		UpdateUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llBusinessHall:
			// Page indices follow the order initFragment adds the fragments: 0 business hall, 1
			// discover, 2 personal center. When the page actually changes, onPageSelected updates
			// the tab styling.
			mainViewPager.setCurrentItem(0);
			break;
		case R.id.llDiscover:
			mainViewPager.setCurrentItem(1);
			break;
		case R.id.llMy:
			mainViewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	private void setListener() {
		llBusinessHall.setOnClickListener(this);
		llDiscover.setOnClickListener(this);
		llMy.setOnClickListener(this);
	}

	@Override
	public void updateDatas() {
		// Starts the service phone request and then builds the pages. Building the pages does not
		// use the request's result.
		getServPhone();
		initFragment();
	}

	/**
	 * 获取客服电话
	 */
	private void getServPhone() {
		GetStandardCodeList.Request request = new GetStandardCodeList.Request();
		// Asks for the standard code list of type service_phone. Only the first code returned is
		// used.
		request.setCodeType("service_phone");
		GetStandardCodeListService service = new GetStandardCodeListService(
				this, request);
		service.exeuce(new IServiceListener<GetStandardCodeList.Response>() {
			@Override
			public void onLoadSuccess(GetStandardCodeList.Response response) {
				// The stored phone changes only when the call succeeds, the list has at least one
				// entry and the first value is non-empty. In every other case, including
				// onLoadFailure, the value stored before is kept.
				if (BaseResponse.Judge.isRtnSuccess(response)) {
					List<GetStandardCodeList.Response.Data.Code> serverList = response.getRtnData().getCodeList();
					if (serverList != null && serverList.size() > 0) {
						if(!TextUtils.isEmpty(serverList.get(0).getCodeValue())) {
							SharedPreUtil.put(MainActivity.this, AppInfo.LOGIN_SYSTEM_PHONE, serverList.get(0).getCodeValue());
							Log.d("selmenix", "客服电话："+serverList.get(0).getCodeValue());
						} 
					}
				}
			}

			@Override
			public void onLoadFailure(String errorMsg) {
			}
		});
	}

	@Override
	public void initData() {
	}
	
	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// Each page gets the same userId, userRole and orgNo, which MainFragmentManager packs into
		// its arguments.
		mainBusinessHallFragment = MainFragmentManager.getBusinessHallFragment(userId,userRole,orgNo);	// 营业厅
		mainDiscoverFragment = MainFragmentManager.getDiscoverFragment(userId,userRole,orgNo);	// 发现
		mainMyFragment = MainFragmentManager.getMyFragment(userId,userRole,orgNo);	// 个人中心
		
		// List order fixes the page positions that onClick, setTabView and onActivityResult all
		// rely on.
		fragments = new ArrayList<Fragment>();
		fragments.add(mainBusinessHallFragment);
		fragments.add(mainDiscoverFragment);
		fragments.add(mainMyFragment);
		
		adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
		mainViewPager.setCanScroll(false);
		// With only three pages, a limit of 3 keeps every page fragment alive once created, so
		// switching tabs does not recreate them.
		mainViewPager.setOffscreenPageLimit(3);
		mainViewPager.setAdapter(adapter);
		// Resets to the first page so that the tab highlight and result routing agree with the
		// pager's initial item.
		currentPageIndex = 0;
		mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				currentPageIndex = position;
				setTabView(currentPageIndex);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The listener fires only on later changes, so the highlight for page 0 is applied
		// directly here.
		setTabView(currentPageIndex);
	}
	
	/**
	 * 设置tab的选择
	 */
	private void setTabView(int index) {
		// Every tab is first reset to the unselected color and icon, then only the tab at index is
		// highlighted. An index outside 0 to 2 leaves all three unselected.
		tvBusinessHall.setTextColor(getResources().getColor(
				R.color.main_unselecte));
		tvDiscover.setTextColor(getResources().getColor(R.color.main_unselecte));

		tvMy.setTextColor(getResources().getColor(R.color.main_unselecte));

		ivBusinessHall.setImageResource(R.drawable.ic_yyt_normal);
		ivDiscover.setImageResource(R.drawable.ic_fx_normal);
		ivMy.setImageResource(R.drawable.ic_grzx_normal);
		if (index == 0) {
			tvBusinessHall.setTextColor(getResources().getColor(
					R.color.main_selected));
			ivBusinessHall.setImageResource(R.drawable.ic_yyt_choosed);
		} else if (index == 1) {
			tvDiscover
					.setTextColor(getResources().getColor(R.color.main_selected));
			ivDiscover.setImageResource(R.drawable.ic_fx_selected);
		} else if (index == 2) {
			tvMy.setTextColor(getResources().getColor(R.color.main_selected));
			ivMy.setImageResource(R.drawable.ic_grzx_selected);
		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void opeanBack() {
		// Shown on each back press from onKeyDown. Confirming writes "false" to LOGIN_STATUS
		// before finishing the activity, while cancel changes nothing.
		NoticeDialog dialog = new NoticeDialog(this, getResources().getString(
				R.string.lab_whether_to_quit));
		dialog.setDialogListener(new NoticeDialog.DialogListener() {

			@Override
			public void ok() {
				SharedPreUtil.put(MainActivity.this, AppInfo.LOGIN_STATUS, "false");
				finish();
			}

			@Override
			public void cancel() {
				
			}
		});
		dialog.show();
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity closes only through the dialog's
		// ok button. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			opeanBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded by hand to the visible page, and only for pages 0 and 1. The
		// personal center page receives none here.
		if (currentPageIndex == 0) {
			if (mainBusinessHallFragment != null) {
				mainBusinessHallFragment.onActivityResult(requestCode, resultCode, data);
			}
		} else if (currentPageIndex == 1) {
			if (mainDiscoverFragment != null) {
				mainDiscoverFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		
		// When a login started with REQUEST_CODE_LOGIN_FROM_MAIN returns RESULT_OK, all three
		// pages refresh. The three fields are used without null checks, so initFragment must
		// already have run.
		if (requestCode == ActivityManger.RequestCode.REQUEST_CODE_LOGIN_FROM_MAIN && resultCode == Activity.RESULT_OK) {
			mainBusinessHallFragment.updateData();
			mainDiscoverFragment.updateData();
			mainMyFragment.updateData();
		}
	}
	
}
