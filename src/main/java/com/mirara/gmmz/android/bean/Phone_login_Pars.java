/*
 * Builds a Phone_login_bean from a phone login response, logging the whole JSON text at debug
 * level before parsing, so the text appears even if parsing throws.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

/**手机登录 接口*/
public class Phone_login_Pars implements NetResultFactory {

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		Log.d("tttt", json.toString());
		Phone_login_bean bean = new Phone_login_bean();
		bean.parseJson(json);
		return bean;
	}



}
