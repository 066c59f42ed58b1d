/*
 * NetResultFactory that turns a reply into an Excit_App_List.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 Excit_App_List
 */
public class Excit_App_List_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A new object is parsed for each reply, so results are never shared.
		Excit_App_List result = new Excit_App_List();
		result.parseJson(json);
		return result;
	}

}
