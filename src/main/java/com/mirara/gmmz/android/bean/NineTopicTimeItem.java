/*
 * Holds one post read from a JSON object, plus two local flags for list editing that parseJson
 * never touches. parseJson sets every server field in one pass: strings fall back to "", the two
 * int fields to 0 and images to an empty list, so none of them is null afterwards. The edit and
 * selected flags keep their values across a reparse, since only their setters change them.
 */
package com.mirara.gmmz.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子列表中的一条帖子（话题、小组、搜索、收藏共用）
 */
public class NineTopicTimeItem {

	private int age;
	private String ar;
	private String fud;
	private String hasVideo;
	private String iat;
	private String id;
	private ArrayList<String> images;
	private String isExpert;
	private String isMobile;
	private String is_short;
	private String pd;
	private String pte;
	private String readCount;
	private String rm;
	private int sd;
	private String tt;
	private String ud;
	private String ue;

	public int getAge() {
		return age;
	}

	public String getAr() {
		return ar;
	}

	public String getFud() {
		return fud;
	}

	public String getHasVideo() {
		return hasVideo;
	}

	public String getIat() {
		return iat;
	}

	public String getId() {
		return id;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public String getIsMobile() {
		return isMobile;
	}

	public String getIs_short() {
		return is_short;
	}

	public String getPd() {
		return pd;
	}

	public String getPte() {
		return pte;
	}

	public String getReadCount() {
		return readCount;
	}

	public String getRm() {
		return rm;
	}

	public int getSd() {
		return sd;
	}

	public String getTt() {
		return tt;
	}

	public String getUd() {
		return ud;
	}

	public String getUe() {
		return ue;
	}

	// 编辑（删除收藏）模式与选中状态，只在本地使用
	private boolean edit;
	private boolean selected;

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void parseJson(JSONObject json) throws JSONException {
		// getInt throws JSONException if "age" holds a value it cannot read as an int. That ends
		// the parse, and every later field keeps the value it had before this call.
		age = json.isNull("age") ? 0 : json.getInt("age");
		ar = json.isNull("ar") ? "" : json.getString("ar");
		fud = json.isNull("fud") ? "" : json.getString("fud");
		hasVideo = json.isNull("hasVideo") ? "" : json.getString("hasVideo");
		iat = json.isNull("iat") ? "" : json.getString("iat");
		id = json.isNull("id") ? "" : json.getString("id");
		JSONArray imagesArray = json.isNull("images") ? null : json.getJSONArray("images");
		// A new list is built on every call, so images never carries entries from an earlier
		// parse, and a missing or null "images" leaves it empty.
		images = new ArrayList<String>();
		for (int i = 0; imagesArray != null && i < imagesArray.length(); i++) {
			images.add(imagesArray.getString(i));
		}
		isExpert = json.isNull("isExpert") ? "" : json.getString("isExpert");
		isMobile = json.isNull("isMobile") ? "" : json.getString("isMobile");
		is_short = json.isNull("is_short") ? "" : json.getString("is_short");
		pd = json.isNull("pd") ? "" : json.getString("pd");
		pte = json.isNull("pte") ? "" : json.getString("pte");
		readCount = json.isNull("readCount") ? "" : json.getString("readCount");
		rm = json.isNull("rm") ? "" : json.getString("rm");
		// Like age, "sd" falls back to 0 when it is missing or null, so a real 0 cannot be told
		// apart from an absent value.
		sd = json.isNull("sd") ? 0 : json.getInt("sd");
		tt = json.isNull("tt") ? "" : json.getString("tt");
		ud = json.isNull("ud") ? "" : json.getString("ud");
		ue = json.isNull("ue") ? "" : json.getString("ue");
	}
}
