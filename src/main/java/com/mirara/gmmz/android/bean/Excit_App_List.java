/*
 * Reply holding the recommended-app list, parsed from the "aey" array.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精彩应用推荐列表
 */
public class Excit_App_List extends ResultDataBeanBase {

	private List<Excit_App_item> aey;

	public List<Excit_App_item> getAey() {
		return aey;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "aey" gives an empty list.
		aey = new ArrayList<Excit_App_item>();
		// Each element must be a JSON object, or the parse throws JSONException.
		JSONArray aeyArray = json.isNull("aey") ? null : json.getJSONArray("aey");
		for (int i = 0; aeyArray != null && i < aeyArray.length(); i++) {
			Excit_App_item item = new Excit_App_item();
			// Items are added in array order and parse their own fields.
			item.parse(aeyArray.getJSONObject(i));
			aey.add(item);
		}
	}
}
