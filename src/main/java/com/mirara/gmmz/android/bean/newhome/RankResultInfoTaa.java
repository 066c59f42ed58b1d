/*
 * Holds a ranking page's header picture and the url it opens, both read by parse from one JSON
 * object.
 */
package com.mirara.gmmz.android.bean.newhome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜头部大图：图片与点开的网页地址
 */
public class RankResultInfoTaa {

	private String picture;
	private String url;

	public String getPicture() {
		return picture;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Keys missing or null become "".
	 */
	public void parse(JSONObject json) throws JSONException {
		// Both fields are reassigned, so a repeat parse fully replaces the earlier values.
		picture = json.isNull("picture") ? "" : json.getString("picture");
		url = json.isNull("url") ? "" : json.getString("url");
	}
}
