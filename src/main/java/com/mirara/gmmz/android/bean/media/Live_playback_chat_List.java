/*
 * Holds one page of playback chat entries, built in parseSelf from the objects in the reply's
 * "aey" array, one Live_Playback_chat_item for each.
 */
package com.mirara.gmmz.android.bean.media;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播回放的聊天记录，一页
 */
public class Live_playback_chat_List extends ResultDataBeanBase {

	private List<Live_Playback_chat_item> items;

	public List<Live_Playback_chat_item> getAey() {
		return items;
	}

	/**
	 * items is never null; it stays empty when "aey" is absent, in the reply's order otherwise.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		// The list is reassigned on each parse, so a second parse replaces it rather than
		// appending.
		items = new ArrayList<Live_Playback_chat_item>();
		JSONArray array = de.isNull("aey") ? null : de.getJSONArray("aey");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Live_Playback_chat_item item = new Live_Playback_chat_item();
				// A non-object element makes getJSONObject throw, leaving items with only the
				// entries read before it.
				item.parse(array.getJSONObject(i));
				items.add(item);
			}
		}
	}
}
