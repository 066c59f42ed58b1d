/*
 * Holds one post entry: forum and thread ids, subject, author name, id and avatar, an image, and
 * view and reply counts, all kept as strings. Every field stays null until parse runs.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Learn_makeup_item_item {
	
	private String fid;
	private String tid;
	private String subject;
	private String author;
	private String authorid;
	private String avatar;
	private String img;
	private String views;
	private String replies;

	public String getAuthor() {
		return author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getFid() {
		return fid;
	}

	public String getImg() {
		return img;
	}

	public String getReplies() {
		return replies;
	}

	public String getSubject() {
		return subject;
	}

	public String getTid() {
		return tid;
	}

	public String getViews() {
		return views;
	}

	/**
	 * Every key is optional, and an absent or null value becomes an empty string, so no getter
	 * returns null after parse. Counts such as views and replies stay strings, so callers must
	 * convert them and handle the empty case.
	 */
	public void parse(JSONObject json) throws JSONException {
		this.fid =json.isNull("fid")?"" : json.getString("fid");
		this.author=json.isNull("author")?"" : json.getString("author");
		this.replies=json.isNull("replies")?"" : json.getString("replies");
		this.views=json.isNull("views")?"" : json.getString("views");
		this.subject=json.isNull("subject")?"" : json.getString("subject");
		this.authorid=json.isNull("authorid")?"" : json.getString("authorid");
		this.img=json.isNull("img")?"" : json.getString("img");
		this.tid=json.isNull("tid")?"" : json.getString("tid");
		this.avatar=json.isNull("avatar")?"" : json.getString("avatar");
	}

}
