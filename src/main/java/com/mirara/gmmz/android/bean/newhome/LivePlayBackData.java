/*
 * Holds one entry of the todayrecommend feed that HotPointList creates for type "lbd" and gives
 * item code 7. parseJson fills twelve string fields and reads keys ud and ue into userDetail and
 * userExtra, which getUd and getUe return.
 */
package com.mirara.gmmz.android.bean.newhome;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayBackData {
	private String avatar;
	private String dateline;
	private String duration;
	private String grade;
	private String id;
	private String isExpert;
	private String isfollow;
	private String pic;
	private String title;
	private String type;
	private String userDetail;
	private String userExtra;

	public String getAvatar() {
		return avatar;
	}

	public String getDateline() {
		return dateline;
	}

	public String getDuration() {
		return duration;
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

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUd() {
		return userDetail;
	}

	public String getUe() {
		return userExtra;
	}

	/**
	 * Missing or null keys become empty strings, and each call overwrites all twelve fields.
	 * HotPointList routes only entries whose type is "lbd" here, so after that parse type reads
	 * "lbd".
	 */
	public void parseJson(JSONObject object) throws JSONException {
		avatar = object.isNull("avatar") ? "" : object.getString("avatar");
		dateline = object.isNull("dateline") ? "" : object.getString("dateline");
		duration = object.isNull("duration") ? "" : object.getString("duration");
		grade = object.isNull("grade") ? "" : object.getString("grade");
		id = object.isNull("id") ? "" : object.getString("id");
		isExpert = object.isNull("isExpert") ? "" : object.getString("isExpert");
		isfollow = object.isNull("isfollow") ? "" : object.getString("isfollow");
		pic = object.isNull("pic") ? "" : object.getString("pic");
		title = object.isNull("title") ? "" : object.getString("title");
		type = object.isNull("type") ? "" : object.getString("type");
		userDetail = object.isNull("ud") ? "" : object.getString("ud");
		userExtra = object.isNull("ue") ? "" : object.getString("ue");
	}

	/**
	 * This is the only setter, so isfollow is the one field that can change after parsing without
	 * a fresh parseJson call.
	 */
	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}
}
