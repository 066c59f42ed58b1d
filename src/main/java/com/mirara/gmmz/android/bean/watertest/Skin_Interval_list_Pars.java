/*
 * Network result factory for the normal water ranges. produce creates a SkinInterval_list and
 * fills it through the inherited parseJson.
 */
package com.mirara.gmmz.android.bean.watertest;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 肌肤水份正常区间解析
 */
public class Skin_Interval_list_Pars implements NetResultFactory {

	public SkinInterval_list produce(JSONObject jsonobject) throws JSONException {
		SkinInterval_list result = new SkinInterval_list();
		result.parseJson(jsonobject);
		return result;
	}

}
