/*
 * Chooses and applies the camera's preview size. initFromCameraParameters must run first: it
 * records the screen size in landscape order and picks the supported size whose pixel area is
 * closest to it. setDesiredCameraParameters then writes that choice to the camera. Both getters
 * return null until init has run.
 */
package com.mirara.gmmz.android.ui.testskin.capture;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the camera's preview size: of the sizes the camera offers, the one whose area is nearest
 * the screen's (in landscape order, as the camera reports sizes), and sets it on the camera.
 */
final class CameraConfigurationManager {
	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	void initFromCameraParameters(Camera camera) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The longer side is stored as x to match the landscape order in which cameras report
		// preview sizes.
		screenResolution = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
				Math.min(metrics.widthPixels, metrics.heightPixels));
		Camera.Parameters parameters = camera.getParameters();
		cameraResolution = findBestPreviewSize(parameters.getSupportedPreviewSizes(), screenResolution);
		// With no usable list of supported sizes, the camera's current preview size is kept
		// instead.
		if (cameraResolution == null) {
			Camera.Size size = parameters.getPreviewSize();
			cameraResolution = size == null ? null : new Point(size.width, size.height);
		}
	}

	void setDesiredCameraParameters(Camera camera) {
		// Without any known size, the camera's parameters are left untouched.
		if (cameraResolution == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	static Point findBestPreviewSize(List<Camera.Size> sizes, Point screen) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		// For a 1920x1080 screen the target is 2073600. A 1280x720 size differs by 1152000 and
		// 1920x1080 by 0, so the latter wins. On a tie, the earlier size in the list is kept.
		long target = (long) screen.x * screen.y;
		Camera.Size best = null;
		long bestDiff = Long.MAX_VALUE;
		for (Camera.Size size : sizes) {
			long diff = Math.abs((long) size.width * size.height - target);
			if (diff < bestDiff) {
				bestDiff = diff;
				best = size;
			}
		}
		return new Point(best.width, best.height);
	}
}
