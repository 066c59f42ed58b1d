// Stand-in for the PLDroidPlayer SDK's com.pili.pldroid.player.widget.PLVideoView (a vendor jar with
// native decoders, not served by any registry): a view over a PLMediaPlayer stand-in; the buffering
// indicator is shown while preparing and hidden once playback starts. Started again after a pause, it
// opens its stream anew (prepared, rendering started), as the SDK's view does when its activity resumes.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

/**
 * Holds no surface of its own, so no video ever shows, whereas the SDK's view contains a render
 * view for the stream.
 */
public class PLVideoView extends FrameLayout {
	public static final int ASPECT_RATIO_ORIGIN = 0;
	public static final int ASPECT_RATIO_FIT_PARENT = 1;
	public static final int ASPECT_RATIO_PAVED_PARENT = 2;
	public static final int ASPECT_RATIO_16_9 = 3;
	public static final int ASPECT_RATIO_4_3 = 4;

	private AVOptions mOptions = new AVOptions();
	private PLMediaPlayer mPlayer;
	private View mBufferingIndicator;
	private int mAspectRatio = ASPECT_RATIO_FIT_PARENT;
	private boolean mStartWhenPrepared;
	private boolean mPaused;
	private PLMediaPlayer.OnErrorListener mOnError;
	private PLMediaPlayer.OnCompletionListener mOnCompletion;
	private PLMediaPlayer.OnInfoListener mOnInfo;
	private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSize;
	private PLMediaPlayer.OnPreparedListener mOnPrepared;

	public PLVideoView(Context context) {
		this(context, null);
	}

	public PLVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		setFocusable(true);
	}

	public void setAVOptions(AVOptions options) {
		mOptions = options == null ? new AVOptions() : options;
	}

	public void setBufferingIndicator(View indicator) {
		mBufferingIndicator = indicator;
	}

	/**
	 * Stored only and never used in layout here, whereas the SDK's view scales its video to the
	 * chosen ratio.
	 */
	public void setDisplayAspectRatio(int ratio) {
		mAspectRatio = ratio;
		requestLayout();
	}

	public int getDisplayAspectRatio() {
		return mAspectRatio;
	}

	public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
		mOnError = l;
	}

	public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
		mOnCompletion = l;
	}

	public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
		mOnInfo = l;
	}

	public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) {
		mOnVideoSize = l;
	}

	public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
		mOnPrepared = l;
	}

	public void setVideoPath(String path) {
		release();
		mPlayer = new PLMediaPlayer(mOptions);
		mPlayer.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(PLMediaPlayer mp, int errorCode) {
				showBuffering(false);
				return mOnError != null && mOnError.onError(mp, errorCode);
			}
		});
		mPlayer.setOnCompletionListener(mOnCompletion);
		mPlayer.setOnVideoSizeChangedListener(mOnVideoSize);
		mPlayer.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
				if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == PLMediaPlayer.MEDIA_INFO_BUFFERING_END) {
					showBuffering(false);
				} else if (what == PLMediaPlayer.MEDIA_INFO_BUFFERING_START) {
					showBuffering(true);
				}
				return mOnInfo != null && mOnInfo.onInfo(mp, what, extra);
			}
		});
		mPlayer.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(PLMediaPlayer mp) {
				if (mOnPrepared != null) {
					mOnPrepared.onPrepared(mp);
				}
				if (mStartWhenPrepared) {
					mp.start();
				}
			}
		});
		try {
			mPlayer.setDataSource(path);
			showBuffering(true);
			mPlayer.prepareAsync();
		} catch (IOException e) {
			if (mOnError != null) {
				mOnError.onError(mPlayer, PLMediaPlayer.ERROR_CODE_IO_ERROR);
			}
		}
	}

	private void showBuffering(boolean show) {
		if (mBufferingIndicator != null) {
			mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/** The path given to setVideoPath (null before, or after stopPlayback). */
	public String getVideoPath() {
		return mPlayer == null ? null : mPlayer.getDataSource();
	}

	public void start() {
		if (mPaused) {
			setVideoPath(getVideoPath());
		}
		mStartWhenPrepared = true;
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	public void pause() {
		mPaused = isPlaying();
		mStartWhenPrepared = false;
		if (mPlayer != null) {
			mPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	public void stopPlayback() {
		mStartWhenPrepared = false;
		release();
	}

	private void release() {
		mPaused = false;
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
}
