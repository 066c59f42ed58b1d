// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.play.parser.NodeParser (not in the first commit,
// not served by any registry): the scheduler's reply {"nodelist":[{"location":url},...]} as the list of
// node URLs, best first.
package com.lecloud.dispatcher.play.parser;

import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NodeParser extends BaseJsonParser<List<String>> {
	@Override
	public ResultJson<List<String>> parseModel(String json) {
		try {
			JSONArray nodes = new JSONObject(json).getJSONArray("nodelist");
			List<String> urls = new ArrayList<String>();
			for (int i = 0; i < nodes.length(); i++) {
				String location = nodes.getJSONObject(i).optString("location");
				if (location.length() > 0) {
					urls.add(location);
				}
			}
			ResultJson<List<String>> r = new ResultJson<List<String>>();
			r.setData(urls);
			return r;
		} catch (JSONException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}
}
