// Stand-in for Volley's com.android.volley.toolbox.Volley, with the fork's static userAgent:
// builds the queue (disk cache in the app's cache dir, HttpURLConnection network) and sets the
// User-Agent the app's requests send.
package com.android.volley.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {
	private static final String DEFAULT_CACHE_DIR = "volley";

	public static String userAgent = "volley/0";

	public static RequestQueue newRequestQueue(Context context) {
		File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (Exception ignored) {
		}
		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new HurlStack());
		queue.start();
		return queue;
	}
}
