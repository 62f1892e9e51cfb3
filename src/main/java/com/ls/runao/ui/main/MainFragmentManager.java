/*
 * Creates the three main-screen fragments, each with an argument bundle that getBundle builds from
 * the same three strings.
 */
package com.ls.runao.ui.main;

import android.os.Bundle;

/**
 * 
 * 描述：首页Fragment管理类
 * @文件名：MainFragmentManager.java
 *
 */
public class MainFragmentManager {

	public static MainDiscoverFragment getDiscoverFragment(String... params) {
		MainDiscoverFragment fragment = new MainDiscoverFragment();
		Bundle bundle = getBundle(params);
		fragment.setArguments(bundle);
		return fragment;
	}
 
	public static MainBusinessHallFragment getBusinessHallFragment(String... params) {
		MainBusinessHallFragment fragment = new MainBusinessHallFragment();
		Bundle bundle = getBundle(params);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static MainMyFragment getMyFragment(String... params) {
		MainMyFragment fragment = new MainMyFragment();
		Bundle bundle = getBundle(params);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	// params: user id, user role, org number
	private static Bundle getBundle(String... params) {
		Bundle bundle = new Bundle();
		// Needs at least three params, in the order noted above. Fewer throws
		// ArrayIndexOutOfBoundsException, extras are ignored, and null values are stored as given.
		bundle.putString("USER_ID", params[0]);
		bundle.putString("USER_ROLE", params[1]);
		bundle.putString("SYS_USER_ORGNO", params[2]);
		return bundle;
	}
	
}
