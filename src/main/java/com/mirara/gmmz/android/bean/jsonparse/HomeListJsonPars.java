/*
 * NetResultFactory that builds a new HomeList for each response and lets its parseJson read the
 * data before returning it.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.HomeList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 HomeList（首页焦点图与混排列表）
 */
public class HomeListJsonPars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		HomeList result = new HomeList();
		result.parseJson(json);
		return result;
	}

}
