/*
 * Holds one top-level browse category parsed from a JSON object: its id, its name and the
 * third-level entries listed under it. parse fills every field in one pass and hands each element
 * of the "l3" array to FindClassifyContentBean.parse. Every getter returns null until parse has
 * run.
 */
package com.mirara.gmmz.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类浏览的一级分类和它的三级分类
 */
public class FindClassifyDataBean {

	private String id;
	private List<FindClassifyContentBean> l3;
	private String name;

	public String getId() {
		return id;
	}

	public List<FindClassifyContentBean> getL3() {
		return l3;
	}

	public String getName() {
		return name;
	}

	public void parse(JSONObject json) throws JSONException {
		id = json.isNull("id") ? "" : json.getString("id");
		// A missing or null "l3" gives an empty list.
		l3 = new ArrayList<FindClassifyContentBean>();
		JSONArray l3Array = json.isNull("l3") ? null : json.getJSONArray("l3");
		for (int i = 0; l3Array != null && i < l3Array.length(); i++) {
			FindClassifyContentBean item = new FindClassifyContentBean();
			item.parse(l3Array.getJSONObject(i));
			l3.add(item);
		}
		name = json.isNull("name") ? "" : json.getString("name");
	}
}
