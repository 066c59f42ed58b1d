/*
 * Reads a single "ee" string from a result object and exposes it through getEe, which overrides
 * the base class getter.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsMarkUsed extends ResultDataBeanBase{

	// ----------json解析属性----------
	private String ee;

	@Override
	public String getEe() {
		return ee;
	}
	
	@Override
	protected void parseSelf(JSONObject temp) throws JSONException {
		
		// getString throws JSONException when "ee" is missing; there is no "" fallback here as in
		// the other beans.
		ee = temp.getString("ee");
	}
	
}
