/*
 * Factory that creates a Search_AddData_Result, lets parseJson fill it from the reply, and hands
 * it back as a NetResult.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class Search_AddData_parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject jsonobject) throws JSONException {
		Search_AddData_Result result = new Search_AddData_Result();
		result.parseJson(jsonobject);
		
		return result;
	}

}
