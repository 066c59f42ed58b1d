/*
 * Supplies a ViewPager with a fixed set of list fragments and their tab titles, both indexed by
 * page position; the page count comes from the fragment list alone, so the title list needs at
 * least as many entries.
 */
package com.mirara.gmmz.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;

import java.util.ArrayList;
import java.util.List;

public class HotBrandFragmentPagerAdapter extends FragmentPagerAdapter{

	private List<AbsFragmentListViewRefreshAndLoadmore>	hotBrandfragmentList;
	private List<String> titleList;

	public HotBrandFragmentPagerAdapter(FragmentManager fm,ArrayList<AbsFragmentListViewRefreshAndLoadmore> hotBrandfragmentList, List<String> titleList) {
		super(fm);
		this.hotBrandfragmentList = hotBrandfragmentList;
		this.titleList = titleList;
	}

	@Override
	public int getCount() {
		return hotBrandfragmentList.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		return hotBrandfragmentList.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The title for position i is entry i of titleList, matching fragment i from getItem.
		return titleList.get(position);
	}
}
