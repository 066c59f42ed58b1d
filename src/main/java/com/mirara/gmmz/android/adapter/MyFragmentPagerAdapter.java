/*
 * Pages a fixed list of fragments and takes each page's title from the title list at the same
 * index.
 */
package com.mirara.gmmz.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页分页: 页面与标题是按下标对应的两个列表, 页数跟页面列表.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<? extends Fragment> fragmentList;
	private final List<String> titleList;

	public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> titleList) {
		super(fm);
		this.fragmentList = fragmentList;
		this.titleList = titleList;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the stored fragment for that position rather than creating a new one.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		// The page count follows the fragment list only, so the title list may be shorter.
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing title list, or a position past its end, gives an empty title instead of an
		// exception.
		return titleList == null || position >= titleList.size() ? "" : titleList.get(position);
	}
}
