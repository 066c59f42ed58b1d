/*
 * Holds the sixteen string fields of one entry in a region's "thread" category array. parse copies
 * each JSON key into the field of the same name. Values such as isExpert, views and videoDuration
 * stay strings, so callers must convert them themselves. Getters return the stored values
 * unchanged, and an item that was never parsed returns null from every getter.
 */
package com.mirara.gmmz.android.bean.jifu;

import org.json.JSONException;
import org.json.JSONObject;

public class Test_Skin_Detail_two_item {

	private String age;
	private String ar;
	private String fud;
	private String fue;
	private String iat;
	private String id;
	private String isExpert;
	private String iu;
	private String pte;
	private String rm;
	private String sd;
	private String tt;
	private String ud;
	private String ue;
	private String videoDuration;
	private String views;

	public String getAge() {
		return age;
	}

	public String getAr() {
		return ar;
	}

	public String getFud() {
		return fud;
	}

	public String getFue() {
		return fue;
	}

	public String getIat() {
		return iat;
	}

	public String getId() {
		return id;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public String getIu() {
		return iu;
	}

	public String getPte() {
		return pte;
	}

	public String getRm() {
		return rm;
	}

	public String getSd() {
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

	public String getVideoDuration() {
		return videoDuration;
	}

	public String getViews() {
		return views;
	}

	/**
	 * Every one of the sixteen keys must be present, or JSONException is thrown. The list builder
	 * propagates it, so one incomplete thread entry fails the whole response parse.
	 */
	public void parse(JSONObject json) throws JSONException {
		id = json.getString("id");
		tt = json.getString("tt");
		ue = json.getString("ue");
		ud = json.getString("ud");
		ar = json.getString("ar");
		fud = json.getString("fud");
		fue = json.getString("fue");
		age = json.getString("age");
		rm = json.getString("rm");
		views = json.getString("views");
		pte = json.getString("pte");
		sd = json.getString("sd");
		iat = json.getString("iat");
		isExpert = json.getString("isExpert");
		videoDuration = json.getString("videoDuration");
		iu = json.getString("iu");

	}

}
