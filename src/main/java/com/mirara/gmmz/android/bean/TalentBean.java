/*
 * Holds one user's uid, name, avatar and follow flag, read by parseMy, with missing or null keys
 * stored as empty strings.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TalentBean {
	/**用户ID**/
	private String uid;
	/**用户名**/
	private String username;
	/**用户头像**/
	private String avatar;
	/**是否关注    1：关注   0:没关注   -1：自己**/
	private String isfollow;
	

	
	
	public String getAvatar() {
		return avatar;
	}



	public String getIsfollow() {
		return isfollow;
	}



	public String getUid() {
		return uid;
	}



	public String getUsername() {
		return username;
	}



	public void parseMy(JSONObject json) throws JSONException {
		uid = json.isNull("uid") ? "" : json.getString("uid");
		username = json.isNull("username") ? "" : json.getString("username");
		avatar = json.isNull("avatar") ? "" : json.getString("avatar");
		isfollow = json.isNull("isfollow") ? "" : json.getString("isfollow");
	}



	/**
	 * Returns this, so a caller can change the flag and keep using the same bean in one
	 * expression; only isfollow has a setter, so the other fields change only through parseMy.
	 */
	public TalentBean setIsfollow(String isfollow) {
		
		this.isfollow = isfollow;
		return this;
	}
}
