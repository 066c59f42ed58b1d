/*
 * Resolves app and public directories on external storage, with fallbacks for when it is not
 * mounted, and reports free space.
 */
package com.fendanor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 外部存储上的目录与空间
 */
public class FileUtils {

	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 应用在外部存储上的缓存目录下的子目录（不可用时用内部缓存），不存在则创建 */
	public static File getExternalCacheDir(Context context, String uniqueName) {
		// Falls back to the internal cache when external storage is not mounted or
		// getExternalCacheDir returns null. A failed mkdirs is not reported, so the returned
		// directory may not exist.
		File base = isExternalStorageWritable() ? context.getExternalCacheDir() : null;
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, uniqueName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 公共图片目录下的相册目录，不可创建时为 null */
	public static File getPictureExternalStorageDir(String albumName) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
		// Unlike the other helpers, this one returns null when the directory cannot be created.
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}

	/** 拍照等临时图片的目录 */
	public static File getPictureTmpExternalStorageDir(String albumName) {
		File dir = new File(Environment.getExternalStorageDirectory(), "iMeiZhuang/tmp/" + albumName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 目录所在分区的可用空间（KB） */
	public static long getUsableSpace(File path) {
		if (path == null) {
			return 0;
		}
		// Bytes are divided by 1024 with truncation, so anything under 1 KB reports 0; a null path
		// also gives 0.
		return path.getUsableSpace() / 1024;
	}

	/** 外部存储的可用字节数 */
	public static long externalStorageAvailableBytes() {
		File dir = Environment.getExternalStorageDirectory();
		try {
			StatFs stat = new StatFs(dir.getPath());
			// Free blocks times block size. If StatFs rejects the path, it falls back to
			// File.getUsableSpace, which also counts bytes.
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		} catch (RuntimeException e) {
			return dir.getUsableSpace();
		}
	}

	/** 通知媒体库扫描新保存的图片 */
	public static void galleryAddPic(Context context, String path) {
		// Broadcasts a scan request so the saved file appears in the media store.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(mediaScanIntent);
	}
}
