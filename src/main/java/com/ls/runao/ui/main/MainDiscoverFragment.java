/*
 * Shows the discover page: its own pager of three nested child fragments, switched by a row of
 * three title tabs. setData creates the law, information and electric power science fragments and
 * installs an adapter built on the child fragment manager. Title taps move the pager, and the page
 * listener keeps currentPageIndex and the title styling in step, using the same scheme as the main
 * screen's tab bar.
 */
package com.ls.runao.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.common.widget.view.CustomViewPager;
import com.ls.runao.R;
import com.ls.runao.ui.base.BaseFragment;
import com.ls.runao.ui.discover.DiscoverFragmentManager;
import com.ls.runao.ui.discover.ElectricPowerScienceFragment;
import com.ls.runao.ui.discover.InformationFragment;
import com.ls.runao.ui.discover.LawFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 发现
 */
public class MainDiscoverFragment extends BaseFragment {

	private CustomViewPager mainViewPager;
	/**
	 * Unlike the other two children, this field is protected. It is assigned only in setData.
	 */
	protected LawFragment lawFragment;
	private InformationFragment informationFragment;
	private ElectricPowerScienceFragment electricPowerScienceFragment;
	
	private List<Fragment> fragments;
	
	private TextView tvTitle1, tvTitle2, tvTitle3;
	private ImageView ivImage1, ivImage2, ivImage3;
	private LinearLayout llTitle1, llTitle2, llTitle3;
	/**
	 * Index of the visible child page, 0 to 2, kept up to date by the page listener.
	 */
	private int currentPageIndex = 0;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_discover, null);
		mainViewPager = view
				.findViewById(R.id.mainViewPager);
		tvTitle1 = view.findViewById(R.id.tvTitle1);
		tvTitle2 = view.findViewById(R.id.tvTitle2);
		tvTitle3 = view.findViewById(R.id.tvTitle3);

		ivImage1 = view.findViewById(R.id.ivImage1);
		ivImage2 = view.findViewById(R.id.ivImage2);
		ivImage3 = view.findViewById(R.id.ivImage3);

		llTitle3 = view.findViewById(R.id.llTitle3);
		llTitle2 = view.findViewById(R.id.llTitle2);
		llTitle1 = view.findViewById(R.id.llTitle1);

		llTitle3.setOnClickListener(this);
		llTitle2.setOnClickListener(this);
		llTitle1.setOnClickListener(this);
		return view;
	}

	@Override
	public void beforeView() {

	}

	@Override
	public void initData(Bundle bundle) {
	}
	
	/**
	 * MainActivity calls this after a successful login. It has no body, so the child pages keep
	 * their current state.
	 */
	public void updateData() {
		
	}

	@Override
	public void setData() {
		
		// Each call creates three new child fragments and a new adapter, replacing whatever the
		// pager held before.
		electricPowerScienceFragment = DiscoverFragmentManager.getElectricPowerScienceFragment(userId,userRole,orgNo);
		informationFragment = DiscoverFragmentManager.getInformationFragment(userId,userRole,orgNo);
		lawFragment = DiscoverFragmentManager.getLawFragment(userId,userRole,orgNo);
		
		fragments = new ArrayList<Fragment>();
		// Position order is law at 0, information at 1 and science at 2, matching llTitle1 to
		// llTitle3 and the icons in setTabView. This differs from the order the fragments were
		// created above.
		fragments.add(lawFragment);
		fragments.add(informationFragment);
		fragments.add(electricPowerScienceFragment);
		
		mainViewPager.setCanScroll(false);
		mainViewPager.setOffscreenPageLimit(3);
		// getChildFragmentManager is used because these pages live inside another fragment's view
		// and must be nested under it.
		mainViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// Positions map one to one onto the list. Because getCount fixes three pages, the
				// null return is reached only for an index outside 0 to 2.
				switch (position) {
				case 0:
					return fragments.get(0);
				case 1:
					return fragments.get(1);
				case 2:
					return fragments.get(2);
				}
				return null;
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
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
		// Applies the first page's highlight directly, because the listener reports only later
		// changes.
		setTabView(currentPageIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llTitle1:
			mainViewPager.setCurrentItem(0);
			break;
		case R.id.llTitle2:
			mainViewPager.setCurrentItem(1);
			break;
		case R.id.llTitle3:
			mainViewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	private void setTabView(int index) {
		// Uses the same reset-then-highlight steps as MainActivity.setTabView, with this page's
		// own colors and icons. An index outside 0 to 2 leaves all titles unselected.
		tvTitle1
				.setTextColor(getResources().getColor(R.color.main_unselecte2));
		tvTitle2
				.setTextColor(getResources().getColor(R.color.main_unselecte2));
		tvTitle3
				.setTextColor(getResources().getColor(R.color.main_unselecte2));

		ivImage1.setImageResource(R.drawable.ic_fxzcfg_normal);
		ivImage2.setImageResource(R.drawable.ic_qyzx_normal);
		ivImage3.setImageResource(R.drawable.ic_fxdlkp_normal);
		if (index == 0) {
			tvTitle1.setTextColor(getResources().getColor(
					R.color.main_selected2));
			ivImage1.setImageResource(R.drawable.ic_fxzcfg_choosed);
		} else if (index == 1) {
			tvTitle2.setTextColor(getResources().getColor(
					R.color.main_selected2));
			ivImage2.setImageResource(R.drawable.ic_fxqyzx_choosed);
		} else if (index == 2) {
			tvTitle3.setTextColor(getResources().getColor(
					R.color.main_selected2));
			ivImage3.setImageResource(R.drawable.ic_fxdlkpxz);
		}
	}
}
