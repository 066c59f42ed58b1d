/*
 * Hosts the brand-selection fragment full screen under a blank title; callers start it from a
 * fragment with openForResult and get the outcome in that fragment's onActivityResult. onCreate
 * sets the layout and action bar, then adds the fragment once.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class ActivityHotBrand extends ActivityBase {
	public static void openForResult(Fragment fragment, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ActivityHotBrand.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_brand);
		initActionBar_Base();
		setTitle("");

		initFragment();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager
				.findFragmentByTag(FragmentProductsSelecteGuanZhuBrand.class
						.getName());
		// Looked up by its class-name tag so a recreated activity reuses the existing fragment
		// instead of adding a second one.
		if (fragment == null) {
			fragment = FragmentProductsSelecteGuanZhuBrand.newInstance();
			fragmentManager.beginTransaction().add(R.id.act_hot_layout, fragment,
					FragmentProductsSelecteGuanZhuBrand.class.getName())
					.commit();
		}
	}

}
