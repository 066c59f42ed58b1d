/*
 * Shows two tabs, fans and followed users, for the user id passed in the "oud" extra; an empty id
 * only changes the title here. onCreate binds the tab headers and the back view, recovers tagged
 * fragments after recreation, then shows the requested tab. showTab adds each list fragment the
 * first time and afterwards only shows or hides it. While resumed, the activity is on the event
 * bus, so count events from the two lists relabel the tabs. The back view posts the latest follow
 * count before finishing.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.GuiFangUpdateCountEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;

/**
 * 粉丝和关注（闺房头部的两个数字）：两页 FansListFragment 和 WatchListFragment，open 的 tab 0 粉丝、1 关注。
 * 返回时把关注数以事件 30 交回闺房。
 */
public class FanWatchListActivity extends ActivityBase {

	/**
	 * A missing extra is normalised to an empty string in onCreate, so the title test and both
	 * newInstance calls never receive null.
	 */
	private String oud;
	private TextView mTitle, tabFans, tabWatch;
	private Fragment fansFragment, watchFragment;
	/**
	 * Both stay null until a count event arrives, and updateTabText then shows only the bare
	 * label.
	 */
	private String fansCount, watchCount;

	public static void open(Context context, String oud, int tab) {
		Intent intent = new Intent();
		intent.setClass(context, FanWatchListActivity.class);
		intent.putExtra("oud", oud);
		intent.putExtra("tab", tab);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fan_watch_list);
		oud = getIntent().getStringExtra("oud");
		if (oud == null) {
			oud = "";
		}
		mBack = findViewById(R.id.tv_fan_watch_back);
		mBack.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.tv_fan_watch_title);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText(StringUtils.isEmpty(oud) ? "我的粉丝和关注" : "粉丝和关注");
		tabFans = (TextView) findViewById(R.id.tv_two_tabs_left);
		tabWatch = (TextView) findViewById(R.id.tv_two_tabs_right);
		tabFans.setOnClickListener(this);
		tabWatch.setOnClickListener(this);
		updateTabText();
		// After recreation the FragmentManager has already restored both fragments under these
		// tags, so reusing them stops showTab from adding a second copy on top.
		if (savedInstanceState != null) {
			fansFragment = getSupportFragmentManager().findFragmentByTag("fans");
			watchFragment = getSupportFragmentManager().findFragmentByTag("watch");
		}
		showTab(getIntent().getIntExtra("tab", 0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The subscription lasts only from onResume to onPause, so count events posted while this
		// screen is paused are not received.
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			// The follow count is posted only if a follow count event has arrived; otherwise back
			// just finishes.
			if (watchCount != null) {
				BusProvider.getInstance().post(new GuiFangUpdateCountEvent(30, watchCount));
			}
			finish();
		} else if (v == tabFans) {
			showTab(0);
		} else if (v == tabWatch) {
			showTab(1);
		} else {
			super.onClick(v);
		}
	}

	/** 0 粉丝，1 关注；已建的页只隐藏不重建 */
	final void showTab(int tab) {
		// Each branch adds its page the first time and shows it later, and hides the other page if
		// it exists. For example, the first open on tab 1 adds "watch" and hides nothing.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (tab == 1) {
			if (watchFragment == null) {
				watchFragment = WatchListFragment.newInstance(oud);
				ft.add(R.id.fl_two_tabs_container, watchFragment, "watch");
			} else {
				ft.show(watchFragment);
			}
			if (fansFragment != null) {
				ft.hide(fansFragment);
			}
		} else {
			if (fansFragment == null) {
				fansFragment = FansListFragment.newInstance(oud);
				ft.add(R.id.fl_two_tabs_container, fansFragment, "fans");
			} else {
				ft.show(fansFragment);
			}
			if (watchFragment != null) {
				ft.hide(watchFragment);
			}
		}
		// commitAllowingStateLoss lets a tab switch go through even after state is saved, though
		// that change may then be lost when the activity is restored.
		ft.commitAllowingStateLoss();
		// Any value other than 1 is treated as the fans tab, matching the else branch above.
		tabFans.setSelected(tab != 1);
		tabWatch.setSelected(tab == 1);
	}

	private void updateTabText() {
		// A count of "12", for example, gives the label "粉丝 12".
		tabFans.setText(StringUtils.isEmpty(fansCount) ? "粉丝" : "粉丝 " + fansCount);
		tabWatch.setText(StringUtils.isEmpty(watchCount) ? "关注" : "关注 " + watchCount);
	}

	/** 20 粉丝总数、21 关注总数（两页的第一页结果）；22/23 关注页里取消或加上关注后的关注数 */
	@Subscribe
	public void updateCount(GuiFangUpdateCountEvent event) {
		// Id 20 sets the fans count and ids 21 to 23 set the follow count. Any other id returns
		// before the labels are redrawn.
		switch (event.eventId) {
		case 20:
			fansCount = event.count;
			break;
		case 21:
		case 22:
		case 23:
			watchCount = event.count;
			break;
		default:
			return;
		}
		updateTabText();
	}
}
