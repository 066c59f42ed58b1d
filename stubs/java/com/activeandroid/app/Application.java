// Stand-in for ActiveAndroid's com.activeandroid.app.Application (the library is not served by any registry):
// opens the database named by the manifest meta-data AA_DB_NAME / AA_DB_VERSION when the app starts.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

public class Application extends android.app.Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ActiveAndroid.initialize(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ActiveAndroid.dispose();
	}
}
