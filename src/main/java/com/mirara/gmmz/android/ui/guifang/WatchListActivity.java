/*
 * Shows a follow list screen: it hosts a WatchListFragment in a container and keeps a follow count
 * label in the action bar in step with events on the shared bus. The oud string from the launching
 * intent is read before the fragment is built and handed to it. Each subscriber stores a count
 * string in Count and then sends a handler message so the label is redrawn. Bus registration in
 * onCreate is paired with unregistration in onDestroy, and pressing back posts the current Count
 * before finishing.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.GuiFangUpdateCountEvent;
import com.mirara.gmmz.android.event.IWatchEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;

public class WatchListActivity extends ActivityBase {
	private WatchListFragment mWebFragment;
	TextView totleTextView;
	View mBack;
	private String oud;
	private TextView mTitle;

	String Count;
	/**
	 * Cases 10 to 13 apply the same rule: hide the label when Count parses to 0, otherwise show it
	 * as "关注:" plus Count; only case 10 also hides it when Count is empty. The no-argument Handler
	 * binds to the main thread's looper, since the activity is built there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				if (StringUtils.isEmpty(Count)) {
					totleTextView.setVisibility(View.GONE);
					return;
				}
				if (Integer.parseInt(Count) == 0) {
					totleTextView.setVisibility(View.GONE);
				} else {
					totleTextView.setVisibility(View.VISIBLE);
					totleTextView.setText("关注:" + Count);
				}
				break;

			case 11:
				if (Integer.parseInt(Count) == 0) {
					totleTextView.setVisibility(View.GONE);
				} else {
					totleTextView.setVisibility(View.VISIBLE);
					totleTextView.setText("关注:" + Count);
				}
				break;

			case 12:
				if (Integer.parseInt(Count) == 0) {
					totleTextView.setVisibility(View.GONE);
				} else {
					totleTextView.setVisibility(View.VISIBLE);
					totleTextView.setText("关注:" + Count);
				}
				break;

			case 13:
				if (Integer.parseInt(Count) == 0) {
					totleTextView.setVisibility(View.GONE);
				} else {
					totleTextView.setVisibility(View.VISIBLE);
					totleTextView.setText("关注:" + Count);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Puts oud into the intent extras, where initActionBar reads it back.
	 */
	public static void open(Context context, String oud) {
		Intent intent = new Intent();
		intent.setClass(context, WatchListActivity.class);
		intent.putExtra("oud", oud);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvwebfragment);
		initActionBar();
		BusProvider.getInstance().register(this);
		// The fragment is added only on a fresh start, because after re-creation the fragment
		// manager restores the earlier one and adding again would stack a second list.
		if (savedInstanceState == null) {
			addFragment();
		}
	}

	private void addFragment() {
		// oud must already be read from the intent, so initActionBar has to run before this method
		// in onCreate.
		mWebFragment = WatchListFragment.newInstance(oud);
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		mFragmentTransaction.add(R.id.frag_contener_view, mWebFragment);
		// Allows the commit even after state has been saved, in which case this transaction is
		// lost on restore.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	private void initActionBar() {
		mBack = findViewById(R.id.sliding_menu_icon);
		mBack.setOnClickListener(click);
		oud = getIntent().getStringExtra("oud");
		mTitle = (TextView) this.findViewById(R.id.sliding_menu_bar_title);
		mTitle.setText("关注");
		totleTextView = (TextView) findViewById(R.id.sliding_menu_followcount_view);
		totleTextView.setTypeface(AppContext.getInstance().getTypeface());
		// Starts visible; the handler hides it once a count of 0 or an empty count arrives.
		totleTextView.setVisibility(View.VISIBLE);

	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Posts event id 30 carrying Count so other subscribers receive the last count shown
			// here.
			if (view == mBack) {
				BusProvider.getInstance().post(
						new GuiFangUpdateCountEvent(30, Count));
				finish();
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Subscribe
	public void updateFansCount(GuiFangUpdateCountEvent event) {
		// Id 21 replaces Count with the total posted by the fragment; ids 22 and 23 step it by
		// one. Example: with Count "5", id 22 logs 5 and stores "6", id 23 logs 5 and stores "4".
		switch (event.eventId) {
		case 21:
			Count = event.count;
			mHandler.sendEmptyMessage(10);
			break;
		case 22:
			int i = Integer.parseInt(Count);
			Log.d("tttt", i++ + "");
			Count = i++ + "";
			mHandler.sendEmptyMessage(11);
			break;
		case 23:
			int j = Integer.parseInt(Count);
			Log.d("tttt", j-- + "");
			Count = j-- + "";
			mHandler.sendEmptyMessage(12);
			break;
		}

	}

	@Subscribe
	public void updateWatchStyleCount(IWatchEvent event) {
		switch (event.eventId) {
		case 1006:
			// Runs only when oud is the empty string. With Count "7", a watch event stores "8" and
			// an unwatch event stores "6".
			if ("".equals(oud)) {
				int x = Integer.parseInt(Count);
				if (event.watch) {
					Log.d("tttt", x++ + "");
					Count = x++ + "";
				} else {
					Log.d("tttt", x-- + "");
					Count = x-- + "";
				}
				mHandler.sendEmptyMessage(13);
			}
			break;
		}
	}
}
