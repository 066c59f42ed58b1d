/*
 * Holds one page of group activities. parseSelf rebuilds items from "aey", parsing each element
 * with GroupHappiness.parse in order. It also keeps "activityLastestId" as text for the next
 * unread-count request.
 */
package com.mirara.gmmz.android.bean.ninetime;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子活动一页：活动列表与最新一条的 id（下次查未读数时带上）
 */
public class Group_Happiness_List extends ResultDataBeanBase {

	private List<GroupHappiness> items;
	private String latest;

	/**
	 * Returns the field itself, not a copy.
	 */
	public List<GroupHappiness> getAey() {
		return items;
	}

	public String getLastestId() {
		return latest;
	}

	/**
	 * items is never null: it is empty when "aey" is absent.
	 * activityLastestId becomes "" when absent.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		latest = de.isNull("activityLastestId") ? "" : de.getString("activityLastestId");
		items = new ArrayList<GroupHappiness>();
		// A present "aey" that is not an array, or an element that is not an object, throws and
		// ends the parse.
		JSONArray array = de.isNull("aey") ? null : de.getJSONArray("aey");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				GroupHappiness item = new GroupHappiness();
				item.parse(array.getJSONObject(i));
				items.add(item);
			}
		}
	}
}
