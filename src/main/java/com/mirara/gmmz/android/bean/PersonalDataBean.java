/*
 * Holds one profile option that parse reads from a JSON object: an id and its name "ne", each
 * stored as "" when missing or null.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料选项（id 与名称）
 */
public class PersonalDataBean {

	private String id;
	private String ne;

	public String getId() {
		return id;
	}

	public String getNe() {
		return ne;
	}

	public void parse(JSONObject json) throws JSONException {
		id = json.isNull("id") ? "" : json.getString("id");
		ne = json.isNull("ne") ? "" : json.getString("ne");
	}
}
