/*
 * Writes a Bitmap to a path, creating missing parent folders first, and reports failure as false
 * instead of throwing.
 */
package com.mirara.gmmz.android.crop;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪结果写文件.
 */
public class FileUtil {

	/**
	 * 把图写到 destPath, 按扩展名选 png 或 jpg; 返回是否写成功.
	 */
	public static boolean writeImage(Bitmap bitmap, String destPath, int quality) {
		if (bitmap == null || destPath == null) {
			return false;
		}
		File file = new File(destPath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// Only a .png ending in any letter case gives PNG: photo.PNG is PNG, photo.webp is JPEG.
		Bitmap.CompressFormat format = destPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean ok = bitmap.compress(format, quality, out);
			out.flush();
			// A false from compress is returned as is; an IOException also gives false, and the
			// stream is closed in both cases.
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
