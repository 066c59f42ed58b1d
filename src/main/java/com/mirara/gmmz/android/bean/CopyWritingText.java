/*
 * A horizontal text entry in the topic area, filled from JSON by parse.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题区横向文字入口（图标、标题、跳转类型与值）
 */
public class CopyWritingText {

	private String icon;
	private String tt;
	private String type;
	private String val;

	public String getIcon() {
		return icon;
	}

	public String getTt() {
		return tt;
	}

	public String getType() {
		return type;
	}

	public String getVal() {
		return val;
	}

	/**
	 * Not a ResultDataBeanBase, so it is filled only by direct calls; each missing or null key
	 * becomes "", and the getters return null before parse runs.
	 */
	public void parse(JSONObject json) throws JSONException {
		icon = json.isNull("icon") ? "" : json.getString("icon");
		tt = json.isNull("tt") ? "" : json.getString("tt");
		type = json.isNull("type") ? "" : json.getString("type");
		val = json.isNull("val") ? "" : json.getString("val");
	}
}
