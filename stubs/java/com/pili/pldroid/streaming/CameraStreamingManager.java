// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.CameraStreamingManager (a vendor
// jar with native encoders, not served by any registry). No camera is opened and nothing is encoded:
// the manager walks its states (PREPARING, READY, STREAMING, SHUTDOWN) and tells the state listener; going on
// air asks the publish address over HTTP (rtmp read as http), so that the ingest (the backend stand-in) knows the stream aired.
package com.pili.pldroid.streaming;

import android.content.Context;
import android.view.View;

import com.pili.pldroid.streaming.widget.AspectFrameLayout;

public class CameraStreamingManager {
	public enum EncodingType { SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC, SW_VIDEO_WITH_HW_AUDIO_CODEC, HW_VIDEO_WITH_SW_AUDIO_CODEC }

	public static final class STATE {
		public static final int PREPARING = 0;
		public static final int READY = 1;
		public static final int CONNECTING = 2;
		public static final int STREAMING = 3;
		public static final int SHUTDOWN = 4;
		public static final int IOERROR = 5;

		private STATE() {
		}
	}

	public interface StreamingStateListener {
		void onStateChanged(int state, Object extra);
	}

	private final EncodingType mEncodingType;
	private StreamingProfile mProfile;
	private StreamingStateListener mStateListener;
	private SurfaceTextureCallback mSurfaceTextureCallback;
	private StreamingSessionListener mSessionListener;
	private StreamStatusCallback mStatusCallback;
	private int mState = STATE.SHUTDOWN;

	public CameraStreamingManager(Context context, AspectFrameLayout layout, View preview, EncodingType type) {
		mEncodingType = type;
	}

	public EncodingType getEncodingType() {
		return mEncodingType;
	}

	public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone,
			WatermarkSetting watermark, StreamingProfile profile) {
		mProfile = profile;
		return true;
	}

	public void setStreamingProfile(StreamingProfile profile) {
		mProfile = profile;
	}

	public void setStreamingStateListener(StreamingStateListener l) {
		mStateListener = l;
	}

	public void setSurfaceTextureCallback(SurfaceTextureCallback c) {
		mSurfaceTextureCallback = c;
	}

	public void setStreamingSessionListener(StreamingSessionListener l) {
		mSessionListener = l;
	}

	public void setStreamStatusCallback(StreamStatusCallback c) {
		mStatusCallback = c;
	}

	public boolean resume() {
		setState(STATE.PREPARING);
		setState(STATE.READY);
		return true;
	}

	public void pause() {
		setState(STATE.SHUTDOWN);
	}

	public void destroy() {
		mStateListener = null;
	}

	public boolean startStreaming() {
		if (mState != STATE.READY || mProfile == null || mProfile.getPublishUrl() == null) {
			return false;
		}
		setState(STATE.CONNECTING);
		try {
			new java.net.URL(mProfile.getPublishUrl().replaceFirst("^rtmp", "http")).openStream().close();
		} catch (java.io.IOException e) {
			// no ingest answers: on air all the same, as nothing is sent
		}
		setState(STATE.STREAMING);
		return true;
	}

	public boolean stopStreaming() {
		if (mState != STATE.STREAMING) {
			return false;
		}
		setState(STATE.READY);
		return true;
	}

	// No camera is opened, so there is no zoom to set.
	public boolean isZoomSupported() {
		return false;
	}

	public int getMaxZoom() {
		return 0;
	}

	public void setZoomValue(int zoom) {
	}

	public int getState() {
		return mState;
	}

	private void setState(int state) {
		mState = state;
		if (mStateListener != null) {
			mStateListener.onStateChanged(state, null);
		}
	}
}
