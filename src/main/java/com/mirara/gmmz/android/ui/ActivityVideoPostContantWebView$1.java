/*
 * Ties the video player to the drawing surface: a player is built on each newly created surface,
 * resized when the surface changes, and stopped and released when the surface is destroyed.
 */
package com.mirara.gmmz.android.ui;

import android.view.SurfaceHolder;

import com.letv.universal.play.util.PlayerParamsHelper;

class ActivityVideoPostContantWebView$1 implements SurfaceHolder.Callback {
	final ActivityVideoPostContantWebView activity;

	ActivityVideoPostContantWebView$1(ActivityVideoPostContantWebView param) {
		activity = param;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Skipped while no player exists, so a size change before a player is created does
		// nothing.
		if (this.activity.player != null)
			PlayerParamsHelper.setViewSizeChange(this.activity.player, width,
					height);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		this.activity.createOnePlayer(holder.getSurface());
		// Queues message 30 after one second; ActivityVideoPostContantWebView$15 handles that code
		// by refreshing the time labels and seek bars and then posting it again.
		this.activity.mHandler.sendEmptyMessageDelayed(30, 1000L);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		this.activity.stopAndRelease();
	}
}
