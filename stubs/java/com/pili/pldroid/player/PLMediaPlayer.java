// Stand-in for the PLDroidPlayer SDK's com.pili.pldroid.player.PLMediaPlayer (a vendor jar with native
// decoders, not served by any registry). No stream is decoded: prepareAsync reports "prepared" on the
// main thread for a usable path (ERROR_CODE_INVALID_URI otherwise), start reports rendering started,
// and the state calls keep the player's state as MediaPlayer would.
package com.pili.pldroid.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
	public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public static final int ERROR_CODE_INVALID_URI = -2;
	public static final int ERROR_CODE_404_NOT_FOUND = -3;
	public static final int ERROR_CODE_CONNECTION_REFUSED = -4;
	public static final int ERROR_CODE_CONNECTION_TIMEOUT = -5;
	public static final int ERROR_CODE_EMPTY_PLAYLIST = -6;
	public static final int ERROR_CODE_STREAM_DISCONNECTED = -7;
	public static final int ERROR_CODE_IO_ERROR = -8;

	public interface OnPreparedListener {
		void onPrepared(PLMediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(PLMediaPlayer mp, int what, int extra);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(PLMediaPlayer mp, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(PLMediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(PLMediaPlayer mp, int errorCode);
	}

	private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, RELEASED }

	private final AVOptions mOptions;
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private State mState = State.IDLE;
	private String mPath;
	private OnPreparedListener mOnPrepared;
	private OnInfoListener mOnInfo;
	private OnVideoSizeChangedListener mOnVideoSize;
	private OnBufferingUpdateListener mOnBuffering;
	private OnCompletionListener mOnCompletion;
	private OnErrorListener mOnError;

	public PLMediaPlayer() {
		this(new AVOptions());
	}

	public PLMediaPlayer(AVOptions options) {
		mOptions = options == null ? new AVOptions() : options;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPrepared = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		mOnInfo = l;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
		mOnVideoSize = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		mOnBuffering = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletion = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnError = l;
	}

	public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
		if (mState != State.IDLE) {
			throw new IllegalStateException("setDataSource in state " + mState);
		}
		mPath = path;
		mState = State.INITIALIZED;
	}

	public String getDataSource() {
		return mPath;
	}

	/**
	 * Ignored in this stub, where nothing is drawn; the SDK renders decoded frames into the given
	 * surface.
	 */
	public void setDisplay(SurfaceHolder holder) {
	}

	public void setSurface(Surface surface) {
	}

	public void prepareAsync() throws IllegalStateException {
		if (mState != State.INITIALIZED && mState != State.STOPPED) {
			throw new IllegalStateException("prepareAsync in state " + mState);
		}
		mState = State.PREPARING;
		mMain.post(new Runnable() {
			@Override
			public void run() {
				if (mState != State.PREPARING) {
					return;
				}
				if (mPath == null || !mPath.contains("://") && !mPath.startsWith("/")) {
					mState = State.IDLE;
					if (mOnError != null) {
						mOnError.onError(PLMediaPlayer.this, ERROR_CODE_INVALID_URI);
					}
					return;
				}
				mState = State.PREPARED;
				if (mOnBuffering != null) {
					mOnBuffering.onBufferingUpdate(PLMediaPlayer.this, 100);
				}
				if (mOnPrepared != null) {
					mOnPrepared.onPrepared(PLMediaPlayer.this);
				}
				if (mOptions.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) != 0 && mState == State.PREPARED) {
					start();
				}
			}
		});
	}

	public void start() throws IllegalStateException {
		if (mState == State.PREPARED || mState == State.PAUSED) {
			boolean first = mState == State.PREPARED;
			mState = State.STARTED;
			if (first && mOnInfo != null) {
				mOnInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
			}
		}
	}

	public void pause() throws IllegalStateException {
		if (mState == State.STARTED) {
			mState = State.PAUSED;
		}
	}

	public void stop() throws IllegalStateException {
		if (mState != State.IDLE && mState != State.RELEASED) {
			mState = State.STOPPED;
		}
	}

	public void reset() {
		mState = State.IDLE;
		mPath = null;
	}

	public void release() {
		mState = State.RELEASED;
		mOnPrepared = null;
		mOnInfo = null;
		mOnVideoSize = null;
		mOnBuffering = null;
		mOnCompletion = null;
		mOnError = null;
	}

	public boolean isPlaying() {
		return mState == State.STARTED;
	}

	/**
	 * Fixed at 0 here because nothing is decoded, whereas the SDK reports the stream's decoded
	 * size; this stub also never calls the size-changed or completion listeners.
	 */
	public int getVideoWidth() {
		return 0;
	}

	public int getVideoHeight() {
		return 0;
	}

	/**
	 * Fixed at 0 here; the SDK reports the actual playback position and stream length.
	 */
	public long getCurrentPosition() {
		return 0;
	}

	public long getDuration() {
		return 0;
	}
}
