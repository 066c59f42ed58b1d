/*
 * Holds the two unread counts of the group page: activities and friends' feed. Both are read from
 * the object handed to parseSelf and kept as text.
 */
package com.mirara.gmmz.android.bean.ninetime;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子页未读数：活动未读数与好友动态未读数
 */
public class UnReadMessageBean extends ResultDataBeanBase {

	private String activtiyUnreadNum;
	private String feedUnreadNum;

	public String getActivtiyUnreadNum() {
		return activtiyUnreadNum;
	}

	public String getFeedUnreadNum() {
		return feedUnreadNum;
	}

	/**
	 * Keys missing or null in "de" become "".
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		// Read from the key "activityUnreadNum". A number such as 3 comes back as "3", so callers
		// must parse it themselves and treat "" as no value.
		activtiyUnreadNum = de.isNull("activityUnreadNum") ? "" : de.getString("activityUnreadNum");
		feedUnreadNum = de.isNull("feedUnreadNum") ? "" : de.getString("feedUnreadNum");
	}
}
