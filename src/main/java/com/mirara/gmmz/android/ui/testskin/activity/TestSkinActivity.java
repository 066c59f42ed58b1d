/*
 * Hosts the skin-test home screen. It sets up a title bar with a back arrow and places a new
 * TestSkinFragment in the content container. When started with the "isFirst" extra set to true, it
 * shows a teaching overlay, and tapping the overlay hides it.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;

/**
 * 测肤神器首页面
 */
public class TestSkinActivity extends BaseIncludeBarActivity implements
		View.OnClickListener {
	private ImageView ivLeft_back, ivRight_video;
	private TextView mTitle;
	private boolean isFirstState;
	RelativeLayout teachRelativeLayout;

	private void initView() {
		ivLeft_back = (ImageView) findViewById(R.id.iv_back);
		ivRight_video = (ImageView) findViewById(R.id.iv_right);
		// The right-hand icon is hidden, and onClick has no case for its id, so a click on it
		// falls to the default branch and does nothing.
		ivRight_video.setVisibility(View.GONE);
		mTitle = (TextView) findViewById(R.id.tv_main);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		ivLeft_back.setOnClickListener(this);
		ivRight_video.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_skin_main1);
		initAppProgress();
		initView();
		FragmentManager fm = getSupportFragmentManager();
		isFirstState = getIntent().getBooleanExtra("isFirst",false);
		FragmentTransaction ft = fm.beginTransaction();
		TestSkinFragment hotFragment = new TestSkinFragment();
		ft.replace(R.id.layout_testskin_fragment_content, hotFragment);
		// commitAllowingStateLoss does not throw if the activity state was already saved. In that
		// case, though, the replacement can be lost when the state is restored.
		ft.commitAllowingStateLoss();
		teachRelativeLayout = (RelativeLayout) findViewById(R.id.rl_teach);
		// The extra defaults to false, so the overlay stays hidden when the caller does not pass
		// it.
		if (isFirstState) {
			teachRelativeLayout.setVisibility(View.VISIBLE);
		}else {
			teachRelativeLayout.setVisibility(View.GONE);
		}
		teachRelativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				teachRelativeLayout.setVisibility(View.GONE);
			}
		});
	}

}
