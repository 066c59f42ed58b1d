/*
 * Shows the makeup video screen: onCreate inflates activity_setting, sets up a title bar whose
 * back button finishes the activity, and on a fresh start adds a MakeUpsVideoFragment into
 * R.id.myListView. open() starts it from any context.
 */
package com.mirara.gmmz.android.ui.ninetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class MakeUpsVideoActivity extends ActivityBase {

	View mBack;

	private TextView mTitle;

	private MakeUpsVideoFragment mWebFragment;

	private ImageView editImageView;



	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {

			if (v == mBack) {
				MakeUpsVideoActivity.this.finish();
			}
		}
	};

	/**
	 * Called only without saved state because the fragment manager restores its fragment on
	 * recreation; commitAllowingStateLoss lets the transaction go through even after state was
	 * saved, at the risk of it being lost.
	 */
	private void addFragment() {
		this.mWebFragment = new MakeUpsVideoFragment();
		FragmentTransaction localFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		localFragmentTransaction.add(R.id.myListView, this.mWebFragment);
		localFragmentTransaction.commitAllowingStateLoss();
	}

	private void initActionBar() {
		this.mBack = findViewById(R.id.btn_back);
		this.mBack.setOnClickListener(this.click);
		this.mTitle = ((TextView) findViewById(R.id.txv_title));
		this.mTitle.setText("美妆视频");

				// The image button is hidden and shares the listener, yet onClick handles only
				// mBack, so it has no action.
				this.editImageView = ((ImageView) findViewById(R.id.imgv_goods_talkbtn));
				this.editImageView.setOnClickListener(this.click);
				this.editImageView.setVisibility(View.GONE);
				this.editImageView.setImageResource(R.drawable.btn_empty_bg);
	}

	public static void open(Context context) {
		Intent localIntent = new Intent();
		localIntent.setClass(context, MakeUpsVideoActivity.class);
		context.startActivity(localIntent);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_setting);
		initActionBar();
		if (paramBundle == null) {
			addFragment();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
