/*
 * Network result factory for the ranking reply. produce builds a fresh RankResultInfo_list and
 * lets its inherited parseJson read the given object.
 */
package com.mirara.gmmz.android.bean.newhome;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜解析
 */
public class RankResultInfo_pars implements NetResultFactory {

	public RankResultInfo_list produce(JSONObject jsonobject) throws JSONException {
		RankResultInfo_list result = new RankResultInfo_list();
		result.parseJson(jsonobject);
		return result;
	}

}
