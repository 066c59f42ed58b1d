/*
 * Response factory for brand search: produce creates a BrandQuckSearchResult, fills it with
 * parseJson and returns it as a NetResult.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩品牌，搜索品牌，参数解析
 *
 */
public class BrandQuckSearch_parse implements NetResultFactory {

	public NetResult produce(JSONObject jsonobject) throws JSONException {
		BrandQuckSearchResult result = new BrandQuckSearchResult();
		result.parseJson(jsonobject);
		return result;
	}

}
