// Stand-in for the LeTV player SDK's com.letv.controller.LetvPlayer (not in the first commit, not served by
// any registry): an ISplayer that decodes nothing. A path given to setDataSource is played as it is.
// An empty path, when its PlayContext uses the player proxy, is resolved as the SDK's local player
// proxy does: the dispatcher is started on first use, a play worker (SaasVodPlayWorker) asks the video
// cloud (GPC) for the "uuid"/"vuid" of the player's parameters, the chosen definition (the play
// context's, else the first) is dispatched through the scheduler and its node is played.
// It reports to its OnPlayStateListener 4004 (media info: title, downloadable), 4000 (definitions:
// "data"), 4 (prepared), 0 (video size), 3 (completed) and 400 (error: "errorCode", "errorMsg");
// once started, the position runs with the clock up to the duration GPC gave.
package com.letv.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lecloud.dispatcher.callback.controller.PlayWorkerListener;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.manager.LeDispatcherManager;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.dispatcher.sass.SaasVodPlayWorker;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LetvPlayer implements ISplayer {
	public static final int EVENT_VIDEO_SIZE = 0;
	public static final int EVENT_COMPLETION = 3;
	public static final int EVENT_PREPARED = 4;
	public static final int EVENT_ERROR = 400;
	public static final int EVENT_DEFINITIONS = 4000;
	public static final int EVENT_MEDIA_INFO = 4004;

	private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, RELEASED }

	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	private final int mId = NEXT_ID.getAndIncrement();
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private State mState = State.IDLE;
	private Object mPlayContext;
	private OnPlayStateListener mListener;
	private Bundle mParams = new Bundle();
	private String mPath;
	private String mLiveId;
	private SaasVodPlayWorker mWorker;
	/** Milliseconds; 0 while unknown. */
	private long mDuration;
	private int mWidth;
	private int mHeight;
	/** The position (ms) at mStartedAt, or where playback stands while not started. */
	private long mPosition;
	private long mStartedAt;
	private final Runnable mCompletion = new Runnable() {
		@Override
		public void run() {
			if (mState == State.STARTED) {
				mPosition = mDuration;
				mState = State.COMPLETED;
				report(EVENT_COMPLETION, new Bundle());
			}
		}
	};

	@Override
	public void init() {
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
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
	}

	@Override
	public void setDataSource(String path) {
		mPath = path;
		mState = State.INITIALIZED;
	}

	@Override
	public void prepareAsync() {
		if (mState != State.INITIALIZED && mState != State.STOPPED) {
			error(-2, "prepare in state " + mState);
			return;
		}
		mState = State.PREPARING;
		if (mPath != null && mPath.length() > 0) {
			prepared();
		} else if (mPlayContext instanceof PlayContext && ((PlayContext) mPlayContext).isUsePlayerProxy()) {
			playThroughProxy((PlayContext) mPlayContext);
		} else {
			error(-1, "no data source");
		}
	}

	/** The stream is "opened" on the main thread, as a decoder would report it. */
	private void prepared() {
		mMain.post(new Runnable() {
			@Override
			public void run() {
				if (mState != State.PREPARING) {
					return;
				}
				mState = State.PREPARED;
				report(EVENT_PREPARED, new Bundle());
				if (mWidth > 0 && mHeight > 0) {
					Bundle b = new Bundle();
					b.putInt("width", mWidth);
					b.putInt("height", mHeight);
					report(EVENT_VIDEO_SIZE, b);
				}
			}
		});
	}

	/** The SDK's local proxy: GPC, the definition, the scheduler's node. */
	private void playThroughProxy(final PlayContext playContext) {
		if (LeDispatcherManager.getCDEHelper() == null) {
			LeDispatcherManager.init(playContext.getContext());
		}
		final SaasVodPlayWorker worker = new SaasVodPlayWorker(playContext.getContext(), playContext.getJsProxy());
		mWorker = worker;
		worker.setWorkerCallback(new PlayWorkerListener() {
			@Override
			public void onPlayError(DispacherError error) {
				if (mWorker == worker) {
					error(error.getEvent(), error.getErrorMs());
				}
			}

			@Override
			public void setMediaInfo(MediaInfo mediaInfo) {
				if (mWorker != worker) {
					return;
				}
				playContext.setVideoTitle(mediaInfo.getVideoTitle());
				playContext.setCanbeDownload(mediaInfo.isCanBeDownload());
				try {
					mDuration = Long.parseLong(mediaInfo.getDuration()) * 1000;
				} catch (NumberFormatException e) {
					mDuration = 0;
				}
				report(EVENT_MEDIA_INFO, new Bundle());
			}

			@Override
			public void playByDefinition(Map<String, String> definitions) {
				if (mWorker != worker) {
					return;
				}
				Bundle b = new Bundle();
				b.putSerializable("data", new ArrayList<String>(definitions.values()));
				report(EVENT_DEFINITIONS, b);
				List<String> vtypes = new ArrayList<String>(definitions.keySet());
				int index = playContext.getCurrentDefinationType();
				if (index < 0 || index >= vtypes.size()) {
					index = 0;
				}
				playContext.setDefinationProperty(index);
				Video video = worker.videoMap.get(vtypes.get(index));
				mWidth = video.getVwidth();
				mHeight = video.getVheight();
				worker.playVideoByDefinition(vtypes.get(index));
			}

			@Override
			public void onPlayUrl(String url) {
				if (mWorker == worker) {
					mPath = url;
					prepared();
				}
			}
		});
		worker.playVideo(mParams.getString("uuid"), mParams.getString("vuid"), mParams.getString("pu", ""));
	}

	@Override
	public void start() {
		if (mState == State.PREPARED || mState == State.PAUSED || mState == State.COMPLETED) {
			if (mState == State.COMPLETED) {
				mPosition = 0;
			}
			mState = State.STARTED;
			mStartedAt = SystemClock.uptimeMillis();
			scheduleCompletion();
		}
	}

	private void scheduleCompletion() {
		mMain.removeCallbacks(mCompletion);
		if (mState == State.STARTED && mDuration > 0) {
			mMain.postDelayed(mCompletion, Math.max(0, mDuration - mPosition));
		}
	}

	@Override
	public void pause() {
		if (mState == State.STARTED) {
			mPosition = getCurrentPosition();
			mState = State.PAUSED;
			mMain.removeCallbacks(mCompletion);
		}
	}

	@Override
	public void stop() {
		if (mState == State.PREPARED || mState == State.STARTED || mState == State.PAUSED || mState == State.COMPLETED) {
			mPosition = getCurrentPosition();
			mState = State.STOPPED;
			mMain.removeCallbacks(mCompletion);
		}
	}

	@Override
	public void reset() {
		mMain.removeCallbacks(mCompletion);
		mWorker = null;
		mState = State.IDLE;
		mPath = null;
		mPosition = 0;
		mDuration = 0;
		mWidth = 0;
		mHeight = 0;
	}

	@Override
	public void release() {
		reset();
		mState = State.RELEASED;
		mListener = null;
	}

	@Override
	public void seekTo(long msec) {
		mPosition = Math.max(0, mDuration > 0 ? Math.min(msec, mDuration) : msec);
		if (mState == State.STARTED) {
			mStartedAt = SystemClock.uptimeMillis();
			scheduleCompletion();
		}
	}

	@Override
	public long getCurrentPosition() {
		if (mState != State.STARTED) {
			return mPosition;
		}
		long now = mPosition + SystemClock.uptimeMillis() - mStartedAt;
		return mDuration > 0 ? Math.min(now, mDuration) : now;
	}

	@Override
	public long getDuration() {
		return mDuration;
	}

	@Override
	public boolean isPlaying() {
		return mState == State.STARTED;
	}

	@Override
	public int getVideoWidth() {
		return mWidth;
	}

	@Override
	public int getVideoHeight() {
		return mHeight;
	}

	@Override
	public void setVolume(float left, float right) {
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
