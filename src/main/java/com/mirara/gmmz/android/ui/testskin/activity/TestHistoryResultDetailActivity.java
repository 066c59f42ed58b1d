/*
 * Shows the skin test history as five pages, one per face part, switched through a row of five tab
 * labels above a pager. A tab click selects that label and moves the pager. The page-change
 * listener then sets the title from the page titles array and syncs the tab highlight, so both
 * paths end in the same selected state. Each page is a TestHistoryResultNewFragment that receives
 * its part through a "Part" argument.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.widget.EnableDisableViewPager;

import java.util.ArrayList;
import java.util.List;

public class TestHistoryResultDetailActivity extends BaseIncludeBarActivity {

	EnableDisableViewPager mPager;
	/**
	 * Tab labels in page order; an index in this list is also the page index.
	 */
	List<TextView> mTabTextViews = new ArrayList<TextView>();
	/**
	 * Loaded in onCreate from a string array and indexed by page, so it needs at least five
	 * entries.
	 */
	String[] mPageTitles;
	
	/**
	 * Starts the activity with a plain explicit intent and no extras.
	 */
	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, TestHistoryResultDetailActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_testskin_test_history_result_detail);
		findBaseView();
		
		mTabTextViews.add((TextView) findViewById(R.id.tab));
		mTabTextViews.add((TextView) findViewById(R.id.tab2));
		mTabTextViews.add((TextView) findViewById(R.id.tab3));
		mTabTextViews.add((TextView) findViewById(R.id.tab4));
		mTabTextViews.add((TextView) findViewById(R.id.tab5));
		
		mPager = (EnableDisableViewPager) findViewById(R.id.pager);
		//用于切换tab	
		mPager.setEnabled(false);
		
		for(int i = 0; i < mTabTextViews.size(); i++) {
			mTabTextViews.get(i).setOnClickListener(new View.OnClickListener(){
	            @Override
	            public void onClick(final View v) {
	            	// Clicks on an already selected tab are ignored, so the pager is not reset to
	            	// the page it already shows.
	            	if(!v.isSelected()) {
	            		onTabClick(v.getId());
	            	}
	            }
	        });
		}
		
		setTitleTitle(getResources().getString(R.string.ui_test_history_result));
		mPageTitles = getResources().getStringArray(R.array.skin_parts_dynamic);
		// The first tab is highlighted before the adapter is set, matching the pager's initial
		// page 0.
		updateTab(0);
		this.clearLeftView();
		// This fixed text replaces the title set above and stays until a page change sets a page
		// title.
		setTitleTitle("历史测肤记录");
		// ViewPager raises a limit below 1 to 1, so neighbouring pages are still kept.
		mPager.setOffscreenPageLimit(0);
		// The adapter is attached only after mPageTitles is loaded, because getPageTitle reads it.
		mPager.setAdapter(new TestResultDetailPageAdapter(getSupportFragmentManager()));
		mPager.setOnPageChangeListener(mOnPageChangeListener);
	}
	

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			clearLeftView();
			// Selecting page n sets the title to mPageTitles[n]; page 2, for example, takes the
			// third entry.
			setTitleTitle(mPageTitles[arg0]);
			
			updateTab(arg0);
		}

	};

	/**
	 * 用于切换fragme也
	 * @param tabId
	 */
	final void onTabClick(final int tabId) {
		// Matches labels by view id: the matching label is selected and its list index becomes the
		// pager index, and the others are cleared. The pager move then fires onPageSelected, which
		// runs updateTab for the same index.
		for(int i = 0; i < mTabTextViews.size(); i++) {
			TextView tv = mTabTextViews.get(i);
			if(tv.getId() == tabId) {
				tv.setSelected(true);
				onTabChange(i);
			} else {
				tv.setSelected(false);
			}
		}
	}
	
	private void onTabChange(int tabIndex) {
		// Passing false switches pages without a scroll animation.
		mPager.setCurrentItem(tabIndex, false);
	}
	
	/**
	 * 用来更新tab
	 * @param pos
	 */
	final void updateTab(int pos) {
		for(int i = 0; i < mTabTextViews.size(); i++) {
			TextView tv = mTabTextViews.get(i);
			if(i == pos) {
				tv.setSelected(true);
			} else {
				tv.setSelected(false);
			}
		}
	}
	
	class TestResultDetailPageAdapter extends FragmentPagerAdapter {
		
		public TestResultDetailPageAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public int getCount() {
			// Fixed at five, matching the five tab labels and the part names in getItem.
			return 5;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment exists yet for the position,
			// so each part's fragment is built once per fragment manager.
			TestHistoryResultNewFragment f = new TestHistoryResultNewFragment();
			Bundle args = new Bundle();
			String part = "";
			// Positions map to parts: 0 is cheek, 1 eye, 2 tarea, 3 forehead and 4 jaw; any other
			// position would leave an empty string.
			if (position == 0) {
				part = "cheek";
			} else if (position == 1) {
				part = "eye";
			} else if (position == 2) {
				part = "tarea";
			} else if (position == 3) {
				part = "forehead";
			} else if (position == 4) {
				part = "jaw";
			}
			args.putString("Part", part);
			f.setArguments(args);
			return f;
		}
		
		@Override
		public CharSequence getPageTitle(int pos) {
			return mPageTitles[pos];
		}
	}
}
