/*
 * Click listener that finishes its SettingServiceMessageActivity only when the clicked view is
 * that activity's mBack view, and ignores any other view.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

/**
 * 
 * 返回点击
 */
class BackClickListener implements android.view.View.OnClickListener {
	final SettingServiceMessageActivity activity;

	BackClickListener(SettingServiceMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.mBack) {
			activity.finish();
		}
	}

}
