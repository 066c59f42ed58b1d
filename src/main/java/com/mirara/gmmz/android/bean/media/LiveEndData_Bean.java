/*
 * Holds four live-end statistics as strings, each filled from the same-named key of the object
 * passed to parseSelf; the getters return null until parseSelf has run.
 */
package com.mirara.gmmz.android.bean.media;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播结束页的统计：时长（秒）、观看人数、评论数、点赞数
 */
public class LiveEndData_Bean extends ResultDataBeanBase {

	private String duration;
	private String people;
	private String comments;
	private String likes;

	public String getDuration() {
		return duration;
	}

	public String getPeople() {
		return people;
	}

	public String getComments() {
		return comments;
	}

	public String getLikes() {
		return likes;
	}

	/**
	 * Keys missing or null in "de" become "".
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		// Values stay as text, so {"duration":"3600"} gives "3600"; code that needs numbers must
		// convert them itself.
		duration = de.isNull("duration") ? "" : de.getString("duration");
		people = de.isNull("people") ? "" : de.getString("people");
		comments = de.isNull("comments") ? "" : de.getString("comments");
		likes = de.isNull("likes") ? "" : de.getString("likes");
	}
}
