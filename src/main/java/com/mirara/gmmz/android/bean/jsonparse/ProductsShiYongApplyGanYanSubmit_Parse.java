/*
 * Turns a JSON reply into a ProductsShiYongApplyGanYanSubmit, which reads its own fields in
 * parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsShiYongApplyGanYanSubmit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsShiYongApplyGanYanSubmit
 */
public class ProductsShiYongApplyGanYanSubmit_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A fresh bean per call keeps the results of separate replies independent.
		ProductsShiYongApplyGanYanSubmit result = new ProductsShiYongApplyGanYanSubmit();
		result.parseJson(json);
		return result;
	}

}
