/*
 * NetResultFactory whose produce builds a new NewBrandEvaluation_List for each response object,
 * lets it parse itself via parseJson and returns it.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 NewBrandEvaluation_List
 */
public class NewBrandEvaluation_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		NewBrandEvaluation_List result = new NewBrandEvaluation_List();
		result.parseJson(json);
		return result;
	}

}
