// Stand-in for the LeCloud SDK's com.lecloud.ad.AdParser (not in the first commit, not served by any
// registry): reads the splice server's JSON reply; null when it is not a JSON object.
package com.lecloud.ad;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {
	public AdModel parseModel(String json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			JSONObject o = new JSONObject(json);
			JSONObject data = o.optJSONObject("data");
			if (data != null) {
				o = data;
			}
			AdModel m = new AdModel();
			m.setAhs(o.optString("ahs", null));
			m.setMuri(o.optString("muri", null));
			return m;
		} catch (JSONException e) {
			return null;
		}
	}
}
