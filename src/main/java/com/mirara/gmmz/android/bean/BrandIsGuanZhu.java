/*
 * Reply saying whether the user follows a brand.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌是否已关注
 */
public class BrandIsGuanZhu extends ResultDataBeanBase {


	private String isfollow;

	/** de.isfollow 为 "1" 时已关注 */
	public boolean isGuanZhu() {
		return "1".equals(isfollow);
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null isfollow becomes "", so isGuanZhu returns false.
		isfollow = json.isNull("isfollow") ? "" : json.getString("isfollow");
	}
}
