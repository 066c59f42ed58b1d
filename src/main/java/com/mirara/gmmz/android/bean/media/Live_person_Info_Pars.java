/*
 * Implements NetResultFactory by creating a Live_person_info_bean and handing the JSON object to
 * its parseJson.
 */
package com.mirara.gmmz.android.bean.media;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播直播信息解析
 */
public class Live_person_Info_Pars implements NetResultFactory {

	/**
	 * Nothing is caught here, so any JSONException reaches the caller.
	 */
	public Live_person_info_bean produce(JSONObject jsonobject) throws JSONException {
		Live_person_info_bean result = new Live_person_info_bean();
		result.parseJson(jsonobject);
		return result;
	}

}
