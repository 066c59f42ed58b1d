// Stand-in for the LeCloud SDK's com.lecloud.leutils.timer.LeTimer (not in the first commit, not served
// by any registry): a repeating task on a Handler that can be paused and resumed.
package com.lecloud.leutils.timer;

import android.os.Handler;
import android.os.Looper;

public class LeTimer {
	private final Handler mHandler;
	private final Runnable mTask;
	private final long mPeriodMs;
	private boolean mRunning;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			mTask.run();
			mHandler.postDelayed(this, mPeriodMs);
		}
	};

	public LeTimer(Runnable task, long periodMs) {
		mHandler = new Handler(Looper.getMainLooper());
		mTask = task;
		mPeriodMs = periodMs;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(mTick, mPeriodMs);
		}
	}

	public void pause() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}
}
