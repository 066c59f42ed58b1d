// Stand-in for the LeCloud SDK's com.lecloud.entity.ActionInfo (not in the first commit, not served by any
// registry): a live event and its streams.
package com.lecloud.entity;

import java.util.ArrayList;
import java.util.List;

public class ActionInfo {
	private String mActivityId;
	private final List<LiveInfo> mLiveInfos = new ArrayList<LiveInfo>();

	public String getActivityId() {
		return mActivityId;
	}

	public void setActivityId(String id) {
		mActivityId = id;
	}

	public List<LiveInfo> getLiveInfos() {
		return mLiveInfos;
	}

	/** The first stream that is on air, or null. */
	public LiveInfo getFirstCanPlayLiveInfo() {
		for (LiveInfo info : mLiveInfos) {
			if (info.getStatus() == 1) {
				return info;
			}
		}
		return null;
	}
}
