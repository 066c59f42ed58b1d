/*
 * Turns a JSON reply into a ProductsShiYongApplyUserInfoSubmit through the bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsShiYongApplyUserInfoSubmit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsShiYongApplyUserInfoSubmit
 */
public class ProductsShiYongApplyUserInfoSubmit_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// Unlike ShiYongUserInfo_Parse, this factory passes no lookup tables; the bean is built
		// with its no-argument constructor.
		ProductsShiYongApplyUserInfoSubmit result = new ProductsShiYongApplyUserInfoSubmit();
		result.parseJson(json);
		return result;
	}

}
