/*
 * Adds the vote count to the common status result; parseSelf lets AppCommStatusResult read its
 * fields first, then stores votenum, or null when that key is absent or null.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否评论有用
 * */
public class PingLunIsHelperedResult extends AppCommStatusResult {

	private String votenum;

	public String getVotenum() {
		return votenum;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		super.parseSelf(json);
		votenum = json.isNull("votenum")?null:json.getString("votenum");
		
	}
	
	
}
