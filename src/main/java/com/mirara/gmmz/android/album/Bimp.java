/*
 * Holds the paths and reduced bitmaps of pictures chosen for a post in two shared static lists,
 * and loads a picture file as a bitmap whose longer side is at most 1000 or 640. Both loaders use
 * decodeSampled, which reads the file twice: once for its size and once for its pixels.
 */
package com.mirara.gmmz.android.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖时选中的图片: drr 为路径, bmp 为对应的缩小图; revitionImageSize 把原图按长边取样缩小.
 */
public class Bimp {

	/** 已选图片的路径. */
	public static List<String> drr = new ArrayList<String>();
	/** 已选图片的缩小图. */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	/** 发帖图片: 长边不超过 1000. */
	public static Bitmap revitionImageSize(String path) throws IOException {
		return decodeSampled(path, 1000);
	}

	/** 头像、背景: 长边不超过 640. */
	public static Bitmap revitionImageSizePhoto(String path) throws IOException {
		return decodeSampled(path, 640);
	}

	/**
	 * Finds the smallest power-of-two sample size that brings both sides within maxSide, then
	 * decodes with it; a missing file throws FileNotFoundException.
	 */
	private static Bitmap decodeSampled(String path, int maxSide) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth and outHeight without allocating pixels; it uses up
		// the stream, so the decode below opens the file again.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while (true) {
			// Halves both sides until they fit: a 4000x3000 photo with maxSide 1000 fails at i=0
			// and i=1, passes at i=2 (1000x750), and decodes with inSampleSize 4.
			if ((options.outWidth >> i <= maxSide) && (options.outHeight >> i <= maxSide)) {
				in = new BufferedInputStream(new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				return bitmap;
			}
			i += 1;
		}
	}
}
