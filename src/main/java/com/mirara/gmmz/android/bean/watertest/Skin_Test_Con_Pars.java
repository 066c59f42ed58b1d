/*
 * Network result factory for the skin-test condition reply. produce creates a Skin_Test_Con and
 * fills it through the inherited parseJson.
 */
package com.mirara.gmmz.android.bean.watertest;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测肤条件提交结果解析
 */
public class Skin_Test_Con_Pars implements NetResultFactory {

	public Skin_Test_Con produce(JSONObject jsonobject) throws JSONException {
		Skin_Test_Con result = new Skin_Test_Con();
		result.parseJson(jsonobject);
		return result;
	}

}
