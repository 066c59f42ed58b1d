// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.StreamingEnv (a vendor jar with
// native encoders, not served by any registry).
package com.pili.pldroid.streaming;

import android.content.Context;

public final class StreamingEnv {
	private static Context sContext;

	private StreamingEnv() {
	}

	public static void init(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static boolean isInitialized() {
		return sContext != null;
	}
}
