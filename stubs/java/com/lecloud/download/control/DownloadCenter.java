// Stand-in for the LeCloud SDK's com.lecloud.download.control.DownloadCenter (not in the first commit,
// not served by any registry): offline video downloads. Requests are listed, but nothing is fetched
// here, so no video is complete and playback always streams.
package com.lecloud.download.control;

import android.content.Context;

public class DownloadCenter {
	private static DownloadCenter sInstance;
	private boolean mShowMsg = true;
	private final java.util.Set<String> mQueued = new java.util.LinkedHashSet<String>();

	public static synchronized DownloadCenter getInstances(Context context) {
		if (sInstance == null) {
			sInstance = new DownloadCenter();
		}
		return sInstance;
	}

	public void allowShowMsg(boolean show) {
		mShowMsg = show;
	}

	public boolean isShowMsg() {
		return mShowMsg;
	}

	public boolean isDownloadCompleted(String vu) {
		return false;
	}

	public String getDownloadFilePath(String vu) {
		return null;
	}

	/** Queues a video; false when it is queued already. */
	public synchronized boolean download(String uu, String vu) {
		return mQueued.add(uu + "/" + vu);
	}
}
