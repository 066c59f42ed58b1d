/*
 * Picks picture and preview sizes from a camera's supported list through one shared instance. Each
 * pick sorts the list by width with CameraSizeComparator, then takes the first width at or above a
 * threshold, with a fixed fallback when none reaches it.
 */
package com.dorvano.skintest.util;

import android.hardware.Camera;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class CameraUtil {

	private static CameraUtil myCamPara = null;

	private CameraSizeComparator sizeComparator = new CameraSizeComparator(this);

	private static final String TAG = "CameraUtil";

	/**
	 * Builds the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static CameraUtil get() {
		if (myCamPara == null) {
			myCamPara = new CameraUtil();
			return myCamPara;
		} else {
			return myCamPara;
		}
	}

	/**
	 * 按宽度升序排序，取第一个宽度不小于2000的尺寸，没有则取中间的尺寸
	 */
	public Camera.Size getFitPictureSize(List<Camera.Size> pictureSizes) {

		// Sorts the caller's list in place, so its order changes for the caller too.
		Collections.sort(pictureSizes, sizeComparator);
		int i = 0;

		for (Camera.Size s : pictureSizes) {
			if (s.width >= 2000) {
				Log.i(TAG, "getFitPictureSize"+ " ---> w=" + s.width + " h=" + s.height);
				break;
			}
			i++;
		}

		Camera.Size result = null;
		// i equals the size only when no width reaches 2000; with five sizes the fallback is index
		// 2, the middle one. An empty list throws from get.
		if (i == pictureSizes.size()) {
			result = pictureSizes.get(pictureSizes.size() / 2);
		} else {
			result = pictureSizes.get(i);
		}

		return result;
	}
	
	/**
	 * 按宽度升序排序，取第一个宽度不小于720的尺寸，没有则取最小的尺寸
	 */
	public Camera.Size getFitPreviewSize(List<Camera.Size> previewSizes) {

		Collections.sort(previewSizes, sizeComparator);
		int i = 0;

		for (Camera.Size s : previewSizes) {
			if (s.width >= 720) {
				Log.i(TAG, "getFitPreviewSize" + " ---> w=" + s.width + " h="
						+ s.height);
				break;
			}
			i++;
		}

		Camera.Size result = null;
		if (i == previewSizes.size()) {
			result = previewSizes.get(0);
		} else {
			result = previewSizes.get(i);
		}

		return result;

	}

}
