/*
 * Parses a count reply, keeping "num" as a string and using "0" when the key is missing or null.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageNumber extends ResultDataBeanBase {

	String num;

	public String getNum() {
		return num;
	}

	@Override
	protected void parseSelf(JSONObject jo) throws JSONException {
		this.num = jo.isNull("num") ? "0" : jo.getString("num");
	}
}
