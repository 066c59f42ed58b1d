package com.mirara.gmmz.android.ui.testskin.activity;

import android.widget.SeekBar;

/**
 * 回放进度条：用户拖动结束后，按进度条位置跳到视频的对应时间
 */
public class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

    private int mProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!(seekBar.getContext() instanceof TestSkinPlayerActivity) || seekBar.getMax() <= 0) {
            return;
        }
        TestSkinPlayerActivity activity = (TestSkinPlayerActivity) seekBar.getContext();
        if (activity.player != null && activity.player.mediaPlayer != null) {
            int duration = activity.player.mediaPlayer.getDuration();
            activity.player.mediaPlayer.seekTo((int) ((long) duration * mProgress / seekBar.getMax()));
        }
    }
}
