/*
 * Parses the "py" array of a response into a list of SearchResult beans, one per element and in
 * array order, each filled through SearchResult.parse.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResult_List extends ResultDataBeanBase {
	private List<SearchResult> items;
	
	public List<SearchResult> getPy() {
		return items;
	}



	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// getJSONArray throws JSONException when py is missing or not an array, so the list is
		// only built for a well-formed response; an empty array gives an empty list.
		JSONArray jsonPy = json.getJSONArray("py");
		int length = jsonPy.length();
		items = new ArrayList<SearchResult>();
		for (int i = 0; i < length; i++) {
			JSONObject product = jsonPy.getJSONObject(i);
			SearchResult sr = new SearchResult();
			sr.parse(product);
			items.add(sr);
		}
	}
	
}
