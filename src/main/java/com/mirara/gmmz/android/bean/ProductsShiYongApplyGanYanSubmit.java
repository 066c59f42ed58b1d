/*
 * Reads the single "pte" string and stores "" when the key is missing or null, so getPte returns
 * null only before parsing.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * @category 试用提交感言信息
 * 
 */
public class ProductsShiYongApplyGanYanSubmit extends ResultDataBeanBase {
	private String pte;

	public String getPte() {
		return pte;
	}

	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {

		pte = obj.isNull("pte") ? "" : obj.getString("pte");
	}

}
