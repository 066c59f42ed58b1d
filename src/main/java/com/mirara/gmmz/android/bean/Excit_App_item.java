/*
 * One recommended app, read from six string keys of a JSON object.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精彩应用推荐项（au 下载地址，li 图标，mo 显示方式）
 */
public class Excit_App_item {

	private String au;
	private String av;
	private String de;
	private String li;
	private String mo;
	private String tt;

	public String getAu() {
		return au;
	}

	public String getAv() {
		return av;
	}

	public String getDe() {
		return de;
	}

	public String getLi() {
		return li;
	}

	public String getMo() {
		return mo;
	}

	public String getTt() {
		return tt;
	}

	/**
	 * Each missing or null key becomes ""; the values are stored as text without any check of
	 * their content.
	 */
	public void parse(JSONObject json) throws JSONException {
		au = json.isNull("au") ? "" : json.getString("au");
		av = json.isNull("av") ? "" : json.getString("av");
		de = json.isNull("de") ? "" : json.getString("de");
		li = json.isNull("li") ? "" : json.getString("li");
		mo = json.isNull("mo") ? "" : json.getString("mo");
		tt = json.isNull("tt") ? "" : json.getString("tt");
	}
}
