/*
 * Hosts a brand fragment built for the caller-supplied fromType. While in the foreground it
 * listens on the shared event bus for condition-change events. When a brand is picked (condition
 * type 1), it opens the product list filtered to that one brand. open starts it normally;
 * openResult starts it for a result with the given request code.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;

// 品牌
public class ActivityBrand extends ActivityBase {

	private String fromType;// 从哪个界面来的
	private FragmentActivityBrand mFragment;

	/**
	 * commitAllowingStateLoss lets the add go through even if the activity state has already been
	 * saved.
	 */
	private void addFragment() {
		mFragment = FragmentActivityBrand.newInstance(fromType);
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		beginTransaction.add(R.id.frag_brand_fl, mFragment);
		beginTransaction.commitAllowingStateLoss();
	}

	public static void open(Context context, String fromType) {
		Intent localIntent = new Intent();
		localIntent.setClass(context, ActivityBrand.class);
		localIntent.putExtra("fromType", fromType);
		context.startActivity(localIntent);
	}

	public static void openResult(Activity activity, String fromType, int result_code) {
		Intent localIntent = new Intent();
		localIntent.setClass(activity, ActivityBrand.class);
		localIntent.putExtra("fromType", fromType);
		activity.startActivityForResult(localIntent, result_code);
	}

	// 品类筛选状态改变
	@Subscribe
	public void doConditionChangedEventBrands(
			FragmentProductsSearchResult_ConditionChanged_Event event) {
		byte conditionType = event.coditionType;
		String name = event.condition_name;
		String id = event.condition_id;
		switch (conditionType) {
		case 1:// 改变品牌
			// The single chosen id is wrapped in a one-element array and passed with its display
			// name.
			ActivityProdcutsList.openAsBrandInit(ActivityBrand.this, new String[] { id }, name);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_frag_brand);
		fromType = getIntent().getStringExtra("fromType");
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing fragment, so adding again would stack a duplicate.
		if (paramBundle == null) {
			addFragment();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so events are delivered only while this screen
		// is in front.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}
}
