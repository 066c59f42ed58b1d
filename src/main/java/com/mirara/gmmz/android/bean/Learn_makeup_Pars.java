/*
 * Logs the raw JSON under tag "tttt", then builds a Learn_makeup_List, fills it through parseJson
 * and returns it as the network result.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class Learn_makeup_Pars implements NetResultFactory{

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		Log.d("tttt",json.toString());
		Learn_makeup_List lml = new Learn_makeup_List();
		lml.parseJson(json);
		return lml;
	}

}
