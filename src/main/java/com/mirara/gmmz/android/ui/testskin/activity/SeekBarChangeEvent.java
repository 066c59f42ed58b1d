package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.SeekBar;

/**
 * Seeks the replay of the TestSkinPlayerActivity that holds the seek bar to where the user lets
 * go of it (the bar's range maps onto the video's duration).
 */
public class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		TestSkinPlayerActivity activity = activityOf(seekBar.getContext());
		if (activity == null || activity.player == null || activity.player.mediaPlayer == null || seekBar.getMax() <= 0) {
			return;
		}
		int duration = activity.player.mediaPlayer.getDuration();
		activity.player.mediaPlayer.seekTo((int) ((long) duration * seekBar.getProgress() / seekBar.getMax()));
	}

	private static TestSkinPlayerActivity activityOf(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof TestSkinPlayerActivity) {
				return (TestSkinPlayerActivity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}
}
