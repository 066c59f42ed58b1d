/*
 * Holds one entry of the todayrecommend feed that HotPointList creates for type "lpd" and gives
 * item code 6. parseJson fills twelve string fields and reads key ue into userExtra, which getUe
 * returns.
 */
package com.mirara.gmmz.android.bean.newhome;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrailerData {
	private String avatar;
	private String end_time;
	private String grade;
	private String id;
	private String isExpert;
	private String isfollow;
	private String pic;
	private String start_time;
	private String title;
	private String type;
	private String userExtra;
	private String uid;

	public String getAvatar() {
		return avatar;
	}

	public String getEnd_time() {
		return end_time;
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

	public String getPic() {
		return pic;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUe() {
		return userExtra;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Missing or null keys become empty strings, so after a parse no getter returns null.
	 * start_time and end_time are kept as the raw JSON strings, with no parsing and no check that
	 * one comes before the other.
	 */
	public void parseJson(JSONObject object) throws JSONException {
		avatar = object.isNull("avatar") ? "" : object.getString("avatar");
		end_time = object.isNull("end_time") ? "" : object.getString("end_time");
		grade = object.isNull("grade") ? "" : object.getString("grade");
		id = object.isNull("id") ? "" : object.getString("id");
		isExpert = object.isNull("isExpert") ? "" : object.getString("isExpert");
		pic = object.isNull("pic") ? "" : object.getString("pic");
		start_time = object.isNull("start_time") ? "" : object.getString("start_time");
		title = object.isNull("title") ? "" : object.getString("title");
		type = object.isNull("type") ? "" : object.getString("type");
		uid = object.isNull("uid") ? "" : object.getString("uid");
		userExtra = object.isNull("ue") ? "" : object.getString("ue");
		isfollow = object.isNull("isfollow") ? "" : object.getString("isfollow");
	}

	/**
	 * This is the only setter, so isfollow alone can change after parsing. A later parseJson call
	 * overwrites it again from the isfollow key.
	 */
	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}
}
