/*
 * Holds one chat entry filled by parse from a single JSON object; Live_playback_chat_List creates
 * one for each element of its "aey" array.
 */
package com.mirara.gmmz.android.bean.media;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播回放的一条聊天记录。action：1 登录，2 退出，4 说话，7 关注，8 分享；time 为距开播的秒数
 */
public class Live_Playback_chat_item {

	/**
	 * The action codes stay strings, so a check for spoken messages must compare with "4", not 4.
	 */
	private String action;
	private String avatar_middle;
	private String content;
	private String time;
	private String username;

	public String getAction() {
		return action;
	}

	public String getAvatar_middle() {
		return avatar_middle;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Keys missing or null become "".
	 */
	public void parse(JSONObject json) throws JSONException {
		// Calling parse again overwrites every field, since all five are reassigned.
		action = json.isNull("action") ? "" : json.getString("action");
		avatar_middle = json.isNull("avatar_middle") ? "" : json.getString("avatar_middle");
		content = json.isNull("content") ? "" : json.getString("content");
		time = json.isNull("time") ? "" : json.getString("time");
		username = json.isNull("username") ? "" : json.getString("username");
	}
}
