/*
 * Reply holding the featured-review list, parsed from the "tey" array.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精华点评列表
 */
public class EssenceComment_List extends ResultDataBeanBase {

	private List<EssenceComment> tey;

	public List<EssenceComment> getTey() {
		return tey;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "tey" gives an empty list.
		tey = new ArrayList<EssenceComment>();
		// Each element must be a JSON object; any other element throws JSONException and ends the
		// parse.
		JSONArray teyArray = json.isNull("tey") ? null : json.getJSONArray("tey");
		for (int i = 0; teyArray != null && i < teyArray.length(); i++) {
			EssenceComment item = new EssenceComment();
			// Each review parses its own fields, so missing keys inside an element become "".
			item.parse(teyArray.getJSONObject(i));
			tey.add(item);
		}
	}
}
