/*
 * Keeps the process-wide Application instance and debug switches. onCreate stores the instance for
 * get() and then sets the static flags, so until it runs get() returns null and the flags read
 * false.
 */
package com.mirara.gmmz.android.ui.testskin;

import android.app.Application;

import com.mirara.gmmz.android.BuildConfig;

public class App extends Application {

	public static final String APP_NAME = "ijifu-sdk";

	public static boolean DEBUG_LOG;

	public static boolean DEBUG_GSON;

	public static boolean DEBUG_PICASSO;

	public static boolean DEBUG_LOG_SHOW_PATH;

	private static App mApplication;

	public static App get() {
		return mApplication;
	}

	private final String TAG = "App";

	private void initApp() {
		// Log output follows the build type; the other three flags are fixed values.
		DEBUG_LOG = BuildConfig.DEBUG;
		DEBUG_LOG_SHOW_PATH = false;
		DEBUG_GSON = true;
		DEBUG_PICASSO = true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
		initApp();
	}
}
