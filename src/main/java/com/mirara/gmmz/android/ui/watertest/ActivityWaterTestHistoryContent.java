/*
 * Screen for the history of one water test type, passed in the intent extra "buwei" by open.
 * onCreate reads that type first, because the title and the hosted fragment both depend on it,
 * then adds the content fragment once under its class-name tag.
 */
package com.mirara.gmmz.android.ui.watertest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper.WaterTestType;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityWaterTestHistoryContent extends ActivityBase{

	private WaterTestType mBuwei;
	private String mTitle ;
	/**
	 * The launching intent must carry the "buwei" extra; otherwise mBuwei stays null and reading
	 * its text throws a NullPointerException.
	 */
	private void initData() {
		mBuwei = (WaterTestType)getIntent().getSerializableExtra("buwei");
		mTitle = mBuwei.getTypeText();
	}
	
	private void initFragment(){
		FragmentManager fm = getSupportFragmentManager();
		Fragment f = fm.findFragmentByTag(FragmentWaterTestHistoryContent.class.getSimpleName());
		
		if (f == null){
			FragmentTransaction ft = fm.beginTransaction();
			// The current time is taken only when the fragment is first added, since a recreated
			// activity finds the existing fragment by tag and skips this branch.
			f = FragmentWaterTestHistoryContent.instance(mBuwei, System.currentTimeMillis());
			ft.add(R.id.ll_content, f, FragmentWaterTestHistoryContent.class.getSimpleName());
			ft.commit();
		}
	}
	public static void open(Context ctx ,WaterTestType buwei){
		Intent intent = new Intent();
		intent.putExtra("buwei", buwei);
		intent.setClass(ctx, ActivityWaterTestHistoryContent.class);
		ctx.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_fragment_container);
		// initData must run before setTitle and initFragment, which both read the fields it fills.
		initData();
		initActionBar_Base();		
		setTitle(mTitle);
		initFragment();
  	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
