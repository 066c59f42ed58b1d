/*
 * Turns a server JSON reply into a LiveTrailerDetailsInfo by creating a fresh instance and filling
 * it through its parseJson, passing on any JSONException.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrailerDetails_parse implements NetResultFactory {

	@Override
	public NetResultParent produce(JSONObject jo) throws JSONException {
		LiveTrailerDetailsInfo bean = new LiveTrailerDetailsInfo();
		bean.parseJson(jo);
		return bean;
	}

}
