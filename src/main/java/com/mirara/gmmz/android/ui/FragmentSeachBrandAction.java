/*
 * Search screen for brands and shops: three tab titles from a string array sit over a pager with
 * swiping disabled, and its page count equals that array's length. onCreate loads the titles.
 * onCreateView inflates the layout and runs initView, which binds the titles and builds the
 * adapter, then runs doData to fill three entry lists. The titles must be loaded before initView,
 * because both the title binding and the adapter constructor read mData.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.guifang.Info;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.widget.EnableDisableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索-品牌店铺
 */
public class FragmentSeachBrandAction extends FragmentBase {
	private EnableDisableViewPager mEnViewPage;
	private ThreeTypeAdapter mThreeAdapter;
	String[] mData;
	private TextView choose_one;
	private TextView choose_two;
	private TextView choose_three;
	private ImageView choose_one_line;
	private List<Info> list1;
	private List<Info> list2;
	private List<Info> list3;

	/**
	 * Builds three lists of fifteen generated entries each, names numbered 0 to 14, all marked not
	 * clickable.
	 */
	private void doData() {
		list1 = new ArrayList<Info>();
		for (int i = 0; i < 15; i++) {
			Info info = new Info();
			info.setName("七达兔" + i);
			info.setIsClicable(false);
			list1.add(info);
		}

		list2 = new ArrayList<Info>();
		for (int i = 0; i < 15; i++) {
			Info info = new Info();
			info.setName("牛魔王" + i);
			info.setIsClicable(false);
			list2.add(info);
		}

		list3 = new ArrayList<Info>();
		for (int i = 0; i < 15; i++) {
			Info info = new Info();
			info.setName("孙悟空" + i);
			info.setIsClicable(false);
			list3.add(info);
		}
	}

	private void initView(View view) {
		choose_one = (TextView) view.findViewById(R.id.tab_one_title);
		choose_two = (TextView) view.findViewById(R.id.tab_two_title);
		choose_three = (TextView) view.findViewById(R.id.tab_three_title);
		mEnViewPage = (EnableDisableViewPager) view.findViewById(R.id.my_viewpager);
		// 设置头部标题
		choose_one.setText(mData[0]);
		choose_two.setText(mData[1]);
		choose_three.setText(mData[2]);
		// 禁止viewpager滑动
		mEnViewPage.setEnabled(false);
		setFragmentAdapter();
	}

	public static FragmentSeachBrandAction newInstance() {
		FragmentSeachBrandAction f = new FragmentSeachBrandAction();
		Bundle args = null;
		f.setArguments(args);
		return f;
	}

	private void setFragmentAdapter() {
		// The child fragment manager ties the pages to this fragment's lifecycle rather than the
		// activity's.
		mThreeAdapter = new ThreeTypeAdapter(this, getChildFragmentManager());
		mEnViewPage.setAdapter(mThreeAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mData = getResources().getStringArray(R.array.tabsArray_three);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		super.onCreateView(inflater, vg, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_category_threetitle_layout, vg, false);
		initView(rootView);
		doData();
		return rootView;
	}

	static class ThreeTypeAdapter extends FragmentStatePagerAdapter {
		private int mSize;
		final FragmentSeachBrandAction fragment;

		public ThreeTypeAdapter(FragmentSeachBrandAction fs, FragmentManager fm) {
			super(fm);
			this.fragment = fs;
			// The page count is fixed when the adapter is constructed, from the length of the
			// title array.
			mSize = fs.mData.length;

		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page whenever
			// notifyDataSetChanged is called.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			return null;
		}

	}

}
