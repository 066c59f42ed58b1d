/*
 * Builds its layout in code: a white row of two equal-width tabs above a FrameLayout that fills
 * the rest of the screen. select swaps a child fragment into that FrameLayout through the child
 * fragment manager and recolours the tabs, and a click on either tab calls it. The first selection
 * happens in onActivityCreated, once the views exist.
 */
package com.mirara.gmmz.android.ui.tryout;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.ui.TryOutFragment;

/**
 * 试用总页：登录且有过试用的用户，上面两个标签“全部试用”“我的试用”，
 * 下面分别是 TryOutFragment（试用列表）和 TryOutSuccessFragment（正在试用或已经试用）
 */
public class TryOutZongFragment extends Fragment implements View.OnClickListener {

	/**
	 * The content FrameLayout has no XML id, so this fixed id is set on it for the fragment
	 * transaction to find.
	 */
	private static final int CONTAINER_ID = 0x1f0e0001;

	private TextView mAllTab;
	private TextView mMineTab;
	/**
	 * -1 means no tab is selected yet, so the first select(1) gets past the repeat check.
	 */
	private int mSelected = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(getActivity());
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		tabs.setBackgroundColor(Color.WHITE);
		mAllTab = createTab("全部试用");
		mMineTab = createTab("我的试用");
		tabs.addView(mAllTab);
		tabs.addView(mMineTab);
		root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout content = new FrameLayout(getActivity());
		content.setId(CONTAINER_ID);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}

	private TextView createTab(String text) {
		TextView tab = new TextView(getActivity());
		tab.setText(text);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(15);
		// Converts 10 dp of top and bottom padding to pixels; at a density of 2.0 that is 20 px.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		tab.setPadding(0, pad, 0, pad);
		tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		tab.setOnClickListener(this);
		return tab;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 有试用记录才会进这个界面，先显示“我的试用”
		select(1);
	}

	@Override
	public void onClick(View v) {
		if (v == mAllTab) {
			select(0);
		} else if (v == mMineTab) {
			select(1);
		}
	}

	private void select(int index) {
		// Tapping the tab that is already shown does nothing, so its fragment is not rebuilt.
		if (index == mSelected) {
			return;
		}
		mSelected = index;
		mAllTab.setTextColor(Color.parseColor(index == 0 ? "#ff7db1" : "#666666"));
		mMineTab.setTextColor(Color.parseColor(index == 1 ? "#ff7db1" : "#666666"));
		// A new fragment is made on each switch, so going back to a tab loads it from scratch.
		// commitAllowingStateLoss avoids an exception when the switch comes after the state has
		// been saved.
		Fragment fragment = index == 0 ? new TryOutFragment() : new TryOutSuccessFragment();
		getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment)
				.commitAllowingStateLoss();
	}
}
