/*
 * Turns a JSON reply into a ProductsGongXiaoList and lets the bean read its own fields.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsGongXiaoList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsGongXiaoList
 */
public class ProductsGongXiaoList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// The factory keeps no state, so each call yields an independent bean.
		ProductsGongXiaoList result = new ProductsGongXiaoList();
		result.parseJson(json);
		return result;
	}

}
