/*
 * Shows a cached start-up advertisement image for four seconds, then sends the user on and closes
 * itself. onCreate reads the launch extras and the saved bitmap. If loadPreImage succeeds, it
 * posts a WorkRunnble on the image view; otherwise it opens the next screen at once. The timer,
 * the close views, the empty-URL tap and an activity result all route the same way: to the push
 * target for a notification launch, else to the main screen when openHome is set, else straight to
 * finish(). onDestroy cancels the timer and recycles the bitmap.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.AnimationUtil;
import com.mirara.gmmz.android.utils.AppUIHelper;

public class ActivityAppStarting_AD extends ActivityBase {

	private final int showTime = 4000;// 广告显示4秒
	private Bitmap mAdImage;
	private ImageView mIv;
	private AD mAd;
	private View mClose;
	private ImageView ads_below;
	private WorkRunnble finishRunnable;
	/**
	 * Defaults to true when the extra is absent. When it is false and the launch is not a push,
	 * the timer, close and empty-URL paths just finish without opening another screen.
	 */
	boolean mOpenHome = true;// 针对非通知栏打开的，判断是否可以打开主界面
	boolean mOpenAsTuiSong = false;// 是否是从推送，判断

	String mTuiSongType;
	String mTuiSongId;

	/**
	 * Returns false when no bitmap was saved or it has been recycled, which makes onCreate skip
	 * the ad. Otherwise it scales the image to the screen width and keeps the aspect ratio: a
	 * 720x1280 image on a 1080-wide screen gives newHeight 1920 and a scale of 1.5 on both axes.
	 */
	private boolean loadPreImage() {
		if (mAdImage == null || mAdImage.isRecycled()) {
			return false;
		}
		int width = mAdImage.getWidth();
		int height = mAdImage.getHeight();

		int newWidth = AppContext.getInstance().getScreenWidth(this);
		int newHeight = newWidth * height / width;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		mIv.setImageMatrix(matrix);

		mIv.setImageBitmap(mAdImage);
		mIv.startAnimation(AnimationUtil.moveToViewLocation());
		return true;
	}

	public static void open(Context context, boolean openHome) {
		Intent localIntent = new Intent();
		localIntent.putExtra("openHome", openHome);
		localIntent.setClass(context, ActivityAppStarting_AD.class);
		context.startActivity(localIntent);
	}

	// 从通知栏打开
	public static void openAsTuiSong(Context context, String tuiSongType, String id) {
		Intent localIntent = new Intent();
		localIntent.putExtra("openAsTuiSong", true);
		localIntent.putExtra("type", tuiSongType);
		localIntent.putExtra("id", id);
		localIntent.setClass(context, ActivityAppStarting_AD.class);
		context.startActivity(localIntent);
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		if (mOpenAsTuiSong) {
			AppUIHelper.openPageByTuiSong(this, mTuiSongType, mTuiSongId);
		} else if (mOpenHome) {
			ActivityMain.open(this, false, false);
		}
		finish();
	}

	@Override
	public void onClick(View paramView) {
		super.onClick(paramView);
		// Cancel the pending timer first, so it cannot fire a second navigation and finish after
		// this click has already routed.
		mIv.removeCallbacks(finishRunnable);
		if (paramView == mIv) {

			String url = mAd.getUrl();

			if (StringUtils.isEmpty(url)) {// 地址为空，没有可打开的页面
				// 和点击关闭一样
				if (mOpenAsTuiSong) {
					AppUIHelper.openPageByTuiSong(this, mTuiSongType, mTuiSongId);
				} else if (mOpenHome) {
					ActivityMain.open(this, false, false);
				}
				finish();
			} else {
				// The regex result is only logged; the routing below decides by suffix match
				// alone.
				Log.d("tttttttt", "首页大广告获取的地址===" + url + "===是否匹配boolean=="
						+ url.matches("\\S+(www|m|misc)+\\.+beautyapp+\\.+example+\\/++(\\/|\\S)\\S+"));
				// A URL ending in either home host, with or without a trailing slash, opens the
				// main screen even for a push launch or when openHome is false.
				if (url.endsWith("www.beautyapp.example") || url.endsWith("www.beautyapp.example/")
						|| url.endsWith("m.beautyapp.example") || url.endsWith("m.beautyapp.example/")) {// 到主页
					finish();
					ActivityMain.open(this, false, false);
				} else {
					ActivityWebView.openURL(ActivityAppStarting_AD.this, url, null);
					finish();
				}
			}
		} else if (paramView == mClose || paramView == ads_below) {
			Log.d("tt", "点击关闭广告页");
			if (mOpenAsTuiSong) {
				AppUIHelper.openPageByTuiSong(this, mTuiSongType, mTuiSongId);
			} else if (mOpenHome) {
				ActivityMain.open(this, false, false);
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		AppDebugLog.logSystemOut("打开广告");

		// Loaded before the layout is set. A null here makes loadPreImage return false.
		mAdImage = AppContext.getInstance().isStartingPageADSImageSaved(this);

		setContentView(R.layout.activity_ad_scan);
		mOpenHome = getIntent().getBooleanExtra("openHome", true);
		mOpenAsTuiSong = getIntent().getBooleanExtra("openAsTuiSong", false);
		mAd = AppContext.getInstance().getStartingPageADS();

		// Push type and id are read only for notification launches; otherwise they stay null.
		if (mOpenAsTuiSong) {
			mTuiSongType = getIntent().getStringExtra("type");
			mTuiSongId = getIntent().getStringExtra("id");
		}

		mIv = (ImageView) findViewById(R.id.ad_scan_iv);
		mClose = findViewById(R.id.ad_scan_close);

		ads_below = (ImageView) findViewById(R.id.ad_scan_below);
		ads_below.setOnClickListener(this);

		mClose.setOnClickListener(this);
		mIv.setOnClickListener(this);

		// The timer is posted on the image view, so onClick and onDestroy can cancel it through
		// the same view.
		if (loadPreImage()) {
			finishRunnable = new WorkRunnble(this);
			mIv.postDelayed(finishRunnable, showTime);
		} else {
			// Without a usable image, a non-push launch opens SplashActivity rather than the main
			// screen.
			if (mOpenAsTuiSong) {
				AppUIHelper.openPageByTuiSong(this, mTuiSongType, mTuiSongId);
			} else if (mOpenHome) {
				SplashActivity.open(this);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mIv != null) {
			// Removing the callback stops the timer from navigating after the activity is gone.
			// The view drops the bitmap before it is recycled below.
			mIv.removeCallbacks(finishRunnable);
			mIv.setImageBitmap(null);
		}

		if (mAdImage != null && !mAdImage.isRecycled()) {
			mAdImage.recycle();
			mAdImage = null;
		}
	}

	/**
	 * 广告显示时间到后跳转并关闭广告页
	 */
	class WorkRunnble implements Runnable {

		final ActivityAppStarting_AD activity;

		WorkRunnble(ActivityAppStarting_AD activityAppStarting_AD) {
			activity = activityAppStarting_AD;
		}

		@Override
		public void run() {
			if (activity.mOpenAsTuiSong) {
				// Type and id come from the enclosing instance, while the flags are read through
				// the stored reference. onCreate builds it with this, so both refer to the same
				// activity.
				AppUIHelper.openPageByTuiSong(activity, mTuiSongType, mTuiSongId);
			} else if (activity.mOpenHome) {
				ActivityMain.open(activity, false, false);
			}
			activity.finish();
		}
	}

}
