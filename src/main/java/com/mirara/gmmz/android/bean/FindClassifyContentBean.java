/*
 * An innermost browsing category: an id and a name.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类浏览的最内层分类
 */
public class FindClassifyContentBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void parse(JSONObject json) throws JSONException {
		// A missing or null id or name becomes "".
		id = json.isNull("id") ? "" : json.getString("id");
		name = json.isNull("name") ? "" : json.getString("name");
	}
}
