/*
 * Hosts LearnMakeUpFragment in the shared content container, under a title set before the action
 * bar is initialised.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.LearnMakeUpFragment;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * 学化妆：按分类列出化妆课程（LearnMakeUpFragment），点分类里的一项打开 LearnMakeUpItemActivity。
 */
public class LearnMakeUpActivity extends ActivityBase {

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LearnMakeUpActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_content_fragement);
		setTitle("学化妆");
		initActionBar_Base();

		FragmentManager fm = getSupportFragmentManager();
		// The fragment is tagged with its class name. After recreation the restored instance is
		// found here and no second one is added over it.
		Fragment fragment = fm.findFragmentByTag(LearnMakeUpFragment.class.getName());
		if (fragment == null) {
			fm.beginTransaction().add(R.id.contentFragement, LearnMakeUpFragment.newInstance(),
					LearnMakeUpFragment.class.getName()).commit();
		}
	}
}
