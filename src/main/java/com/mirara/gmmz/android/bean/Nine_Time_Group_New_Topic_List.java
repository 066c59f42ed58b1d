/*
 * Parses a group's latest-posts response: each element of "aey" becomes a NineTopicTimeItem, the
 * same post type the topic home list uses. aey is rebuilt on each parseSelf call, so items are
 * never appended to those of an earlier response.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小组的最新帖子
 */
public class Nine_Time_Group_New_Topic_List extends ResultDataBeanBase {

	private List<NineTopicTimeItem> aey;

	public List<NineTopicTimeItem> getAey() {
		return aey;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "aey" gives an empty list.
		aey = new ArrayList<NineTopicTimeItem>();
		JSONArray aeyArray = json.isNull("aey") ? null : json.getJSONArray("aey");
		for (int i = 0; aeyArray != null && i < aeyArray.length(); i++) {
			NineTopicTimeItem item = new NineTopicTimeItem();
			item.parseJson(aeyArray.getJSONObject(i));
			aey.add(item);
		}
	}
}
