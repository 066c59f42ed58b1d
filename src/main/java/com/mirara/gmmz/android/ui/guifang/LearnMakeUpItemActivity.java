/*
 * Hosts a LearnMakeUpItemFragment built from the "id" extra, with the "name" extra as the screen
 * title. open writes both extras.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.LearnMakeUpItemFragment;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * 一个化妆标签（课程分类中的一项）下的内容：标题是标签名，内容是 LearnMakeUpItemFragment 按 id 分页加载的列表。
 */
public class LearnMakeUpItemActivity extends ActivityBase {

	private String mId;
	private String mName;

	public static void open(Context context, String id, String name) {
		Intent intent = new Intent();
		intent.setClass(context, LearnMakeUpItemActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_content_fragement);
		mId = getIntent().getStringExtra("id");
		mName = getIntent().getStringExtra("name");
		setTitle(mName);
		initActionBar_Base();

		FragmentManager fm = getSupportFragmentManager();
		// Looking up the class-name tag means a recreated activity keeps the restored fragment
		// with its own state instead of adding a new one built from mId.
		Fragment fragment = fm.findFragmentByTag(LearnMakeUpItemFragment.class.getName());
		if (fragment == null) {
			fm.beginTransaction().add(R.id.contentFragement, new LearnMakeUpItemFragment(mId),
					LearnMakeUpItemFragment.class.getName()).commit();
		}
	}
}
