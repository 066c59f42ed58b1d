// Stand-in for the LeCloud SDK's com.lecloud.entity.LiveInfo (not in the first commit, not served by any
// registry): one live stream of a live event.
package com.lecloud.entity;

public class LiveInfo {
	private String mLiveId;
	private int mStatus;

	public LiveInfo(String liveId, int status) {
		mLiveId = liveId;
		mStatus = status;
	}

	public String getLiveId() {
		return mLiveId;
	}

	/** 1 while the stream is on air. */
	public int getStatus() {
		return mStatus;
	}
}
