/*
 * Network result factory for the friends' feed. produce creates a Friends_Dynamics_List and fills
 * it through the inherited parseJson.
 */
package com.mirara.gmmz.android.bean.ninetime;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友动态解析
 */
public class Friends_Dynamics_Pars implements NetResultFactory {

	public Friends_Dynamics_List produce(JSONObject jsonobject) throws JSONException {
		Friends_Dynamics_List result = new Friends_Dynamics_List();
		result.parseJson(jsonobject);
		return result;
	}

}
