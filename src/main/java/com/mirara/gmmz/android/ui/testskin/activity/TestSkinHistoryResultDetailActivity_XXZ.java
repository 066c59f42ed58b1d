/*
 * Menu screen that routes to three skin-test history screens. initView sets the shared typeface on
 * its four labels and registers this activity as the click listener for the back icon and three
 * rows. onClick then either finishes the activity or logs a Umeng click event and opens the
 * matching history screen.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.watertest.ActivityWaterTestHistory;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

public class TestSkinHistoryResultDetailActivity_XXZ extends ActivityBase implements View.OnClickListener{
	
	private TextView tv_testskinhistory;
	private TextView tv_hctsh;
	private TextView tv_nctsh;
	private TextView tv_shctsh;
	private ImageView mIvBack;
	
	RelativeLayout mHaveCard;
	RelativeLayout mNoCard;
	RelativeLayout mSmartKeeper;
	
	/**
	 * Starts the screen from any Context with an explicit intent that carries no extras.
	 */
	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, TestSkinHistoryResultDetailActivity_XXZ.class);
		context.startActivity(intent);
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_skin_re_de);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initView(){
		tv_testskinhistory = (TextView)findViewById(R.id.tv_testskinhistory);
		tv_hctsh = (TextView)findViewById(R.id.tv_hctsh);
		tv_nctsh = (TextView)findViewById(R.id.tv_nctsh);
		tv_shctsh = (TextView)findViewById(R.id.tv_shctsh);
		
		// Each label takes the app-wide typeface held by AppContext.
		tv_testskinhistory.setTypeface(AppContext.getInstance().getTypeface());
		tv_hctsh.setTypeface(AppContext.getInstance().getTypeface());
		tv_nctsh.setTypeface(AppContext.getInstance().getTypeface());
		tv_shctsh.setTypeface(AppContext.getInstance().getTypeface());
		
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mHaveCard = (RelativeLayout) findViewById(R.id.RelativeLayout001);
		mNoCard = (RelativeLayout) findViewById(R.id.RelativeLayout002);
		mSmartKeeper = (RelativeLayout) findViewById(R.id.RelativeLayout003);
		
		mIvBack.setOnClickListener(this);
		mHaveCard.setOnClickListener(this);
		mNoCard.setOnClickListener(this);
		mSmartKeeper.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Each row first records a named Umeng click event, then opens its history screen, and
		// this screen stays on the back stack; only the back icon finishes it.
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		// This row opens the history of tests taken with a card.
		case R.id.RelativeLayout001://有卡测试结果
			UmengAnalysisUtils.ClickEvent(this, "有卡测肤历史记录");
			ActivityHaveCardTestSkinHostory.open(this);
			break;
		// This row opens the history of tests taken without a card.
		case R.id.RelativeLayout002://无卡测肤结果
			UmengAnalysisUtils.ClickEvent(this, "无卡测肤历史记录");
			ActivityNoCardTestSkinHistory.open(this);
			break;
		// This row opens the smart skin test history, which lives in the water-test package.
		case R.id.RelativeLayout003://智能肌肤结果
			UmengAnalysisUtils.ClickEvent(this, "智能肌肤测试历史记录");
			ActivityWaterTestHistory.open(this);
			break;
		}
	}
	
	
	
}
