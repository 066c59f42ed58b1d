/*
 * Holds one evaluation row parsed from JSON. parse defaults each missing or null key to an empty
 * string, so no field is null after parse.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBrandEvaluationBean {

	private String newTitle;
	private String textDesc;
	private String textExtra;
	private String tagLine;
	private String text;

	public String getNtl() {
		return newTitle;
	}

	public String getTd() {
		return textDesc;
	}

	public String getTe() {
		return textExtra;
	}

	public String getTl() {
		return tagLine;
	}

	public String getTt() {
		return text;
	}

	public void parse(JSONObject jo) throws JSONException {
    	this.textDesc = jo.isNull("td") ? "" : jo.getString("td");
		this.textExtra =jo.isNull("te") ? "" :  jo.getString("te");
		this.tagLine = jo.isNull("tl") ? "" : jo.getString("tl");
		// NewBrandEvaluation_List uses this value to pick the row's view type: a non-empty title
		// gives type 0, and an empty one gives type 1.
		this.newTitle = jo.isNull("ntl") ? "" :jo.getString("ntl");
		this.text = jo.isNull("tt")?"":jo.getString("tt");
	}
}
