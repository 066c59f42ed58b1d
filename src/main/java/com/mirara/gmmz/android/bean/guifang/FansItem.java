/*
 * Holds one user in a fan or following list, filled by parse from short JSON keys. Each getter is
 * named after the key it reads; for example, getFsm returns the fsm value. Every field is a
 * string, and every absent or null key becomes an empty string.
 */
package com.mirara.gmmz.android.bean.guifang;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云笔记，我的圈子，此处供应所有的粉丝以及我关注的美友
 *
 */
public class FansItem {
	
	private String userId;//玩家id
	private String userExtra;//玩家昵称
	private String grade;//玩家等级
	private String isExpert;//是不是专家
	private String atCount;//发表@动态数量
	/**
	 * Read from fwm and returned by getFwm.
	 */
	private String followingCount;
	/**
	 * Read from fsm and returned by getFsm.
	 */
	private String followedCount;
	private String reviewCount;//评论数量
	private String postCount;//动态数量
	
	/**
	 * Kept as the raw string from isf; it is not converted to a boolean.
	 */
	private String isFollowed;//是否被我关注，true表示我已经关注过该玩家，false表示没有关注过该玩家
	
	public String getAt() {
		return atCount;
	}
	public String getFsm() {
		return followedCount;
	}
	public String getFwm() {
		return followingCount;
	}
	public String getGrade() {
		return grade;
	}
	public String getIsExpert() {
		return isExpert;
	}
	public String getIsf() {
		return isFollowed;
	}
	public String getPtm() {
		return postCount;
	}
	public String getRvm() {
		return reviewCount;
	}
	
	public String getUd() {
		return userId;
	}
	public String getUe() {
		return userExtra;
	}
	public void parse(JSONObject jsonobject) throws JSONException {
		userId = jsonobject.isNull("ud") ? "" : jsonobject.getString("ud");
		userExtra = jsonobject.isNull("ue") ? "" : jsonobject.getString("ue");
		grade = jsonobject.isNull("grade") ? "" : jsonobject.getString("grade");
		isExpert = jsonobject.isNull("isExpert") ? "" : jsonobject.getString("isExpert");
		atCount = jsonobject.isNull("at") ? "" : jsonobject.getString("at");
		followedCount = jsonobject.isNull("fsm") ? "" : jsonobject.getString("fsm");
		followingCount = jsonobject.isNull("fwm") ? "" : jsonobject.getString("fwm");
		reviewCount = jsonobject.isNull("rvm") ? "" : jsonobject.getString("rvm");
		postCount = jsonobject.isNull("ptm") ? "" : jsonobject.getString("ptm");
		isFollowed = jsonobject.isNull("isf") ? "" : jsonobject.getString("isf");
	}
	/**
	 * This is the only setter, so isf is the one field that can change after parse.
	 */
	public void setIsf(String isFollowed) {
		this.isFollowed = isFollowed;
	}
}
