/*
 * Creates a fresh Information_Special_Aticle for each response, has it fill itself via parseJson
 * and returns it; the factory keeps no state between calls.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.Information_Special_Aticle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 Information_Special_Aticle
 */
public class Information_Special_Aticle_Jsonparse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		Information_Special_Aticle result = new Information_Special_Aticle();
		result.parseJson(json);
		return result;
	}

}
