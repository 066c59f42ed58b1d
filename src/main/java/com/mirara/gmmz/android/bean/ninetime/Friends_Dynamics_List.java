/*
 * Holds one page of the friends' feed. parseSelf rebuilds items from "aey", parsing each element
 * with Friends_Dynamics.parse in order. It also keeps "feedLastestTimestamp" as text for the next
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
 * 好友动态一页：动态列表与最新一条的时间戳（下次查未读数时带上）
 */
public class Friends_Dynamics_List extends ResultDataBeanBase {

	private List<Friends_Dynamics> items;
	private String latest;

	/**
	 * Returns the field itself, so changes a caller makes to the list show in this bean.
	 */
	public List<Friends_Dynamics> getAey() {
		return items;
	}

	public String getLastestTimestamp() {
		return latest;
	}

	/**
	 * items is never null: it is empty when "aey" is absent.
	 * feedLastestTimestamp becomes "" when absent.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		latest = de.isNull("feedLastestTimestamp") ? "" : de.getString("feedLastestTimestamp");
		items = new ArrayList<Friends_Dynamics>();
		// A present "aey" that is not an array, or an element that is not an object, throws and
		// ends the parse.
		JSONArray array = de.isNull("aey") ? null : de.getJSONArray("aey");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Friends_Dynamics item = new Friends_Dynamics();
				item.parse(array.getJSONObject(i));
				items.add(item);
			}
		}
	}
}
