package com.mirara.gmmz.android.ui.jifu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mirara.gmmz.android.lib.verticalviewpager.FragmentPagerAdapter;

/**
 * Serves the two fragment instances that onCreate creates (or takes back from a recreation), so the activity's references are the
 * fragments shown. Position 0 is the test and 1 the analysis, matching onPageSelected.
 */
class MyPagerAdapter extends FragmentPagerAdapter {

	final SkinTestActivity activity;
	
	public MyPagerAdapter(SkinTestActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (position == 0) {
			fragment = activity.mSkinTestFragment;
		} else if (1 == position) {
			fragment = activity.mAnalysisFragment;
		}

		return fragment;
	}

}
