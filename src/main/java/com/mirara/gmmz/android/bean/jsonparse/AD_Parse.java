/*
 * Factory that builds an AD result for one fixed ad type. The type passed to the constructor goes
 * into every AD it produces, and each AD then parses the response via parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.AppConfig;
import com.mirara.gmmz.android.bean.AD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告，类型由构造参数给出（启动页、首页大图、横幅……）
 */
public class AD_Parse implements NetResultFactory {

	private final AppConfig.LOCAL_AD_TYPE type;

	public AD_Parse(AppConfig.LOCAL_AD_TYPE type) {
		this.type = type;
	}

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		AD result = new AD(type);
		result.parseJson(json);
		return result;
	}

}
