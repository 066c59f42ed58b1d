/*
 * Builds a Hcts_history_positionInfo from a JSON reply by calling the bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse.watertest;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.guifang.Hcts_history_positionInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 Hcts_history_positionInfo
 */
public class Hcts_history_positionInfo_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// The bean is imported from the guifang package, while this factory sits under
		// jsonparse.watertest.
		Hcts_history_positionInfo result = new Hcts_history_positionInfo();
		result.parseJson(json);
		return result;
	}

}
