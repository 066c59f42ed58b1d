/*
 * Screen that shows a SettingServiceMessageSumFragment under a title bar, whose back view finishes
 * the activity through BackClickListener. onCreate sets the layout, wires the title bar, and adds
 * the fragment only on a fresh start.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class SettingServiceMessageActivity extends ActivityBase implements View.OnClickListener {
	/**
	 * Package-visible so that BackClickListener can compare the clicked view with it.
	 */
	View mBack;
	private TextView mTitle;
	private String mLocalHtml;
	private String mTitleStr;
	private SettingServiceMessageSumFragment mWebFragment;

	/**
	 * 添加 Fragment
	 */
	private void addFragment() {
		mWebFragment = SettingServiceMessageSumFragment.newInstance();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fTransaction = fm.beginTransaction();
		fTransaction.add(R.id.activity_common_container, mWebFragment);
		// commitAllowingStateLoss does not throw if the state was already saved, but the add can
		// then be lost on restore.
		fTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_html);
		initActionBar();
		// On recreation the fragment manager restores the earlier fragment, and adding again would
		// put a second copy in the container.
		if (savedInstanceState == null) {
			addFragment();
		}
	}

	/**
	 * 初始 action bar
	 */
	public void initActionBar() {
		mBack = findViewById(R.id.iv_back);
		mBack.setOnClickListener(click);

		mTitle = (TextView) findViewById(R.id.tv_title_top);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText("应用服务条款");    
	}

	/**
	 * Field initializers run before onCreate, so click is already set when initActionBar uses it.
	 */
	private View.OnClickListener click = new BackClickListener(this);
}
