/*
 * Shows a fans list for the user id passed as the oud extra, with a total label in the action bar.
 * FansListFragment loads the list and posts the count on the event bus. This activity subscribes
 * only while resumed, stores the count and hands it to a main-thread Handler that updates the
 * label.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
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
 * @类说明：粉丝列表
 */
public class FansListActivity extends ActivityBase {
	private String oud;
	View mBack;
	private TextView mTitle;
	private FansListFragment mWebFragment;
	TextView totleTextView;
	/**
	 * Holds the last total received from the bus; updateFansCount writes it and the handler reads
	 * it.
	 */
	String Count;

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mBack) {
				finish();
			}
		}
	};

	private void addFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// A fragment restored into the content container is reused; the cast assumes nothing else
		// sits there.
		mWebFragment = (FansListFragment) fm.findFragmentById(R.id.content);
		if (mWebFragment != null) {
			return;
		}
		mWebFragment = FansListFragment.newInstance(oud);
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.content, mWebFragment);
		ft.commitAllowingStateLoss();
	}

	private void initActionBar() {
		mBack = findViewById(R.id.menu);
		mBack.setOnClickListener(click);
		// oud is read here, so initActionBar must run before addFragment, which passes it to the
		// fragment.
		oud = getIntent().getStringExtra("oud");
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText("粉丝");
		
		totleTextView = (TextView) findViewById(R.id.total);
		totleTextView.setTypeface(AppContext.getInstance().getTypeface());
		totleTextView.setText("粉丝0");
		totleTextView.setVisibility(View.VISIBLE);
	}

	public static void open(Context context, String oud) {
		Intent intent = new Intent();
		intent.setClass(context, FansListActivity.class);
		intent.putExtra("oud", oud);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fanslist);
		initActionBar();
		addFragment();
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	 /**
	  * The Handler is created with the activity, so its messages run on the main thread's looper,
	  * where the label may be touched.
	  */
	 private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11: {
				totleTextView.setVisibility(View.VISIBLE);
				totleTextView.setText("粉丝:" + Count);
			}
				break;
			case 12: {
				totleTextView.setVisibility(View.VISIBLE);
				totleTextView.setText("粉丝:" + Count);
			}
				break;
			// An empty or null count hides the label. A count of 12, for example, shows the fans
			// prefix followed by 12.
			case 10: {
				if (StringUtils.isEmpty(Count)) {
					totleTextView.setVisibility(View.GONE);
				} else {
					totleTextView.setVisibility(View.VISIBLE);
					totleTextView.setText("粉丝:" + Count);
				}
			}
				break;

			default:
				break;
			}
		}
		 
	 };
	 
	/**
	 * Only event id 20, which FansListFragment posts after a full load, is handled. The count is
	 * stored before message 10 is sent, so the handler reads the new value.
	 */
	@Subscribe
	public void updateFansCount(GuiFangUpdateCountEvent event) {
		switch (event.eventId) {
		case 20:{
			Count = event.count;
			mHandler.sendEmptyMessage(10);
		}
			break;

		default:
			break;
		}
	}

}
