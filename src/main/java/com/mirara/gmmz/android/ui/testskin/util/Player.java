/*
 * Drives one MediaPlayer through the life of a SurfaceView. surfaceCreated builds the player and
 * prepares it asynchronously, onPrepared marks it ready and starts it if play() was asked for, and
 * stop() releases it. The prepared and playWhenReady flags let play(), pause() and isPlaying() be
 * called at any time, because they touch the player only after preparation. The tick runnable runs
 * on a main-looper handler, so every view update stays on the UI thread.
 */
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

import java.io.IOException;
import java.util.Locale;

/**
 * Plays one video URL on a SurfaceView with a MediaPlayer. The player is made once the surface
 * exists and prepared asynchronously; the progress bar shows until it is prepared, then the end
 * time shows the duration and the start time follows playback every half second. play() before
 * the video is ready starts it once it is.
 */
public class Player implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	/**
	 * Null until the surface is first created, and null again after stop(); every method checks it
	 * before use.
	 */
	public MediaPlayer mediaPlayer;

	private final Activity activity;
	private final SeekBar seekBar;
	private final String videoUrl;
	private final TextView startTime;
	private final TextView endTime;
	private final ProgressBar progressBar;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set only by onPrepared and cleared by stop(); start, pause and getCurrentPosition are called
	 * only while it is true.
	 */
	private boolean prepared;
	/**
	 * Holds the last play or pause request, so that a play() made while the player is still
	 * preparing is carried out in onPrepared.
	 */
	private boolean playWhenReady;

	/**
	 * Reposts itself every 500 ms only while the player is playing, so a pause ends the loop and
	 * play() or onPrepared must post it again.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && prepared) {
				startTime.setText(format(mediaPlayer.getCurrentPosition()));
				if (mediaPlayer.isPlaying()) {
					handler.postDelayed(this, 500);
				}
			}
		}
	};

	public Player(Activity activity, SurfaceView surfaceView, SeekBar seekBar, String videoUrl, TextView startTime,
			TextView endTime, ProgressBar progressBar) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.videoUrl = videoUrl;
		this.startTime = startTime;
		this.endTime = endTime;
		this.progressBar = progressBar;
		surfaceView.getHolder().addCallback(this);
	}

	public void play() {
		playWhenReady = true;
		if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			handler.post(tick);
		}
	}

	public void pause() {
		playWhenReady = false;
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void stop() {
		playWhenReady = false;
		handler.removeCallbacks(tick);
		if (mediaPlayer != null) {
			// stop() is called only on a prepared player; an unprepared one is just released.
			if (prepared) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// With the player gone, the next surfaceCreated builds and prepares a new one.
		prepared = false;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A surface made again after surfaceDestroyed gets the existing player rather than a
		// second one.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
			return;
		}
		if (videoUrl == null || activity.isFinishing()) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDisplay(holder);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepareAsync();
		} catch (IOException | IllegalStateException | IllegalArgumentException e) {
			LogUtil.printStackTrace(e);
			progressBar.setVisibility(View.GONE);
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
		prepared = true;
		progressBar.setVisibility(View.GONE);
		endTime.setText(format(mp.getDuration()));
		startTime.setText(format(0));
		if (playWhenReady) {
			mp.start();
			handler.post(tick);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		seekBar.setProgress(seekBar.getMax());
		startTime.setText(format(mp.getDuration()));
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		progressBar.setVisibility(View.GONE);
		// Returning false makes MediaPlayer call onCompletion next, which moves the seek bar to
		// its end.
		return false;
	}

	/** m:ss, or h:mm:ss from an hour on. */
	static String format(int millis) {
		// Negative input counts as 0; for example 65000 gives "1:05" and 3725000 gives "1:02:05".
		int seconds = Math.max(0, millis) / 1000;
		if (seconds >= 3600) {
			return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}
}
