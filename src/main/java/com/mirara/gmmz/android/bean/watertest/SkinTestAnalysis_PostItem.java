package com.mirara.gmmz.android.bean.watertest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水份分析页推荐的帖子：帖子 id、标题，作者头像 ar、昵称 ue、年龄、肤质 fud
 */
public class SkinTestAnalysis_PostItem {

	private String id;
	private String tt;
	private String ar;
	private String ue;
	private String age;
	private String fud;

	public String getId() {
		return id;
	}

	public String getTt() {
		return tt;
	}

	public String getAr() {
		return ar;
	}

	public String getUe() {
		return ue;
	}

	public String getAge() {
		return age;
	}

	public String getFud() {
		return fud;
	}

	private boolean showTitleView;

	/**
	 * True for the first item of its group, which shows the group's title row.
	 */
	public boolean isShowTitleView() {
		return showTitleView;
	}

	public void setShowTitleView(boolean showTitleView) {
		this.showTitleView = showTitleView;
	}

	/**
	 * Keys missing or null become "".
	 */
	public void parse(JSONObject json) throws JSONException {
		id = json.isNull("id") ? "" : json.getString("id");
		tt = json.isNull("tt") ? "" : json.getString("tt");
		ar = json.isNull("ar") ? "" : json.getString("ar");
		ue = json.isNull("ue") ? "" : json.getString("ue");
		age = json.isNull("age") ? "" : json.getString("age");
		fud = json.isNull("fud") ? "" : json.getString("fud");
	}
}
