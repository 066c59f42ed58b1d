// Stand-in for the PLDroid QoS report SDK's com.pili.pldroid.report.core.ReportBuffer (not in the first
// commit, not served by any registry): collects report lines and, on flush, appends them to
// pili_qos.log in the app's cache folder (the real SDK uploads them; nothing is sent here).
package com.pili.pldroid.report.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ReportBuffer {
	private final StringBuilder mLines = new StringBuilder();
	private File mFile;

	synchronized void init(Context context) {
		mFile = new File(context.getCacheDir(), "pili_qos.log");
	}

	synchronized void append(String line) {
		mLines.append(line);
	}

	synchronized void flush() {
		if (mFile == null || mLines.length() == 0) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(mFile, true);
			out.write(mLines.toString().getBytes("UTF-8"));
			mLines.setLength(0);
		} catch (IOException e) {
			// keep the lines for the next flush
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
