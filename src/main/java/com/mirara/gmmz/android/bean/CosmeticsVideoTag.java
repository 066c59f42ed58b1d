/*
 * A make-up video tag with id, name and type, filled from JSON by parse.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 彩妆视频标签
 */
public class CosmeticsVideoTag {

	private String id;
	private String name;
	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	/**
	 * Each missing or null key becomes ""; the getters return null until parse has run.
	 */
	public void parse(JSONObject json) throws JSONException {
		id = json.isNull("id") ? "" : json.getString("id");
		name = json.isNull("name") ? "" : json.getString("name");
		type = json.isNull("type") ? "" : json.getString("type");
	}
}
