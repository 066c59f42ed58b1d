package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.RegistrationInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 RegistrationInfo（签到 rd 550、551）
 */
public class RegistrationInfo_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		RegistrationInfo result = new RegistrationInfo();
		result.parseJson(json);
		return result;
	}
}
