/*
 * Thin abstract layer over the support FragmentPagerAdapter that passes the FragmentManager
 * through; subclasses still supply getCount and getItem.
 */
package com.mirara.gmmz.android.lib.verticalviewpager;

import android.support.v4.app.FragmentManager;

/**
 * 上下翻页器用的页面适配器: 每页一个 Fragment, 由子类给出页数和各页.
 */
public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	public FragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
