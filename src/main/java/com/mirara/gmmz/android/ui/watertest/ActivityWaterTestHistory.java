/*
 * Screen that shows the water test history list inside the shared fragment-container layout. Other
 * screens start it through open, and onCreate sets the layout and action bar before adding the
 * history fragment.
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
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityWaterTestHistory extends ActivityBase{

	public static void open(Context ctx){
		Intent intent = new Intent();
		intent.setClass(ctx, ActivityWaterTestHistory.class);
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
		initActionBar_Base();		
		initFragment();
  	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The tag lookup matters when the activity is recreated: the fragment manager has already
	 * restored the fragment, so adding another would stack a second copy in the container.
	 */
	private void initFragment(){
		FragmentManager fm = getSupportFragmentManager();
		Fragment f = fm.findFragmentByTag(FragmentWaterTestHistory.class.getSimpleName());
		
		if (f == null){
			FragmentTransaction ft = fm.beginTransaction();
			f = FragmentWaterTestHistory.instance();
			ft.add(R.id.ll_content, f, FragmentWaterTestHistory.class.getSimpleName());
			ft.commit();
		}
	}
}
