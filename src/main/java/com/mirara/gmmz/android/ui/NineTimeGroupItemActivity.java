/*
 * Hosts one group's item list. It reads the title, groupId, group list and target item from the
 * starting Intent, fills the action bar and, on a fresh start, adds a NineTimeGroupItemFragment
 * built from the groupId. One click listener serves two views: the back button finishes the
 * activity, and the edit icon opens MultipleChoiceListView with item.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

import java.util.ArrayList;

public class NineTimeGroupItemActivity extends ActivityBase {
	private NineTimeGroupItemFragment mWebFragment;
	private TextView mTitle;
	View mBack;
	ImageView editImageView;
	Nine_Time_Group_item item;//需要移动到的group item
	private String mTitleStr;
	private String mLocalHtml;
	private ArrayList<Nine_Time_Group_item> items;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		mTitleStr = getIntent().getStringExtra("title");
		// mLocalHtml holds the groupId extra, and the fragment is constructed with it.
		mLocalHtml = getIntent().getStringExtra("groupId");
		// open puts only groupId and title, so when the activity starts through it, items and item
		// are null.
		items = getIntent().getParcelableArrayListExtra("list");
		item = (Nine_Time_Group_item) getIntent().getParcelableExtra("group_item");
		initActionBar();
		// On recreation the FragmentManager restores the fragment it already holds, so adding only
		// on a fresh start keeps a single copy.
		if (savedInstanceState == null) {
			addFragment();
		}
	}

	/**
	 * 支持fragment 添加功能
	 */
	private void addFragment() {
		mWebFragment = new NineTimeGroupItemFragment(mLocalHtml);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fragment_webview, mWebFragment);
		// commitAllowingStateLoss does not throw if the activity state was already saved, but the
		// transaction may then be lost.
		ft.commitAllowingStateLoss();
	}

	private void initActionBar() {
		mBack = findViewById(R.id.action_bar_back);
		mBack.setOnClickListener(click);
		editImageView = (ImageView) findViewById(R.id.action_bar_right_setting_iv);
		editImageView.setOnClickListener(click);
		// The edit icon has a listener but starts invisible, and invisible views receive no
		// touches, so its branch runs only once the icon is made visible.
		editImageView.setVisibility(View.INVISIBLE);
		editImageView.setImageResource(R.drawable.edit_icon);
		mTitle = (TextView) findViewById(R.id.action_bar_title_tv);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText(mTitleStr);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks are matched by identity against mBack and editImageView, so initActionBar
			// must set both fields before any click arrives.
			if (v == mBack) {
				finish();
			} else if (v == editImageView) {
				// 进入 选择 移动到 文件夹的 界面。
				Intent intent = new Intent(
						NineTimeGroupItemActivity.this,
						MultipleChoiceListView.class);
				
				intent.putExtra("listTo",item);
				startActivity(intent);
			}
		}
	
	};

	public static void open(Context context, String name, String title ) {
		Intent intent = new Intent();
		intent.setClass(context, NineTimeGroupItemActivity.class);
		intent.putExtra("groupId", name);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
