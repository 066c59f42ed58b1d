/*
 * Shows a brand list without dividers, filled from the htc entries of the shared AppTools brand
 * message list, for a caller that started it for a result.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.guifang.ContentChooseBrandAdapter;
import com.mirara.gmmz.android.bean.guifang.ChooseBrandMessageList;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.AppTools;

public class ActivityChooseBrand extends ActivityBase {

	private boolean isFirstState;// 是否从第一页进入

	private ListView refreshlistView;
	private ContentChooseBrandAdapter adapter;

	public static void openForResult(Activity localContext, int result_code) {
		Intent localIntent = new Intent();
		localIntent.setClass(localContext, ActivityChooseBrand.class);
		// Always passes false, the same value onCreate falls back to, so isFirstState is false for
		// every launch through this method.
		localIntent.putExtra("isFirst", false);
		localContext.startActivityForResult(localIntent, result_code);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_chooseorgoodatbrand);
		isFirstState = getIntent().getBooleanExtra("isFirst", false);

		refreshlistView = (ListView) findViewById(R.id.chooseorgoodat_brand_list);
		refreshlistView.setDividerHeight(0);
		// The data comes from an in-memory singleton rather than a request, so the list is filled
		// as soon as the screen is created.
		ChooseBrandMessageList messageList = AppTools.getInstance().getChooseBrandMessageList();
		adapter = new ContentChooseBrandAdapter(ActivityChooseBrand.this, messageList.getHtc());
		refreshlistView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
