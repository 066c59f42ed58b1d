/*
 * Hosts a BrandsFragment under a fixed brands title, optionally scoped by an oid passed through
 * open. The menu view acts as a back button. The layout is the same one the comments screen uses.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.BrandsFragment;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * @类说明：我的贵妃--品牌
 */
public class BrandsActivity extends ActivityBase {
	private String oid;
	View mBack;
	private TextView mTitle;
	private BrandsFragment mWebFragment;

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mBack) {
				finish();
			}
		}
	};

	private void addFragment() {
		// After recreation the fragment manager restores the fragment into the content container,
		// so the restored one is reused instead of stacking a second on top.
		Fragment existing = getSupportFragmentManager().findFragmentById(R.id.content);
		if (existing instanceof BrandsFragment) {
			mWebFragment = (BrandsFragment) existing;
			return;
		}
		// A null oid, as when the activity is started without the extra, selects the no-argument
		// constructor.
		if(oid==null){
			mWebFragment = new BrandsFragment();
		}else{
			mWebFragment = new BrandsFragment(oid);
		}
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.content, mWebFragment);
		// commitAllowingStateLoss does not throw when state has already been saved. The add may
		// then be missing after a later restore.
		ft.commitAllowingStateLoss();
	}

	private void initActionBar() {
		mBack = findViewById(R.id.menu);
		mBack.setOnClickListener(click);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText("品牌");

	}

	public static void open(Context context, String id) {
		Intent intent = new Intent();
		intent.setClass(context, BrandsActivity.class);
		intent.putExtra("oid", id);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		oid=getIntent().getStringExtra("oid");
		// oid is read first because addFragment chooses the constructor from it.
		initActionBar();
		addFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	

}
