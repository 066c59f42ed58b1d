// Stand-in for the LeCloud SDK's com.lecloud.js.action.entity.ActionLiveConfig (not in the first commit,
// not served by any registry): a live event's settings (Gson bean).
package com.lecloud.js.action.entity;

public class ActionLiveConfig {
	private String activityId;
	private String title;
	private boolean allowTipOff;

	public String getActivityId() {
		return activityId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isAllowTipOff() {
		return allowTipOff;
	}
}
