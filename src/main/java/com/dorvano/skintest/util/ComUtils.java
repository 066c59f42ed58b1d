/*
 * Gathers static helpers for the skin-test flow: decoding, cropping, rotating and saving bitmaps,
 * clearing the image cache directory on external storage, unpacking text that may be gzipped,
 * hashing strings with MD5, and querying screen size, vibration and network state.
 * saveBitmapToSDCard and deleteSkinCache share the directory built by getImagePath.
 */
package com.dorvano.skintest.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Vibrator;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;

public class ComUtils {

	public static void Vibrate(Context context, long milliseconds) {
		Vibrator vib = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * Returns null for null input. Otherwise it decodes at half width and half height in RGB_565,
	 * which uses two bytes per pixel; with inSampleSize 2, a 4000x3000 image becomes 2000x1500.
	 */
	@SuppressLint("NewApi")
	public static Bitmap byte2bitmap(byte[] bytes) {
		Bitmap result = null;
		if (null == bytes) {
			return result;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTempStorage = new byte[100 * 1024];
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inSampleSize = 2;
		opts.inInputShareable = true;
		
		result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
		return result;

	}

	/**
	 * Cuts a square of side 2*radius centred on centerPoint and trims it to the bitmap. With
	 * radius 50 and centre (30, 40), clipX starts at -20, so the width shrinks to 80 and clipX
	 * becomes 0; on a 70-pixel-wide bitmap the width is then cut to 70.
	 */
	public static Bitmap cropBitmap(Bitmap bitmap, PointF centerPoint,
			float radius) {
		// 取得图片的长宽
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 裁切后所取的正方形区域边长
		int length = (int) (2 * radius);
		int clipWidth = length;
		int clipHeight = length;
		int clipX = (int) (centerPoint.x - radius);
		int clipY = (int) (centerPoint.y - radius);
		if (clipX < 0) {
			clipWidth += clipX;
			clipX = 0;
		}
		if (clipY < 0) {
			clipHeight += clipY;
			clipY = 0;
		}

		// 超出图片边界时截短裁切区域
		if (clipX + clipWidth > width || clipY + clipHeight > height) {
			if (clipX + clipWidth > width) {
				clipWidth = width - clipX;
			}
			if (clipY + clipHeight > height) {
				clipHeight = height - clipY;
			}
		}

		return Bitmap.createBitmap(bitmap, clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Deletes a file or an empty directory. A non-empty directory has each child removed
	 * recursively but is itself kept; the second delete on a child removes a subdirectory that
	 * deleteAll only emptied.
	 */
	public static void deleteAll(File file) {
		if (file.isFile() || file.list().length == 0) {
			file.delete();
		} else {
			File[] files = file.listFiles();
			for (File f : files) {
				deleteAll(f);
				f.delete();
			}
		}
	}

	public static void deleteSkinCache() {
		File sdCacheFile = new File(getImagePath());
		if (sdCacheFile.exists()) {
			deleteAll(sdCacheFile);
		}
	}

	/**
	 * Ends with a slash so callers can append a bare file name.
	 */
	public static String getImagePath() {
		return Environment.getExternalStorageDirectory().getPath()
				+ "/skincache/" ;
	}

	public static Bitmap getLocalImage(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap;
	}

	/**
	 * The gzip check reads the first two bytes, so input shorter than two bytes throws before the
	 * try. Lines are joined with no separators, and a read failure returns whatever was read so
	 * far.
	 */
	public static String getRealString(byte[] gzipBytes) {
		// 0x1f8b: gzip 头的前两个字节
		boolean gzip = (getShort(new byte[] { gzipBytes[0], gzipBytes[1] }) == 8075);

		StringBuilder sb = new StringBuilder();
		try {
			InputStream is = new ByteArrayInputStream(gzipBytes);
			if (gzip)
				is = new GZIPInputStream(is);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is), 1000);
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				line = reader.readLine();
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	public static int getScreenHeight(Context context) {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
	}

	public static int getScreenWidth(Context context) {
		return ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

	/**
	 * Joins two bytes big-endian: {0x1F, 0x8B} gives 7936 | 139 = 8075. data[0] is not masked, so
	 * a first byte of 0x80 or more gives a negative result.
	 */
	public static int getShort(byte[] data) {
		return (data[0] << 8) | (data[1] & 0xff);
	}

	/**
	 * 判断是否有网络连接
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null != cm) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (null != info && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns 32 lowercase hex characters; bytes below 0x10 get a leading 0 because toHexString
	 * drops it.
	 */
	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	public static Bitmap rotateImage(int rotateAngle, Bitmap bitmap) {
		Bitmap returnBm = null;

		// 旋转图片动作
		try {
			// rotate image
			Matrix m = new Matrix();
			m.postRotate(rotateAngle);
			// recreate the new Bitmap
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The filter flag smooths the rotated pixels; for 90 or 270 degrees the result's width
			// and height swap.
			returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		} catch (Exception e) {
			/*
			 * On failure, call GC and wait 800 ms, then return null
			 */
			e.printStackTrace();
			System.gc();
			try {
				Thread.sleep(800);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

		return returnBm;
	}

	/**
	 * 将图片以JPEG格式保存到缓存目录，保存后回收图片
	 */
	public static void saveBitmapToSDCard(Bitmap bitmap, String file) {
		FileOutputStream fileOutputStream = null;
		try {
			File destDir = new File(getImagePath());
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			File f = new File(destDir, file);
			fileOutputStream = new FileOutputStream(f);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
					fileOutputStream);
			fileOutputStream.flush();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
