/*
 * Launch screen that reads whether it was started with the openAsTuiSong extra, shows its layout
 * for 2000 ms, and then lets OpenPageRunnable open the next page and finish it. initData must run
 * before the runnable fires, because OpenPageRunnable reads mOpenAsTuiSong, mTuiSongType and
 * mTuiSongId.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fendanor.utils.AppDebugLog;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.CommonUtil;

/**
 * 启动页面
 * 
 */
public class SplashActivity extends ActivityBase {

	/**
	 * Package-visible so that OpenPageRunnable can read them; they are set only when openAsTuiSong
	 * is true and stay null otherwise.
	 */
	String mTuiSongType, mTuiSongId;
	boolean mOpenAsTuiSong = false;
	private final Handler mHandler = new Handler();

	private void initData() {
		mOpenAsTuiSong = getIntent().getBooleanExtra("openAsTuiSong", false);
		if (mOpenAsTuiSong) {
			mTuiSongType = getIntent().getStringExtra("type");
			mTuiSongId = getIntent().getStringExtra("id");
		}
	}

	/**
	 * 打开启动页
	 * 
	 * @param activity
	 */
	public static void open(Context activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SplashActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		setContentView(R.layout.activity_splash);
		AppDebugLog.logSystemOut("打开启动页");
		initData();
		LinearLayout activity_start=(LinearLayout)findViewById(R.id.ll_activity_start);
		// The ll_activity_start block is shown only while the current time is before a fixed
		// cutoff parsed by CommonUtil.getStringToDate, and is hidden after it.
		if(System.currentTimeMillis()<CommonUtil.getStringToDate("2015-12-4")){
		activity_start.setVisibility(View.VISIBLE);
		}else{
			activity_start.setVisibility(View.GONE);
		}
		initAppProgress();
		// mHandler was created on the main thread with the activity, so the runnable runs there
		// once the delay ends.
		mHandler.postDelayed(new OpenPageRunnable(this), 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left with back before the 2000 ms: the next page is not opened.
		mHandler.removeCallbacksAndMessages(null);
	}
}
