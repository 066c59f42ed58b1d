/*
 * Collects the trailer list of a server reply: parseSelf walks the array at de.res and builds one
 * LiveTrailerInfo per element.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrailer_List extends ResultDataBeanBase {

	private List<LiveTrailerInfo> trailers;

	public List<LiveTrailerInfo> getTey() {
		return trailers;
	}

	@Override
	protected void parseSelf(JSONObject jo) throws JSONException {
		// A new list is made on each parse, so with no de object, or no res array inside it,
		// getTey returns an empty list rather than null.
		trailers = new ArrayList<LiveTrailerInfo>();
		JSONObject de = jo.isNull("de") ? null : jo.getJSONObject("de");
		if (de != null) {
			JSONArray res = de.isNull("res") ? null : de.getJSONArray("res");
			if (res != null) {
				for (int i = 0; i < res.length(); i++) {
					JSONObject obj = res.getJSONObject(i);
					LiveTrailerInfo info = new LiveTrailerInfo();
					info.parse(obj);
					trailers.add(info);
				}
			}
			setTey(trailers);
		}
	}

	public void setTey(List<LiveTrailerInfo> trailers) {
		this.trailers = trailers;
	}
}
