// Stand-in for the Face++ offline SDK's com.faceplusplus.api.FaceDetecter (not served by any registry;
// the real one is a native detector): init accepts any key, findFaces reports one face centred in the
// frame, edges as fractions of the frame size.
package com.faceplusplus.api;

import android.content.Context;

public class FaceDetecter {
	private boolean mReady;
	private boolean mTracking;

	public static class Face {
		public float left;
		public float top;
		public float right;
		public float bottom;
	}

	public boolean init(Context context, String apiKey) {
		mReady = apiKey != null && apiKey.length() > 0;
		return mReady;
	}

	public void setTrackingMode(boolean tracking) {
		mTracking = tracking;
	}

	public Face[] findFaces(byte[] yuv, int width, int height) {
		if (!mReady || yuv == null || width <= 0 || height <= 0) {
			return null;
		}
		Face face = new Face();
		face.left = 0.3f;
		face.top = 0.3f;
		face.right = 0.7f;
		face.bottom = 0.7f;
		return new Face[] {face};
	}

	public void release() {
		mReady = false;
	}
}
