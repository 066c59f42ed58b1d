/*
 * Shows the friends' activity feed screen: onCreate inflates activity_setting, wires a title bar
 * whose back button finishes the activity, and on a fresh start adds a FriendsDynamicsFragment
 * into R.id.myListView. open() starts it from any context.
 */
package com.mirara.gmmz.android.ui.ninetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class FriendsDynamicsActivity extends ActivityBase
{
	View mBack;

	private TextView mTitle;

	private FriendsDynamicsFragment mWebFragment;

	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == mBack) {
				FriendsDynamicsActivity.this.finish();
			}
		}
	};

	/**
	 * Runs only when onCreate got no saved state, since on recreation the fragment manager
	 * restores the fragment it already holds and adding again would stack a second copy;
	 * commitAllowingStateLoss lets the commit through even after state has been saved.
	 */
	private void addFragment() {
		this.mWebFragment = new FriendsDynamicsFragment();
		FragmentTransaction localFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		localFragmentTransaction.add(R.id.myListView, this.mWebFragment);
		localFragmentTransaction.commitAllowingStateLoss();
	}

	private void initActionBar() {
		this.mBack = findViewById(R.id.btn_back);
		this.mBack.setOnClickListener(this.click);
		this.mTitle = ((TextView) findViewById(R.id.txv_title));
		this.mTitle.setText("好友动态");

	}

	public static void open(Context context) {
		Intent localIntent = new Intent();
		localIntent.setClass(context, FriendsDynamicsActivity.class);
		context.startActivity(localIntent);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_setting);
		initActionBar();
		if (paramBundle == null) {
			addFragment();
		}
	}

	protected void onResume() {
		super.onResume();
	}
}
