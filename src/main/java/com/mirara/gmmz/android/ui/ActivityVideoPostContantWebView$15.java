/*
 * Drives the playback progress display as a self-repeating tick. Each message 30 reads the
 * position and duration from the player, writes them as time text into two pairs of labels and two
 * seek bars, and then posts itself again one second later.
 */
package com.mirara.gmmz.android.ui;

import android.os.Handler;
import android.os.Message;

import com.mirara.gmmz.android.utils.CommonUtil;

class ActivityVideoPostContantWebView$15 extends Handler {
	final ActivityVideoPostContantWebView activity;
	
	ActivityVideoPostContantWebView$15(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView)
	{
		this.activity = paramActivityVideoPostContantWebView;
	}

	public void handleMessage(Message messgage)
	{
		switch (messgage.what) {
		default:
			break;
		case 30:
			if (this.activity.player != null) {
				long currentPosition = this.activity.player.getCurrentPosition();
				this.activity.totalTime = this.activity.player.getDuration();
				this.activity.timeVideoView.setText(CommonUtil
						.getTimeStyle(currentPosition));
				this.activity.alltimeVideoView.setText(CommonUtil
						.getTimeStyle(this.activity.totalTime));
				this.activity.nowtime_video_textview.setText(CommonUtil
						.getTimeStyle(currentPosition));
				this.activity.alltime_video_textview.setText(CommonUtil
						.getTimeStyle(this.activity.totalTime));
				// one percent of the total duration
				float onePercent = this.activity.totalTime / 100.0F;
				// Progress is a percentage of the duration. With totalTime 200000 and position
				// 50000, onePercent is 2000 and both bars get 25.
				this.activity.videoSeekbarView.setProgress((int) (currentPosition / onePercent));
				this.activity.video_big_seekbar.setProgress((int) ((float) currentPosition / onePercent));
			}
			// The message is reposted even while player is null, so the loop does not stop by
			// itself.
			this.activity.mHandler.sendEmptyMessageDelayed(30, 1000L);
			break;
		}
	}
}
