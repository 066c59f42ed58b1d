/*
 * NetResultFactory that creates a new AppCommEEResult for each response, has it parse itself
 * through parseJson and returns it.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.AppCommEEResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 AppCommEEResult
 */
public class AppCommEEResult_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		AppCommEEResult result = new AppCommEEResult();
		result.parseJson(json);
		return result;
	}

}
