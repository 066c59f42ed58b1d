/*
 * Pages a caller-built fragment list: page i is the list's i-th fragment, and the page count is
 * the list size, or zero when the list is null.
 */
package com.mirara.gmmz.android.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 品牌选择页的三个分页（关注的、热门、全部品牌），页面由调用方建好后传入
 */
class ThreeTypeAdapter extends FragmentPagerAdapter {
	private final List<Fragment> mFragments;

	public ThreeTypeAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments == null ? 0 : mFragments.size();
	}
}
