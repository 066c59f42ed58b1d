/*
 * Parses the search page's suggested entries from the "lst" array into SearchAD items, each
 * holding four strings: colour, display name, type and val. parseSelf rebuilds lst on every call,
 * so it is empty rather than null when the key is missing.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索页的推荐入口（广告词），color 为文字颜色，type/val 决定点击后打开什么
 */
public class SearchAD_List extends ResultDataBeanBase {

	private List<SearchAD> lst;

	public List<SearchAD> getLst() {
		return lst;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "lst" gives an empty list.
		lst = new ArrayList<SearchAD>();
		JSONArray array = json.isNull("lst") ? null : json.getJSONArray("lst");
		for (int i = 0; array != null && i < array.length(); i++) {
			SearchAD ad = new SearchAD();
			ad.parse(array.getJSONObject(i));
			lst.add(ad);
		}
	}

	/**
	 * One entry. parse sets each field to "" when its key is missing or null, and the getters
	 * return the text as received.
	 */
	public static class SearchAD {
		private String color;
		private String name;
		private String type;
		private String val;

		public String getColor() {
			return color;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public String getVal() {
			return val;
		}

		public void parse(JSONObject json) throws JSONException {
			color = json.isNull("color") ? "" : json.getString("color");
			name = json.isNull("name") ? "" : json.getString("name");
			type = json.isNull("type") ? "" : json.getString("type");
			val = json.isNull("val") ? "" : json.getString("val");
		}
	}
}
