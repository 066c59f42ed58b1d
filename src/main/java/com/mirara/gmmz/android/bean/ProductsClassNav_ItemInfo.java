/*
 * Holds one category entry of the class navigation, parsed from "cid", "cm" and "pn", with "" for
 * any key that is missing or null. getPn returns the name.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsClassNav_ItemInfo {
	private String classId;

	private String className;

	private String classMark;

	public String getCid() {
		return this.classId;
	}

	public String getCm() {
		return this.classMark;
	}

	public String getPn() {
		return this.className;
	}

	public void parse(JSONObject jsonData) throws JSONException {
		this.classId = (jsonData.isNull("cid") ? "" : jsonData
				.getString("cid"));
		this.classMark = (jsonData.isNull("cm") ? "" : jsonData
				.getString("cm"));
		this.className = (jsonData.isNull("pn") ? "" : jsonData
				.getString("pn"));
	}
}
