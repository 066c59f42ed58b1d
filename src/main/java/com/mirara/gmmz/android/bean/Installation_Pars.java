/*
 * Logs the raw JSON under tag "tttt", then builds an Installation_bean, fills it through parseJson
 * and returns it as the network result.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;
import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装
 */
public class Installation_Pars implements NetResultFactory {

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		Log.d("tttt",json.toString()+"======");
		Installation_bean lm=new Installation_bean();
		lm.parseJson(json);
		return lm;
	}

}
