package com.mirara.gmmz.android.bean.watertest;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测肤条件提交的结果，只看 ee
 */
public class Skin_Test_Con extends ResultDataBeanBase {

	/**
	 * The reply carries nothing but ee, which the base class reads.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
	}
}
