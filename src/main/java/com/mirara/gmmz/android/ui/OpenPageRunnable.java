/*
 * Runs after the splash delay. When the activity's mOpenAsTuiSong is set, it opens a page through
 * AppUIHelper.openPageByTuiSong with mTuiSongType and mTuiSongId; otherwise it opens ActivityMain.
 * In both cases it then finishes the splash.
 */
package com.mirara.gmmz.android.ui;

import com.mirara.gmmz.android.utils.AppUIHelper;

/**
 * 启动页启动
 * 
 */
class OpenPageRunnable implements Runnable {
	final SplashActivity activity;

	OpenPageRunnable(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mOpenAsTuiSong) {
			AppUIHelper.openPageByTuiSong(activity, activity.mTuiSongType, activity.mTuiSongId);
		} else
			ActivityMain.open(activity, false, false);
		activity.finish();
	}
}
