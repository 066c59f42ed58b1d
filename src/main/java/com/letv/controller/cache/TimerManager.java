/*
 * Keeps two timers and a list of Pausable listeners with no duplicates; pauseTimer pauses only the
 * primary timer, while reset pauses both timers and then empties the listener list.
 */
package com.letv.controller.cache;

import android.os.Handler;
import android.os.Looper;

import com.lecloud.leutils.timer.LeTimer;

import java.util.ArrayList;
import java.util.List;

public class TimerManager {
	private List<Pausable> listeners = new ArrayList<>();
	private LeTimer primaryTimer;
	private LeTimer secondaryTimer;
	private Handler handler;

	public TimerManager() {
		handler = new Handler(Looper.getMainLooper());
	}

	public void pauseTimer() {
		if (null != primaryTimer) {
			primaryTimer.pause();
		}
	}

	/**
	 * contains compares with equals, so a listener equal to one already registered is ignored.
	 */
	public void addListener(Pausable listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void reset() {
		pauseTimer();
		if (null != secondaryTimer) {
			secondaryTimer.pause();
		}
		listeners.clear();
	}
}
