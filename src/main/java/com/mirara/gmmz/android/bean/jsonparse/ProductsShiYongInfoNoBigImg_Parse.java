/*
 * Parses a JSON reply into a ProductsShiYongInfoNoBigImg bean through the bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsShiYongInfoNoBigImg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsShiYongInfoNoBigImg
 */
public class ProductsShiYongInfoNoBigImg_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// One new bean is made per call, and the factory keeps no state between calls.
		ProductsShiYongInfoNoBigImg result = new ProductsShiYongInfoNoBigImg();
		result.parseJson(json);
		return result;
	}

}
