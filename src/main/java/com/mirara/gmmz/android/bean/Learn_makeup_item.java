/*
 * Holds one innermost makeup-learning category; parse fills id, name and icon from a JSON object
 * and stores "" for any key that is missing or null.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学化妆最内层分类
 */
public class Learn_makeup_item {

	private String id;
	private String name;
	private String icon;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public void parse(JSONObject json) throws JSONException {
		id = json.isNull("id") ? "" : json.getString("id");
		name = json.isNull("name") ? "" : json.getString("name");
		icon = json.isNull("icon") ? "" : json.getString("icon");
	}
}
