// Stand-in for the LeCloud player SDK's com.letv.proxy.LeCloudProxy (the SDK's native proxy is not in the
// first commit and not served by any registry): remembers the application context at start-up.
package com.letv.proxy;

import android.content.Context;

public final class LeCloudProxy {
	private static Context sContext;

	private LeCloudProxy() {
	}

	public static void init(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		return sContext;
	}
}
