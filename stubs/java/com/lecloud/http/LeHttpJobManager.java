// Stand-in for the LeCloud SDK's com.lecloud.http.LeHttpJobManager (not in the first commit, not served by
// any registry): the SDK's background job thread.
package com.lecloud.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LeHttpJobManager {
	private static final LeHttpJobManager INSTANCE = new LeHttpJobManager();
	private ExecutorService mExecutor;

	private LeHttpJobManager() {
	}

	public static LeHttpJobManager getInstance() {
		return INSTANCE;
	}

	public synchronized void startBackground() {
		if (mExecutor == null) {
			mExecutor = Executors.newSingleThreadExecutor();
		}
	}

	public synchronized void post(Runnable job) {
		startBackground();
		mExecutor.execute(job);
	}
}
