/*
 * Opens a board's topic list. open() packs the board id and title into the intent, and onCreate
 * reads them back, sets the action bar title and hosts a ProductHotBrandFragment built with that
 * id.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * 一个版块（群）的话题列表：版块 id 在 "groupId"，标题在 "titleml"（群列表传的是 "title"）。
 * 列表是 ProductHotBrandFragment 按版块 id 分页加载的最新话题，点一条打开帖子。
 */
public class NewHoneyReportActivity extends ActivityBase {

	private String mGroupId;

	public static void open(Context context, String groupId, String title) {
		Intent intent = new Intent();
		intent.setClass(context, NewHoneyReportActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("titleml", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_content_fragement);
		mGroupId = getIntent().getStringExtra("groupId");
		String title = getIntent().getStringExtra("titleml");
		// Callers that did not go through open() put the title under "title", so either key yields
		// a title.
		if (title == null) {
			title = getIntent().getStringExtra("title");
		}
		setTitle(title);
		initActionBar_Base();

		FragmentManager fm = getSupportFragmentManager();
		// After re-creation the fragment manager restores the fragment under its class-name tag,
		// so the list is added only on first creation and never twice.
		Fragment fragment = fm.findFragmentByTag(ProductHotBrandFragment.class.getName());
		if (fragment == null) {
			fm.beginTransaction().add(R.id.contentFragement, new ProductHotBrandFragment(mGroupId),
					ProductHotBrandFragment.class.getName()).commit();
		}
	}
}
