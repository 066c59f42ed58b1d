/*
 * Builds a LiveTrailer_List from a server reply by calling its parseSelf directly on the given
 * JSON and returning the filled list.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTrailer_Parse implements NetResultFactory{

	@Override
	public LiveTrailer_List produce(JSONObject jo) throws JSONException {
		LiveTrailer_List result = new LiveTrailer_List();
		result.parseSelf(jo);
		return result;
	}

}
