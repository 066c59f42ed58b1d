/*
 * Parses a topic reply, turning each object of the "thy" array into a My_Girl_Friend_My_Topic, in
 * array order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_My_Topic_List extends ResultDataBeanBase {

	private List<My_Girl_Friend_My_Topic> topics;

	public List<My_Girl_Friend_My_Topic> getAey() {
		return topics;
	}

	@Override
	protected void parseSelf(JSONObject jo) throws JSONException {
		// The list is created first, so getAey yields an empty list, not null, when "thy" is
		// missing or null. A failing item throws out of the loop.
		topics = new ArrayList<My_Girl_Friend_My_Topic>();
		JSONArray ja = jo.isNull("thy") ? null : jo.getJSONArray("thy");
		if (null != ja) {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject item = ja.getJSONObject(i);
				My_Girl_Friend_My_Topic topic = new My_Girl_Friend_My_Topic();
				topic.parse(item);
				topics.add(topic);
			}
		}
	}

}
