// Stand-in for the LeCloud SDK's com.lecloud.LeConstants (not in the first commit, not served by any
// registry): the SDK's application context (set at start-up through LeCloudProxy.init).
package com.lecloud;

import android.content.Context;

import com.letv.proxy.LeCloudProxy;

public final class LeConstants {
	private static Context sContext;

	private LeConstants() {
	}

	public static void setContext(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		return sContext != null ? sContext : LeCloudProxy.getContext();
	}
}
