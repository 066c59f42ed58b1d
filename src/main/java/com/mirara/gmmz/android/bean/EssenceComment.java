/*
 * One featured review, filled from a JSON object by parse. Every string field is kept as the raw
 * text under the key of the same name. A missing or null value becomes "", and image_src_list
 * becomes an empty list when absent. isfollow is the only field with a setter, so it is the only
 * one that can change after parsing.
 */
package com.mirara.gmmz.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精华点评
 */
public class EssenceComment {

	private String cd;
	private String ce;
	private String comment_htmltag;
	private String grade;
	private ArrayList<String> image_src_list;
	private String isExpert;
	private String isfollow;
	private String pd;
	private String pe;
	private String ud;
	private String ue;
	private String ul;

	public String getCd() {
		return cd;
	}

	public String getCe() {
		return ce;
	}

	public String getComment_htmltag() {
		return comment_htmltag;
	}

	public String getGrade() {
		return grade;
	}

	public ArrayList<String> getImage_src_list() {
		return image_src_list;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public String getIsfollow() {
		return isfollow;
	}

	/**
	 * Allows the follow state to be changed in memory without parsing again; nothing is sent to
	 * the server here.
	 */
	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	public String getPd() {
		return pd;
	}

	public String getPe() {
		return pe;
	}

	public String getUd() {
		return ud;
	}

	public String getUe() {
		return ue;
	}

	public String getUl() {
		return ul;
	}

	/**
	 * Must run before the getters are used; before that they return null, including
	 * getImage_src_list.
	 */
	public void parse(JSONObject json) throws JSONException {
		cd = json.isNull("cd") ? "" : json.getString("cd");
		ce = json.isNull("ce") ? "" : json.getString("ce");
		comment_htmltag = json.isNull("comment_htmltag") ? "" : json.getString("comment_htmltag");
		grade = json.isNull("grade") ? "" : json.getString("grade");
		// A missing or null image_src_list leaves the list empty instead of null, so callers can
		// loop over it without checks.
		JSONArray image_src_listArray = json.isNull("image_src_list") ? null : json.getJSONArray("image_src_list");
		image_src_list = new ArrayList<String>();
		for (int i = 0; image_src_listArray != null && i < image_src_listArray.length(); i++) {
			// Entries are read as strings in their array order.
			image_src_list.add(image_src_listArray.getString(i));
		}
		isExpert = json.isNull("isExpert") ? "" : json.getString("isExpert");
		// The value is kept as text; this class does not interpret what it means.
		isfollow = json.isNull("isfollow") ? "" : json.getString("isfollow");
		pd = json.isNull("pd") ? "" : json.getString("pd");
		pe = json.isNull("pe") ? "" : json.getString("pe");
		ud = json.isNull("ud") ? "" : json.getString("ud");
		ue = json.isNull("ue") ? "" : json.getString("ue");
		ul = json.isNull("ul") ? "" : json.getString("ul");
	}
}
