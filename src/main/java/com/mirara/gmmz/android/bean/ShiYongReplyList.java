/*
 * Parses a page of replies: an id, the ne value, and a list of ShiYongReplyListItem objects built
 * from the rpy array in order, each through its own parse method.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiYongReplyList extends ResultDataBeanBase {

	private List<ShiYongReplyListItem> replies;

	private String nextPage;

	private String id;

	public String getId() {
		return id;
	}

	public String getNe() {
		return nextPage;
	}

	public List<ShiYongReplyListItem> getRpy() {
		return replies;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null id or ne becomes an empty string.
		id = json.isNull("id") ? "" : json.getString("id");
		nextPage = json.isNull("ne") ? "" : json.getString("ne");
		JSONArray replies_json_array = json.isNull("rpy") ? null : json
				.getJSONArray("rpy");
		// When rpy is missing or null, replies is not assigned, so getRpy returns null (or the
		// list from an earlier parse); an empty array gives an empty list.
		if (replies_json_array != null) {

			replies = new ArrayList<ShiYongReplyListItem>();
			for (int i = 0; i < replies_json_array.length(); i++) {
				JSONObject reply_obj = replies_json_array.getJSONObject(i);
				ShiYongReplyListItem reply_item = new ShiYongReplyListItem();
				reply_item.parse(reply_obj);
				replies.add(reply_item);
			}
		}

	}

}
