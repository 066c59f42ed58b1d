/*
 * Holds one running live show and its host, all as strings filled by parseJson; only the follow
 * flag has a setter, so it alone can change after parsing.
 */
package com.mirara.gmmz.android.bean.newhome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item for type "lvd" (itemType 8): a live show running now, with its host (uid, ue, avatar,
 * isExpert, grade, isfollow), cover pictures, stream id and play url.
 */
public class LivingNowData {

	private String avatar;
	private String grade;
	private String id;
	/**
	 * isExpert and isfollow are strings, not booleans, so tests must compare text values.
	 */
	private String isExpert;
	private String isfollow;
	private String pic;
	private String picture_640_960;
	private String picture_750_1334;
	private String playUrl;
	private String streamId;
	private String title;
	private String type;
	private String ue;
	private String uid;

	/**
	 * Getters return null until parseJson has run, because no field has an initializer.
	 */
	public String getAvatar() {
		return avatar;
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

	public String getPicture_640_960() {
		return picture_640_960;
	}

	public String getPicture_750_1334() {
		return picture_750_1334;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getStreamId() {
		return streamId;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUe() {
		return ue;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Lets a follow or unfollow be shown on the item in place; a later parseJson call overwrites
	 * it with the reply's "isfollow".
	 */
	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	/**
	 * Keys missing or null become "".
	 */
	public void parseJson(JSONObject json) throws JSONException {
		// Every field is reassigned from its own key, so reusing one instance for a new object
		// leaves no stale values.
		avatar = json.isNull("avatar") ? "" : json.getString("avatar");
		grade = json.isNull("grade") ? "" : json.getString("grade");
		id = json.isNull("id") ? "" : json.getString("id");
		isExpert = json.isNull("isExpert") ? "" : json.getString("isExpert");
		isfollow = json.isNull("isfollow") ? "" : json.getString("isfollow");
		pic = json.isNull("pic") ? "" : json.getString("pic");
		picture_640_960 = json.isNull("picture_640_960") ? "" : json.getString("picture_640_960");
		picture_750_1334 = json.isNull("picture_750_1334") ? "" : json.getString("picture_750_1334");
		// playUrl and streamId are read separately, and nothing here checks that they agree or are
		// non-empty.
		playUrl = json.isNull("playUrl") ? "" : json.getString("playUrl");
		streamId = json.isNull("streamId") ? "" : json.getString("streamId");
		title = json.isNull("title") ? "" : json.getString("title");
		type = json.isNull("type") ? "" : json.getString("type");
		ue = json.isNull("ue") ? "" : json.getString("ue");
		uid = json.isNull("uid") ? "" : json.getString("uid");
	}
}
