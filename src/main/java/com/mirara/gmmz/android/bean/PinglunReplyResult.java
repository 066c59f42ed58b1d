/*
 * Result of replying to a review: after the common status fields, it reads the new reply id and a
 * name and number from an optional nested integral object.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复评论
 * */
public class PinglunReplyResult extends AppCommStatusResult {
	private String num;
	private String name;
	private String replyid;
	
	
	public String getName() {
		return name;
	}
	
	public String getNum() {
		return num;
	}

	public String getReplyid() {
		return replyid;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		super.parseSelf(json);
		replyid = json.isNull("replyid")?"":json.getString("replyid");
		// When integral is absent or null, name and num are not assigned and stay null on a new
		// object; a value that is not an object makes getJSONObject throw.
		JSONObject jsonItem = json.isNull("integral")?null:json.getJSONObject("integral");
		if(jsonItem != null){
			name = jsonItem.isNull("name")?null:jsonItem.getString("name");
			num = jsonItem.isNull("num")?null:jsonItem.getString("num");
		}
	}
	
}
