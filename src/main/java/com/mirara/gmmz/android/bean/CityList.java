/*
 * Parses the province list, and each province's cities, from a "cty" array. Each province becomes
 * a ShengFen, and its cities become id/name pairs.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省份和城市列表（试用申请填写地址用）
 */
public class CityList extends ResultDataBeanBase {

	private List<ShengFen> citysList;

	public List<ShengFen> getCitysList() {
		return citysList;
	}

	/**
	 * "cty" is an array of provinces, each {id, name, subs:[{id, name}]} with its cities in
	 * subs. A missing or null "cty" gives an empty list.
	 */
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Each parse starts a new list, so parsing again replaces the previous result instead of
		// adding to it.
		citysList = new ArrayList<ShengFen>();
		JSONArray array = json.isNull("cty") ? null : json.getJSONArray("cty");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject jo = array.getJSONObject(i);
			ShengFen sf = new ShengFen();
			sf.id = jo.isNull("id") ? "" : jo.getString("id");
			sf.name = jo.isNull("name") ? "" : jo.getString("name");
			sf.list = new ArrayList<ProductsSearchCondition.Key_Value_Str>();
			JSONArray subs = jo.isNull("subs") ? null : jo.getJSONArray("subs");
			for (int j = 0; subs != null && j < subs.length(); j++) {
				JSONObject city = subs.getJSONObject(j);
				// City id and name are read without a null check, so a city without either throws
				// JSONException and the whole parse fails.
				sf.list.add(new ProductsSearchCondition.Key_Value_Str(city.getString("id"), city.getString("name")));
			}
			citysList.add(sf);
		}
	}

	/** 省份，list 为它的城市 */
	public static class ShengFen implements Serializable {
		/**
		 * Only the enclosing class's parseSelf sets these fields; getters return null on an
		 * instance that was never parsed.
		 */
		private String id;
		private String name;
		private List<ProductsSearchCondition.Key_Value_Str> list;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public List<ProductsSearchCondition.Key_Value_Str> getList() {
			return list;
		}
	}
}
