/*
 * Holds one topic entry parsed from JSON, with setters for its string fields. parse mixes required
 * keys, whose absence throws JSONException, with optional keys that default to an empty string. It
 * also turns "isExpert" into an integer flag that isExport reports.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_My_Topic {

	private String age;
	private String area;
	private String fromUserId;
	private String createdAt;
	private String postId;
	private String title;
	private String userName;
	private String userId;
	private String remark;
	private String id;
	private String statusDesc;
	private String fromUserName;

	private String postTitle;

	/**
	 * Holds the parsed "isExpert" number. isExport is true only when it equals 1, so 0, 2 or any
	 * other value reads as false. It has no setter, so only parse changes it.
	 */
	private int isExport = 0;

	public String getAge() {
		return age;
	}

	public String getAr() {
		return area;
	}

	public String getFud() {
		return fromUserId;
	}

	public String getFue() {
		return fromUserName;
	}

	public String getIat() {
		return createdAt;
	}

	public String getId() {
		return id;
	}

	public String getPd() {
		return postId;
	}

	public String getPte() {
		return postTitle;
	}

	public String getRm() {
		return remark;
	}

	public String getSd() {
		return statusDesc;
	}

	public String getTt() {
		return title;
	}

	public String getUd() {
		return userId;
	}

	public String getUe() {
		return userName;
	}

	public boolean isExport() {
		return isExport == 1;
	}

	/**
	 * Required keys are "id", "tt", "ue", "ud", "ar", "fue", "rm", "pte" and "isExpert". Optional
	 * keys, which become "" when missing or null, are "fud", "age", "sd", "iat" and "pd".
	 */
	public void parse(JSONObject jo) throws JSONException {

		this.id = jo.getString("id");
		this.title = jo.getString("tt");
		this.userName = jo.getString("ue");
		this.userId = jo.getString("ud");
		this.area = jo.getString("ar");
		this.fromUserId = jo.isNull("fud") ? "" : jo.getString("fud");
		this.fromUserName = jo.getString("fue");
		this.age = jo.isNull("age") ? "" : jo.getString("age");
		this.remark = jo.getString("rm");

		this.postTitle = jo.getString("pte");
		this.statusDesc = jo.isNull("sd") ? "" : jo.getString("sd");
		this.createdAt = jo.isNull("iat") ? "" : jo.getString("iat");
		this.postId = jo.isNull("pd") ? "" : jo.getString("pd");
		String is_export_value = jo.getString("isExpert");
		// When StringUtils.isEmpty reports the value empty, the flag becomes 0. Otherwise the
		// value must be a plain integer, or Integer.parseInt throws NumberFormatException. For
		// example, "1" gives 1, so isExport returns true.
		if (StringUtils.isEmpty(is_export_value)) {
			this.isExport = 0;
		} else {
			this.isExport = Integer.parseInt(is_export_value);
		}
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAr(String area) {
		this.area = area;
	}

	public void setFud(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setFue(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setIat(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPd(String postId) {
		this.postId = postId;
	}

	public void setPte(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setRm(String remark) {
		this.remark = remark;
	}

	public void setSd(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setTt(String title) {
		this.title = title;
	}

	public void setUd(String userId) {
		this.userId = userId;
	}

	public void setUe(String userName) {
		this.userName = userName;
	}

}
