/*
 * Adapts the detail list to the NetResultFactory interface so a network result can be turned into
 * parsed region maps.
 */
package com.mirara.gmmz.android.bean.jifu;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class Test_Skin_detail_Pars implements NetResultFactory {

	/**
	 * Creates a fresh list on every call, so results are never shared. parseJson is inherited from
	 * ResultDataBeanBase.
	 */
	@Override
	public Test_Skin_Detail_List produce(JSONObject object) throws JSONException {

		Test_Skin_Detail_List obj = new Test_Skin_Detail_List();
		obj.parseJson(object);
		return obj;
	}

}
