/*
 * NetResultFactory that builds a new CityList for each response and returns it after parseJson has
 * filled it; it holds no state.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.CityList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 CityList
 */
public class CityList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		CityList result = new CityList();
		result.parseJson(json);
		return result;
	}

}
