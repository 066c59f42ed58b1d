/*
 * Serializable holder for one live broadcast's data, filled only through its setters; nothing is
 * set at construction, so each getter returns null until its setter has run.
 */
package com.mirara.gmmz.android.ui.media.bean;

import java.io.Serializable;

public class LivingParentData implements Serializable {

	/**
	 * Every field has a counterpart getter in LiveTrailerDetailsInfo, with UseName matching
	 * getUsername; field names mix upper and lower case, but each getter and setter pair reads and
	 * writes its own field.
	 */
	private String Id;
	private String Uid;
	private String title;
	private String Avatar_middle;
	private String UseName;
	private String StreamId;
	private String PlayUrl;
	private String Isfollow;
	private String IsExpert;
	private String picture_750_1334;
	private String picture_640_960;

	public String getAvatar_middle() {
		return Avatar_middle;
	}

	public String getId() {
		return Id;
	}

	public String getIsExpert() {
		return IsExpert;
	}

	public String getIsfollow() {
		return Isfollow;
	}

	public String getPicture_640_960() {
		return picture_640_960;
	}

	public String getPicture_750_1334() {
		return picture_750_1334;
	}

	public String getPlayUrl() {
		return PlayUrl;
	}

	public String getStreamId() {
		return StreamId;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return Uid;
	}

	public String getUseName() {
		return UseName;
	}

	/**
	 * Setters store the value as given, null included, with no trimming or checks.
	 */
	public void setAvatar_middle(String avatar_middle) {
		Avatar_middle = avatar_middle;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIsExpert(String isExpert) {
		IsExpert = isExpert;
	}

	public void setIsfollow(String isfollow) {
		Isfollow = isfollow;
	}

	public void setPicture_640_960(String picture_640_960) {
		this.picture_640_960 = picture_640_960;
	}

	public void setPicture_750_1334(String picture_750_1334) {
		this.picture_750_1334 = picture_750_1334;
	}

	public void setPlayUrl(String playUrl) {
		PlayUrl = playUrl;
	}

	public void setStreamId(String streamId) {
		StreamId = streamId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public void setUseName(String useName) {
		UseName = useName;
	}
}
