// Stand-in for the LeCloud SDK's com.lecloud.js.action.entity.LinePeople (not in the first commit, not
// served by any registry): how many people watch a live event (Gson bean).
package com.lecloud.js.action.entity;

public class LinePeople {
	private String activityId;
	private int count;

	public String getActivityId() {
		return activityId;
	}

	public int getCount() {
		return count;
	}
}
