/*
 * Holds one entry of a live trailer list; parse copies ten keys of a flat JSON object into String
 * fields, storing an empty string for any key that is missing or null.
 */
package com.mirara.gmmz.android.ui.media.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrailerInfo {

	private String id;
	private String uid;
	private String title;
	private String picture;
	private String start_time;
	private String avatar_middle;
	private String username;
	private String grade;
	private String isExpert;
	private String isfollow;

	public String getAvatar_middle() {
		return avatar_middle;
	}

	public String getGrade() {
		return grade;
	}

	public String getId() {
		return id;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public String getPicture() {
		return picture;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * LiveTrailer_List calls this for each element of its array; calling it again overwrites every
	 * field.
	 */
	public void parse(JSONObject jo) throws JSONException {
		title = jo.isNull("title") ? "" : jo.getString("title");
		picture = jo.isNull("picture") ? "" : jo.getString("picture");
		start_time = jo.isNull("start_time") ? "" : jo.getString("start_time");
		id = jo.isNull("id") ? "" : jo.getString("id");
		uid = jo.isNull("uid") ? "" : jo.getString("uid");
		avatar_middle = jo.isNull("avatar_middle") ? "" : jo.getString("avatar_middle");
		username = jo.isNull("username") ? "" : jo.getString("username");
		grade = jo.isNull("grade") ? "" : jo.getString("grade");
		isfollow = jo.isNull("isfollow") ? "" : jo.getString("isfollow");
		isExpert = jo.isNull("isExpert") ? "" : jo.getString("isExpert");
	}

	/**
	 * Replaces the follow flag read by parse, so a list entry can be updated without parsing the
	 * list again.
	 */
	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}
}
