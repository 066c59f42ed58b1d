// Stand-in for the Umeng push SDK's com.umeng.message.UTrack (not served by any registry): click
// statistics, kept in memory here (nothing is sent).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
	private static UTrack sInstance;
	private final List<UMessage> mClicks = new ArrayList<UMessage>();

	public static synchronized UTrack getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UTrack();
		}
		return sInstance;
	}

	public synchronized void trackMsgClick(UMessage msg) {
		mClicks.add(msg);
	}

	public synchronized List<UMessage> getTrackedClicks() {
		return new ArrayList<UMessage>(mClicks);
	}
}
