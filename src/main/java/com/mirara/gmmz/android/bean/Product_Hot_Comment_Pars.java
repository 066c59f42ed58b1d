/*
 * NetResultFactory that builds a fresh Product_Hot_Comment_List for each response and lets it fill
 * itself via parseJson before returning it.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 Product_Hot_Comment_List
 */
public class Product_Hot_Comment_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		Product_Hot_Comment_List result = new Product_Hot_Comment_List();
		result.parseJson(json);
		return result;
	}

}
