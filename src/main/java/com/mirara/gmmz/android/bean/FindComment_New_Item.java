/*
 * Reads five string keys from one product object; getJSONParams turns each missing or JSON-null
 * key into the empty string, so no field is left null after parse.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FindComment_New_Item
{
	public String id, name, pic, commodity, dianpingNum;

	protected String getJSONParams(String name, JSONObject obj)
 throws JSONException {
		return obj.isNull(name) ? "" : obj.getString(name);
	}

	public void parse(JSONObject obj)
 throws JSONException {
		id = getJSONParams("id", obj);
		name = getJSONParams("name", obj);
		pic = getJSONParams("pic", obj);
		commodity = getJSONParams("commodity", obj);
		dianpingNum = getJSONParams("dianpingNum", obj);
	}
}
