package com.mirara.gmmz.android.ui.testskin.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the card test. Unlike com.dorvano.skintest.util.ComUtils, saving leaves the
 * bitmap usable: TestResultConfirmActivity analyses the same bitmap after saving it.
 */
public class BitmapUtil {

	/** The folder the saved copies go to (external storage, "skincache"). */
	public static String getImagePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/skincache/";
	}

	/** Saves a JPEG copy under getImagePath(); a failure is only logged. */
	public static void saveBitmapToSDCard(Bitmap bitmap, String file) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		File dir = new File(getImagePath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} catch (IOException e) {
			LogUtil.printStackTrace(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.printStackTrace(e);
				}
			}
		}
	}

	/** A copy turned by rotateAngle degrees; the source is recycled when the copy is a new bitmap. */
	public static Bitmap rotateImage(int rotateAngle, Bitmap bitmap) {
		Matrix m = new Matrix();
		m.postRotate(rotateAngle);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}
}
