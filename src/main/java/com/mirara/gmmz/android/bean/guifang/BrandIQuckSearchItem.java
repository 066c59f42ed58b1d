/*
 * Brand entry for quick search. parse copies id and name, each null when absent, and isClickable
 * is set only through its setter.
 */
package com.mirara.gmmz.android.bean.guifang;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版玩品牌搜索
 * 
 */

public class BrandIQuckSearchItem {

	private String id; // 品牌ID
	private String name; // 品牌名称
	/**
	 * parse never touches this field, so it stays null until setIsClickable is called.
	 */
	private Boolean isClickable;
	
	public String getId() {
		return id;
	}
	public Boolean getIsClickable() {
		return isClickable;
	}
	public String getName() {
		return name;
	}

	public void parse(JSONObject jsonobject) throws JSONException {
		id = jsonobject.isNull("id") ? null : jsonobject.getString("id");
		name = jsonobject.isNull("name") ? null : jsonobject.getString("name");
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsClickable(Boolean isClickable) {
		this.isClickable = isClickable;
	}
	public void setName(String name) {
		this.name = name;
	}
}
