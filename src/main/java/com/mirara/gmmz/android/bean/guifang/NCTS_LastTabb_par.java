/*
 * Factory that creates an NCTS_LastTabbList, lets parseJson fill it from the reply, and returns it
 * typed as a NetResult.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

//最近测试结果
public class NCTS_LastTabb_par implements NetResultFactory{

	@Override
	public NetResult produce(JSONObject jsonobject)
			throws JSONException {
		NCTS_LastTabbList rgl = new NCTS_LastTabbList();
		rgl.parseJson(jsonobject);
		
		return rgl;
	}
}
