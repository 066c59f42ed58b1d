/*
 * Holds one message pushed by the live chat server. Unlike the other beans, it parses itself in
 * produce and returns itself. All eight fields are kept as text, including the room's user and
 * like totals, so callers convert them as needed.
 */
package com.mirara.gmmz.android.bean.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播聊天服务器推来的一条消息：type（ping、say、login、logout、like、share、attention ...）、
 * 发送者（uid、uname、avatar_url）、内容、本连接的 from_client_id 以及直播间的总人数和总点赞数
 */
public class PushBean {

	/**
	 * Every field starts as "", so the getters never return null, even before produce runs.
	 */
	private String type = "";
	private String content = "";
	private String uid = "";
	private String uname = "";
	private String avatar_url = "";
	private String from_client_id = "";
	private String all_user_num = "";
	private String all_like_num = "";

	public String getAll_like_num() {
		return all_like_num;
	}

	public String getAll_user_num() {
		return all_user_num;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getContent() {
		return content;
	}

	public String getFrom_client_id() {
		return from_client_id;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	/**
	 * Only content can be changed after parsing; the other fields change only through produce.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Fills this bean from one message and returns it. Keys missing or null become "".
	 */
	public PushBean produce(JSONObject json) throws JSONException {
		// produce overwrites all eight fields. A reused bean therefore keeps nothing from the
		// previous message: a key missing in the new one resets to "".
		type = json.isNull("type") ? "" : json.getString("type");
		content = json.isNull("content") ? "" : json.getString("content");
		uid = json.isNull("uid") ? "" : json.getString("uid");
		uname = json.isNull("uname") ? "" : json.getString("uname");
		avatar_url = json.isNull("avatar_url") ? "" : json.getString("avatar_url");
		from_client_id = json.isNull("from_client_id") ? "" : json.getString("from_client_id");
		all_user_num = json.isNull("all_user_num") ? "" : json.getString("all_user_num");
		all_like_num = json.isNull("all_like_num") ? "" : json.getString("all_like_num");
		// Returning this lets a caller parse in one expression, as new PushBean().produce(json).
		return this;
	}
}
