/*
 * Factory that builds a RegrationBean, fills it through parseJson, and returns it with its
 * concrete type.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RegrationBeanPars implements NetResultFactory {
	@Override
	public RegrationBean produce(JSONObject jsonobject) throws JSONException {
		
		RegrationBean list = new RegrationBean();
		list.parseJson(jsonobject);
		
		return list;
	}
}
