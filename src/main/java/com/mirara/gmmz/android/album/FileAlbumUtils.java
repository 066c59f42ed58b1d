/*
 * Writes bitmaps as JPEG files at quality 90 under two external-storage folders: one for post
 * pictures and one for avatar and background pictures. The save methods can first rotate the
 * bitmap upright by the EXIF orientation of its source file, then pass it to write, which creates
 * the folder, compresses, and returns the absolute path, or null after deleting a failed file.
 * isFileExist and delFile look only in SDPATH.
 */
package com.mirara.gmmz.android.album;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把处理过的图片存成 jpg: 发帖图片放在 SDPATH, 头像、背景放在 SDPATH_PHOTO.
 */
public class FileAlbumUtils {

	/**
	 * Both folder paths are built once, when the class loads, from the external storage root.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/gmmz/formats/";
	public static String SDPATH_PHOTO = Environment.getExternalStorageDirectory() + "/gmmz/photo/";

	/** 存到 SDPATH/picName.jpg. */
	public static void saveBitmap(Bitmap bm, String picName) {
		// Discards the path or null that write returns, so callers cannot see whether the save
		// failed.
		write(bm, SDPATH, picName);
	}

	/**
	 * 存到 SDPATH/picName.jpg; rotate 为 true 时先按原图 srcPath 的 EXIF 方向转正.
	 */
	public static String saveBitmapPhoto(String srcPath, Bitmap bm, String picName, boolean rotate) {
		// Saves into SDPATH, the same folder as saveBitmap, not the photo folder.
		return write(rotate ? rotateByExif(srcPath, bm) : bm, SDPATH, picName);
	}

	/** 头像、背景图: 存到 SDPATH_PHOTO/picName.jpg, 返回文件路径. */
	public static String saveBitmapPhotoImage(String srcPath, Bitmap bm, String picName, boolean rotate) {
		return write(rotate ? rotateByExif(srcPath, bm) : bm, SDPATH_PHOTO, picName);
	}

	/**
	 * Converts the EXIF orientation tag to clockwise degrees. Flipped orientations, a missing tag
	 * and a read error all give 0.
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	private static Bitmap rotateByExif(String srcPath, Bitmap bm) {
		// A null source path means the orientation is unknown, so the bitmap is kept as it is.
		int degree = srcPath == null ? 0 : readPictureDegree(srcPath);
		if (degree == 0) {
			return bm;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Returns a new, filtered copy; for 90 or 270 degrees its width and height are swapped,
		// e.g. 800x600 becomes 600x800.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/**
	 * The file is named picName plus ".jpg", and an existing file with that name is overwritten.
	 */
	private static String write(Bitmap bm, String dir, String picName) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File f = new File(folder, picName + ".jpg");
		FileOutputStream out = null;
		// ok is true only when compress reports success and close does not throw.
		boolean ok = false;
		try {
			out = new FileOutputStream(f);
			ok = bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// A failed close may leave a partial file, so the result is treated as a
					// failure.
					ok = false;
					e.printStackTrace();
				}
			}
		}
		if (!ok) {
			// Removes the partial or empty file so a failed save leaves no file behind.
			f.delete();
			return null;
		}
		return f.getAbsolutePath();
	}

	/**
	 * fileName is appended to SDPATH as given, so it must include the ".jpg" extension.
	 */
	public static boolean isFileExist(String fileName) {
		return new File(SDPATH + fileName).isFile();
	}

	public static void delFile(String fileName) {
		File file = new File(SDPATH + fileName);
		if (file.isFile()) {
			file.delete();
		}
	}
}
