/*
 * Produces a fresh BrandIsGuanZhu for each response. The object fills itself through parseJson,
 * and any JSONException passes straight to the caller.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.BrandIsGuanZhu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 BrandIsGuanZhu
 */
public class BrandIsGuanZhu_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		BrandIsGuanZhu result = new BrandIsGuanZhu();
		result.parseJson(json);
		return result;
	}

}
