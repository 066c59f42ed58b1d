/*
 * Static helpers for choosing camera sizes, vibrating and reading the screen width. Both size
 * pickers sort the caller's list in place by ascending width, then return the first size that
 * meets a width rule, or a fallback when none does.
 */
package com.dorvano.skintest.api;

import android.content.Context;
import android.hardware.Camera;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SkinTestUtil {
	private static final String TAG = "SkinTestUtil";

	/** 尺寸比较 **/
	private static Comparator sizeComparator = new Comparator<Camera.Size>() {
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			if (lhs.width == rhs.width)
				return 0;
			else if (lhs.width > rhs.width)
				return 1;
			else
				return -1;
		}
	};
	
	/**
	 * 震动几毫秒
	 * 
	 * @param ctx
	 * @param millisecond
	 */
	public static void Vibrate(Context ctx, long millisecond) {
		Vibrator vibrator = (Vibrator) ctx
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(millisecond);
	}
	
	/**
	 * 得到宽度不小于2000的最小图片尺寸，没有则取中间的尺寸
	 * 
	 * @param sizes
	 * @return
	 */
	public static Camera.Size getFitPictureSize(List<Camera.Size> sizes) {

		int position = 0;
		Collections.sort(sizes, sizeComparator);
		Camera.Size fitSize;
		for (Camera.Size size : sizes) {
			if (size.width >= 2000) {
				Log.i(TAG, "getFitPictureSize ---> w=" + size.width + " h="
						+ size.height);
				break;
			}
			position++;
		}
		// position equals the list size only when no width reached 2000. For example, widths 640,
		// 1280 and 1920 give index 3/2 = 1, which is 1280. An empty list throws.
		if (position != sizes.size()) {
			fitSize = sizes.get(position);
		} else {
			fitSize = sizes.get(sizes.size() / 2);
		}
		return fitSize;
	}
	
	/**
	 * 得到宽度不小于480且横向的最小预览尺寸，没有则取最小的尺寸
	 * 
	 * @param sizes
	 * @return
	 */
	public static Camera.Size getFitPreviewSize(List<Camera.Size> sizes) {

		int position = 0;
		Collections.sort(sizes, sizeComparator);
		for (Camera.Size size : sizes) {
			// Portrait sizes are skipped. For example, sorted sizes 320x240, 480x640 and 640x480
			// give 640x480. When none match, the narrowest size is returned.
			if (size.width >= 480 && size.width > size.height) {
				Log.i(TAG, "getFitPreviewSize ---> w=" + size.width + " h="
						+ size.height);
				break;
			}
			position++;
		}

		return position != sizes.size() ? sizes.get(position) : sizes.get(0);
	}
	
	public static int getScreenWidth(Context ctx) {
		return ((WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}
}
