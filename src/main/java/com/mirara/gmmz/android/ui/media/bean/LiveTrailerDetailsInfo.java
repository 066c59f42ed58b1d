/*
 * Holds the details of one live trailer taken from a server reply: parseSelf reads every field
 * from the reply's res object, storing an empty string for each missing or null key, and reads the
 * two sized pictures from a nested back_imgs object. Getters return the parsed strings, and three
 * setters let the follow flag and the two sized pictures be replaced after parsing.
 * LiveTrailerDetails_parse fills a new instance through the inherited parseJson.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrailerDetailsInfo extends ResultDataBeanBase implements Serializable {

	private String id;
	private String uid;
	private String title;
	private String discription;
	private String picture;
	private String start_time;
	private String end_time;
	private String create_time;
	private String update_time;
	private String avatar_middle;
	private String username;
	private String grade;
	private String isExpert;
	private String isfollow;
	private String streamId;
	private String playUrl;
	private String picture_640_960;
	private String picture_750_1334;

	public String getAvatar_middle() {
		return avatar_middle;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDiscription() {
		return discription;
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

	public String getPicture() {
		return picture;
	}

	public String getPicture_640_960() {
		return picture_640_960;
	}

	public String getPicture_750_1334() {
		return picture_750_1334;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getStreamId() {
		return streamId;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * The reply must carry res as a JSON object. If res is missing or null, a JSONException is
	 * thrown whose message says the server result has no res field, and if res has another type,
	 * getJSONObject throws too.
	 */
	@Override
	protected void parseSelf(JSONObject jo) throws JSONException {
		JSONObject de = jo.isNull("res") ? null : jo.getJSONObject("res");
		if (de != null) {
			// Values are kept as strings even where they look like numbers or times, such as id or
			// start_time; no conversion is done here.
			id = de.isNull("id") ? "" : de.getString("id");
			uid = de.isNull("uid") ? "" : de.getString("uid");
			title = de.isNull("title") ? "" : de.getString("title");
			discription = de.isNull("discription") ? "" : de.getString("discription");
			picture = de.isNull("picture") ? "" : de.getString("picture");
			start_time = de.isNull("start_time") ? "" : de.getString("start_time");
			end_time = de.isNull("end_time") ? "" : de.getString("end_time");
			create_time = de.isNull("create_time") ? "" : de.getString("create_time");
			update_time = de.isNull("update_time") ? "" : de.getString("update_time");
			avatar_middle = de.isNull("avatar_middle") ? "" : de.getString("avatar_middle");
			username = de.isNull("username") ? "" : de.getString("username");
			grade = de.isNull("grade") ? "" : de.getString("grade");
			isExpert = de.isNull("isExpert") ? "" : de.getString("isExpert");
			isfollow = de.isNull("isfollow") ? "" : de.getString("isfollow");
			streamId = de.isNull("streamId") ? "" : de.getString("streamId");
			playUrl = de.isNull("playUrl") ? "" : de.getString("playUrl");
			// back_imgs is optional; without it, neither picture field is assigned, and both stay
			// null on a fresh instance unless set through their setters.
			JSONObject image_size = de.isNull("back_imgs") ? null : de.getJSONObject("back_imgs");
			if(image_size != null){
				picture_750_1334 = image_size.isNull("picture_750_1334") ? "" : image_size.getString("picture_750_1334");
				picture_640_960 = image_size.isNull("picture_640_960") ? "" : image_size.getString("picture_640_960");
			}
		} else {
			throw new JSONException("从服务器获得结果中没有 res 字段");
		}
	}

	/**
	 * Overwrites the parsed follow flag without parsing again.
	 */
	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	public void setPicture_640_960(String picture_640_960) {
		this.picture_640_960 = picture_640_960;
	}

	public void setPicture_750_1334(String picture_750_1334) {
		this.picture_750_1334 = picture_750_1334;
	}
}
