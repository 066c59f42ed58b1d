/*
 * Builds a My_Girl_Friend_Comments_List from a JSON reply by handing all field reading to the
 * bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Comments_List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 My_Girl_Friend_Comments_List
 */
public class My_Girl_Friend_Comments_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A new bean is made on every call, so repeated calls share no state.
		My_Girl_Friend_Comments_List result = new My_Girl_Friend_Comments_List();
		result.parseJson(json);
		return result;
	}

}
