// Stand-in for the LeTV player SDK's com.letv.controller.LetvPlayer (not in the first commit, not served by
// any registry): an ISplayer that decodes nothing. A path given to setDataSource is played as it is.
// An empty path, when its PlayContext uses the player proxy, is resolved as the SDK's local player
// proxy does: the dispatcher is started on first use, a play worker (SaasVodPlayWorker) asks the video
// cloud (GPC) for the "uuid"/"vuid" of the player's parameters, the chosen definition (the play
// context's, else the first) is dispatched through the scheduler and its node is played.
// It reports to its OnPlayStateListener 4004 (media info: title, downloadable), 4000 (definitions:
// "data"), 4 (prepared), 0 (video size), 3 (completed) and 400 (error: "errorCode", "errorMsg");
// once started, the position runs with the clock up to the duration GPC gave.
// A live ("liveId") is resolved as the proxy does: the live's streams (StreamParser), the chosen one's
// scheduler node (CDE, live) is played, with no duration; a live event ("actionId") first asks for its
// lives and reports them (4001), and the live then chosen (switchMultLive) is played.
package com.letv.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.dispatcher.callback.controller.PlayWorkerListener;
import com.lecloud.dispatcher.cde.NodeCallBack;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.gpc.GpcParser;
import com.lecloud.dispatcher.manager.LeDispatcherManager;
import com.lecloud.dispatcher.play.entity.StreamInfoArray;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.dispatcher.play.parser.NodeParser;
import com.lecloud.dispatcher.play.parser.StreamParser;
import com.lecloud.dispatcher.sass.SaasVodPlayWorker;
import com.lecloud.dispatcher.worker.BasePlayWorker;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.lecloud.js.http.LeJsHttp;
import com.lecloud.js.webview.entity.UrlBody;
import com.lecloud.volley.VolleyError;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

import org.json.JSONArray;
import org.json.JSONObject;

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
	public static final int EVENT_ACTION_INFO = 4001;
	static final String LIVE_API = "http://live.lecloud.example/live/";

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
	private BasePlayWorker mWorker;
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
		if (mParams.getString("liveId") != null) {
			playLive(playContext, mParams.getString("liveId"));
			return;
		} else if (mParams.getString("actionId") != null) {
			requestAction(playContext, mParams.getString("actionId"));
			return;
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

	private static <T> void request(PlayContext playContext, String api, String key, String value,
			BaseCallback<T> callback, BaseJsonParser<T> parser) {
		UrlBody body = new UrlBody();
		body.setUrl(LIVE_API + api);
		body.getVariables().put(key, value);
		List<UrlBody> servers = new ArrayList<UrlBody>();
		servers.add(body);
		new LeJsHttp<T>(playContext.getContext(), api, playContext.getJsProxy(), servers, callback, parser).doWork();
	}

	/** A live event: its lives and whether each is on air, in the play context, reported as 4001. */
	private void requestAction(final PlayContext playContext, String actionId) {
		request(playContext, "action", "activityId", actionId, new BaseCallback<JSONObject>() {
			@Override
			public void onFail(VolleyError error) {
				error(150, "请求直播活动失败");
			}

			@Override
			public void onSuccess(ResultJson<JSONObject> result) {
				ActionInfo info = new ActionInfo();
				info.setActivityId(result.getData().optString("activityId"));
				JSONArray lives = result.getData().optJSONArray("lives");
				for (int i = 0; lives != null && i < lives.length(); i++) {
					JSONObject live = lives.optJSONObject(i);
					info.getLiveInfos().add(new LiveInfo(live.optString("liveId"), live.optInt("status")));
				}
				playContext.setActionInfo(info);
				report(EVENT_ACTION_INFO, new Bundle());
			}
		}, new GpcParser());
	}

	/** A live: its streams, the chosen one (the play context's definition, else the first) through the scheduler. */
	private void playLive(final PlayContext playContext, String liveId) {
		final BasePlayWorker worker = new BasePlayWorker(playContext.getContext(), playContext.getJsProxy()) {
			@Override
			public void onWorkSuccess(Object result) {
				StreamInfoArray streams = (StreamInfoArray) result;
				ArrayList<String> rates = new ArrayList<String>();
				for (StreamInfoArray.StreamInfo stream : streams) {
					rates.add(stream.rateType);
				}
				Bundle b = new Bundle();
				b.putSerializable("data", rates);
				report(EVENT_DEFINITIONS, b);
				int index = playContext.getCurrentDefinationType();
				if (index < 0 || index >= streams.size()) {
					index = 0;
				}
				playContext.setDefinationProperty(index);
				mCdeHelper.setNodeParser(new NodeParser());
				mCdeHelper.setNodeCallBack(new NodeCallBack(this, mediaInfo));
				mCdeHelper.getUrl(streams.get(index).url, getCurrentJsUUID(), true, true, false, streams.get(index).streamId,
						jsProxy, "", this);
			}

			@Override
			public void onWorkFail(DispacherError error) {
				if (mWorker == this) {
					error(error.getEvent(), error.getErrorMs());
				}
			}

			@Override
			public void onDispatchUrl(String url) {
				if (mWorker == this) {
					mPath = url;
					prepared();
				}
			}

			@Override
			public void onDispatchFail(DispacherError error) {
				onWorkFail(error);
			}
		};
		mWorker = worker;
		request(playContext, "stream", "liveId", liveId, new BaseCallback<StreamInfoArray>() {
			@Override
			public void onFail(VolleyError error) {
				worker.onWorkFail(new DispacherError(150, "请求直播流失败"));
			}

			@Override
			public void onSuccess(ResultJson<StreamInfoArray> result) {
				if (result.getData().isEmpty()) {
					worker.onWorkFail(new DispacherError(1005, "直播流为空"));
				} else if (mWorker == worker) {
					worker.onWorkSuccess(result.getData());
				}
			}
		}, new StreamParser());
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
		if (mPlayContext instanceof PlayContext && mState != State.IDLE && mState != State.RELEASED) {
			mMain.removeCallbacks(mCompletion);
			mState = State.PREPARING;
			playLive((PlayContext) mPlayContext, liveId);
		}
	}

	public String getLiveId() {
		return mLiveId;
	}
}
