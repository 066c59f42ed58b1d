// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.CameraStreamingSetting (not served
// by any registry): which camera and preview size to use.
package com.pili.pldroid.streaming;

public class CameraStreamingSetting {
	private int mCameraId;

	public CameraStreamingSetting setCameraId(int cameraId) {
		mCameraId = cameraId;
		return this;
	}

	public int getCameraId() {
		return mCameraId;
	}
}
