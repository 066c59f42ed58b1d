// Stand-in for the LeTV player SDK's com.letv.controller.LetvPlayer (not in the first commit, not served by
// any registry): an ISplayer over android.media.MediaPlayer. It reports to its OnPlayStateListener
// 0 (video size: "width", "height"), 4 (prepared), 3 (completed) and 400 (error: "errorCode",
// "errorMsg").
package com.letv.controller;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

import java.util.concurrent.atomic.AtomicInteger;

public class LetvPlayer implements ISplayer {
	public static final int EVENT_VIDEO_SIZE = 0;
	public static final int EVENT_COMPLETION = 3;
	public static final int EVENT_PREPARED = 4;
	public static final int EVENT_ERROR = 400;

	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	private final int mId = NEXT_ID.getAndIncrement();
	private MediaPlayer mPlayer;
	private Object mPlayContext;
	private OnPlayStateListener mListener;
	private Bundle mParams = new Bundle();
	private String mLiveId;
	private boolean mPrepared;

	@Override
	public void init() {
		if (mPlayer != null) {
			return;
		}
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPrepared = true;
				report(EVENT_PREPARED, new Bundle());
			}
		});
		mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
				Bundle b = new Bundle();
				b.putInt("width", width);
				b.putInt("height", height);
				report(EVENT_VIDEO_SIZE, b);
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				report(EVENT_COMPLETION, new Bundle());
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				error(what, "media error " + what + "/" + extra);
				return true;
			}
		});
	}

	private void report(int state, Bundle b) {
		if (mListener != null) {
			mListener.videoState(state, b);
		}
	}

	private void error(int code, String msg) {
		Bundle b = new Bundle();
		b.putInt("errorCode", code);
		b.putString("errorMsg", msg);
		report(EVENT_ERROR, b);
	}

	@Override
	public void setPlayContext(Object playContext) {
		mPlayContext = playContext;
	}

	@Override
	public Object getPlayContext() {
		return mPlayContext;
	}

	@Override
	public void setParameter(int playerId, Bundle bundle) {
		if (bundle != null) {
			mParams.putAll(bundle);
		}
	}

	public Bundle getParameters() {
		return mParams;
	}

	@Override
	public int getPlayerId() {
		return mId;
	}

	@Override
	public void setOnPlayStateListener(OnPlayStateListener listener) {
		mListener = listener;
	}

	@Override
	public void setDisplay(Surface surface) {
		init();
		mPlayer.setSurface(surface);
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		init();
		mPlayer.setDisplay(holder);
	}

	@Override
	public void setDataSource(String path) {
		init();
		try {
			mPlayer.setDataSource(path);
		} catch (Exception e) {
			error(-1, "bad data source: " + e.getMessage());
		}
	}

	@Override
	public void prepareAsync() {
		try {
			mPlayer.prepareAsync();
		} catch (Exception e) {
			error(-2, "prepare failed: " + e.getMessage());
		}
	}

	@Override
	public void start() {
		if (mPrepared) {
			mPlayer.start();
		}
	}

	@Override
	public void pause() {
		if (mPrepared && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	@Override
	public void stop() {
		if (mPrepared) {
			mPlayer.stop();
			mPrepared = false;
		}
	}

	@Override
	public void reset() {
		if (mPlayer != null) {
			mPlayer.reset();
			mPrepared = false;
		}
	}

	@Override
	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
			mPrepared = false;
		}
	}

	@Override
	public void seekTo(long msec) {
		if (mPrepared) {
			mPlayer.seekTo((int) msec);
		}
	}

	@Override
	public long getCurrentPosition() {
		return mPrepared ? mPlayer.getCurrentPosition() : 0;
	}

	@Override
	public long getDuration() {
		return mPrepared ? mPlayer.getDuration() : 0;
	}

	@Override
	public boolean isPlaying() {
		return mPrepared && mPlayer.isPlaying();
	}

	@Override
	public int getVideoWidth() {
		return mPrepared ? mPlayer.getVideoWidth() : 0;
	}

	@Override
	public int getVideoHeight() {
		return mPrepared ? mPlayer.getVideoHeight() : 0;
	}

	@Override
	public void setVolume(float left, float right) {
		if (mPlayer != null) {
			mPlayer.setVolume(left, right);
		}
	}

	/** Plays another stream (live id) of the current live event; reported as event 4209. */
	public void switchMultLive(String liveId) {
		mLiveId = liveId;
		if (mPlayContext instanceof PlayContext) {
			((PlayContext) mPlayContext).setLiveId(liveId);
		}
		Bundle b = new Bundle();
		b.putString("liveId", liveId);
		report(4209, b);
	}

	public String getLiveId() {
		return mLiveId;
	}
}
