/*
 * Shows a test history screen whose content is a single HCTS_LastTabbFragment placed in the
 * addhavecardtabb container. The activity itself only applies the app typeface to the title and
 * closes on the back icon, and open() starts it from any Context.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.guifang.HCTS_LastTabbFragment;

/**
 * 测肤记录查看
 */
public class ActivityHaveCardTestSkinHostory extends ActivityBase implements
		View.OnClickListener {
	private TextView mTitle;
	private ImageView iv_Back;
	private HCTS_LastTabbFragment mHaveCardTabbFragment;

	private void addFragment() {
		mHaveCardTabbFragment = new HCTS_LastTabbFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.addhavecardtabb, mHaveCardTabbFragment);
		// commitAllowingStateLoss lets the add go through even after state has been saved, at the
		// cost of the add being lost if the activity is then killed.
		transaction.commitAllowingStateLoss();
	}

	private void innitView() {
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		iv_Back = (ImageView) findViewById(R.id.iv_Back);
		iv_Back.setOnClickListener(this);
	}

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityHaveCardTestSkinHostory.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_Back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testskin_fragemnt_havecard_tabb);
		innitView();
		// After recreation the fragment manager restores the earlier fragment itself, so adding
		// only on a fresh start avoids stacking a second copy in the container; in that case
		// mHaveCardTabbFragment stays null.
		if (savedInstanceState == null) {
			addFragment();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
