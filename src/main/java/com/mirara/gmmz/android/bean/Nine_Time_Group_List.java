/*
 * Parses the group list response, turning each element of the "aey" array into a
 * Nine_Time_Group_item. aey is rebuilt on every parseSelf call and is null only before the first
 * one.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小组列表
 */
public class Nine_Time_Group_List extends ResultDataBeanBase {

	private List<Nine_Time_Group_item> aey;

	public List<Nine_Time_Group_item> getAey() {
		return aey;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "aey" gives an empty list.
		aey = new ArrayList<Nine_Time_Group_item>();
		JSONArray aeyArray = json.isNull("aey") ? null : json.getJSONArray("aey");
		for (int i = 0; aeyArray != null && i < aeyArray.length(); i++) {
			Nine_Time_Group_item item = new Nine_Time_Group_item();
			// A non-object element makes getJSONObject throw, which ends the parse with only the
			// items read so far in aey.
			item.parse(aeyArray.getJSONObject(i));
			aey.add(item);
		}
	}
}
