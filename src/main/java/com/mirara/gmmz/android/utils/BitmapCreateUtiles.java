/*
 * Reads the image twice through the content resolver. The first pass uses inJustDecodeBounds to
 * get only its size, and the second decodes it with a power-of-two sample size chosen so that
 * neither side is much larger than the screen's longer side.
 */
package com.mirara.gmmz.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 载入待处理(滤镜、裁剪)的原图, 按屏幕大小取样, 避免整张大图进内存.
 */
public class BitmapCreateUtiles {

	public static Bitmap initSrcPic(Context context, Uri uri) throws IOException {
		int maxSide = Math.max(context.getResources().getDisplayMetrics().widthPixels,
				context.getResources().getDisplayMetrics().heightPixels);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		int sample = 1;
		// Keeps doubling while halving again would still leave a side at or above maxSide: a
		// 4000×3000 image with maxSide 1920 stops at 2, which gives 2000×1500.
		while (options.outWidth / (sample * 2) >= maxSide || options.outHeight / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		in = context.getContentResolver().openInputStream(uri);
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null) {
				throw new IOException("cannot decode " + uri);
			}
			return bitmap;
		} finally {
			in.close();
		}
	}
}
