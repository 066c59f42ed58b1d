// Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage (not served by any registry):
// a received push message with the fields the app reads.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
	public String msg_id;
	public String title;
	public String text;
	public String custom;
	public int builder_id;
	public String display_type;

	public UMessage(JSONObject json) {
		msg_id = json.optString("msg_id", null);
		display_type = json.optString("display_type", "notification");
		JSONObject body = json.optJSONObject("body");
		if (body == null) {
			body = json;
		}
		title = body.optString("title", null);
		text = body.optString("text", null);
		custom = body.optString("custom", null);
		builder_id = json.optInt("builder_id", body.optInt("builder_id", 0));
	}
}
