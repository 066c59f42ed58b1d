/*
 * Parses a JSON reply into a ProductsMarkUsed bean through its parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsMarkUsed
 */
public class ProductsMarkUsed_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		ProductsMarkUsed result = new ProductsMarkUsed();
		// Parse failures propagate as JSONException, and no default bean is returned.
		result.parseJson(json);
		return result;
	}

}
