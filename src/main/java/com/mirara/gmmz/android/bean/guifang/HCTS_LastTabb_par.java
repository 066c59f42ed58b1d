/*
 * Response factory for the final result table: produce logs the raw response at debug level under
 * the tag tttt, then fills and returns an HCTS_LastTabbList.
 */
package com.mirara.gmmz.android.bean.guifang;

import android.util.Log;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红茶肤质最后的结果，解析
 *
 */
public class HCTS_LastTabb_par implements NetResultFactory{

	public NetResult produce(JSONObject jsonobject) throws JSONException {
		Log.d("tttt",jsonobject.toString());
		HCTS_LastTabbList p = new HCTS_LastTabbList();
		p.parseJson(jsonobject);
		return p;
	}

}
