package com.dorvano.skintest.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.mirara.gmmz.android.BuildConfig;

public class ToastUtil {

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * A step message for debug builds only, shown on the UI thread whatever thread calls it (the
	 * camera and analysis callbacks run on worker threads).
	 */
	public static void showForDebugForUI(final Activity activity, final String text) {
		if (!BuildConfig.DEBUG || activity == null || activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
