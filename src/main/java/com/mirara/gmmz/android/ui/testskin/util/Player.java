package com.mirara.gmmz.android.ui.testskin.util;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 直播回放播放器：在 SurfaceView 上播放视频地址，显示已播放时间和总时长，缓冲时显示加载圈，
 * 缓冲进度画在进度条的第二进度上。画面在 SurfaceView 建好 Surface 后显示。
 */
public class Player implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public MediaPlayer mediaPlayer;

    private final Activity mActivity;
    private final SeekBar mSeekBar;
    private final String mUrl;
    private final TextView mStartTime, mEndTime;
    private final ProgressBar mLoading;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mPrepared;
    /** 准备好后是否立即播放 */
    private boolean mWantPlay;
    private boolean mReleased;

    private final Runnable mTimeUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mPrepared) {
                mStartTime.setText(formatTime(mediaPlayer.getCurrentPosition()));
                if (mediaPlayer.isPlaying()) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    public Player(Activity activity, SurfaceView surfaceView, SeekBar seekBar, String url,
                  TextView startTime, TextView endTime, ProgressBar loading) {
        mActivity = activity;
        mSeekBar = seekBar;
        mUrl = url;
        mStartTime = startTime;
        mEndTime = endTime;
        mLoading = loading;
        mStartTime.setText(formatTime(0));
        mEndTime.setText(formatTime(0));
        surfaceView.getHolder().addCallback(this);
        open();
    }

    /**
     * 毫秒转成 分:秒（超过一小时为 时:分:秒）
     */
    public static String formatTime(int ms) {
        int total = Math.max(0, ms) / 1000;
        int h = total / 3600, m = total % 3600 / 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public void play() {
        mWantPlay = true;
        if (mediaPlayer != null && mPrepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            mHandler.post(mTimeUpdater);
        }
    }

    public void pause() {
        mWantPlay = false;
        if (mediaPlayer != null && mPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mPrepared && mediaPlayer.isPlaying();
    }

    /**
     * 停止并释放播放器，之后不能再播放
     */
    public void stop() {
        mReleased = true;
        mWantPlay = false;
        mHandler.removeCallbacks(mTimeUpdater);
        if (mediaPlayer != null) {
            if (mPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mPrepared = false;
    }

    /**
     * 开始准备视频；画面在 Surface 建好后接上
     */
    private void open() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        mLoading.setVisibility(View.VISIBLE);
        try {
            player.setDataSource(mUrl);
            mediaPlayer = player;
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            mediaPlayer = null;
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null && !mReleased) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        mLoading.setVisibility(View.GONE);
        mEndTime.setText(formatTime(mp.getDuration()));
        if (mWantPlay) {
            mp.start();
            mHandler.post(mTimeUpdater);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mStartTime.setText(mEndTime.getText());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mLoading.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mLoading.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mLoading.setVisibility(View.GONE);
        }
        return false;
    }
}
