/*
 * Turns each response into a new ProductsClassNav_List, which parses itself through parseJson
 * before produce hands it back as the NetResult.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsClassNav_List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsClassNav_List
 */
public class FindCommentNav_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		ProductsClassNav_List result = new ProductsClassNav_List();
		result.parseJson(json);
		return result;
	}

}
