// Stand-in for the MVP ad SDK's com.telbelix.ads.util.AdUtils (not in the first commit, not served by any
// registry): unit conversion, view ids, permission checks, plain HTTP POST through HttpURLConnection,
// and small text files for the cached configs.
package com.telbelix.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdUtils {
	/** Set once init has read what the ad requests need. */
	public static volatile boolean isReady = false;

	private static final AtomicInteger NEXT_ID = new AtomicInteger(0x00A00001);
	private static final int TIMEOUT_MS = 10000;

	private AdUtils() {
	}

	public static void init(Context context) {
		AdRequestBuilder.prepare(context);
		isReady = true;
	}

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, int dp) {
		return dipToPx(context, dp);
	}

	public static int dpToPxFloat(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A view id not used by aapt's resource ids (those start at 0x7f000000). */
	public static int generateViewId() {
		return NEXT_ID.getAndIncrement();
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** POSTs the body (JSON) and returns the status and text; status -1 when no reply came. */
	public static HttpResponse httpPost(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write((body == null ? "" : body).getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			return new HttpResponse(status, in == null ? "" : read(in));
		} catch (IOException e) {
			AdLog.logException(e);
			return new HttpResponse(-1, "");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static HttpResponse request(String url, String body) {
		return httpPost(url, body);
	}

	/** The file's text, or "" when it cannot be read. */
	public static String readFile(Context context, String path) {
		File f = new File(path);
		if (!f.isFile()) {
			return "";
		}
		try {
			return read(new FileInputStream(f));
		} catch (IOException e) {
			return "";
		}
	}

	public static boolean writeFile(Context context, String path, String text) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(path));
			out.write(text.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			AdLog.logException(e);
			return false;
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

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
