/*
 * Logs the raw reply at debug level under tag "tttt". Then it builds a McasAdList, fills it
 * through parseJson, and returns it.
 */
package com.mirara.gmmz.android.bean.guifang;

import android.util.Log;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class McasADListPars implements NetResultFactory {
	@Override
	public McasAdList produce(JSONObject jsonobject) throws JSONException {
		
		Log.d("tttt", jsonobject.toString());
		
		McasAdList list = new McasAdList();
		list.parseJson(jsonobject);

		return list;
	}
}
