/*
 * Reads an asset file whole into a string.
 */
package com.mirara.gmmz.android.ui.city;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文本文件(如省市表 area.json).
 */
public class FileUtil {

	/** 整个文件按 UTF-8 读成文本; 文件不存在或读失败时返回空串. */
	public static String readAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read() signals end of stream with -1.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Logs the failure and returns an empty string, which CityPicker.parse treats as no
			// data.
			return "";
		} finally {
			// Closes the stream on every path; a failure while closing is ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
