/*
 * Produces a new Information_Special_Aticle_List for each response. That object parses itself
 * through parseJson, and a JSONException from it propagates out of produce to the caller.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.Information_Special_Aticle_List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 Information_Special_Aticle_List
 */
public class Information_Special_Aticle_List_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		Information_Special_Aticle_List result = new Information_Special_Aticle_List();
		result.parseJson(json);
		return result;
	}

}
