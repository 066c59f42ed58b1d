/*
 * Holds one top-level heading of the brand centre, read from a JSON object by parse. The getters
 * return null until parse has run, and each later call overwrites all three fields.
 */
package com.mirara.gmmz.android.bean.brands;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌中心一级标题（彩妆、护肤、品牌、功效）：id、名称、图标
 */
public class Brands_Header_item {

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

	/**
	 * Keys missing or null become "".
	 */
	public void parse(JSONObject json) throws JSONException {
		id = json.isNull("id") ? "" : json.getString("id");
		name = json.isNull("name") ? "" : json.getString("name");
		icon = json.isNull("icon") ? "" : json.getString("icon");
	}
}
