/*
 * Factory that creates a MakeUpsList, fills it through parseJson, and returns it as the network
 * result.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeUpsPars implements NetResultFactory {
	@Override
	public MakeUpsList produce(JSONObject jsonobject) throws JSONException {
		
		MakeUpsList list = new MakeUpsList();
		list.parseJson(jsonobject);

		return list;
	}
}
