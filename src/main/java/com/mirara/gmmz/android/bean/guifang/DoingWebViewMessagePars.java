/*
 * Response factory that fills a DoingWebViewMessage through parseJson and returns it.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩法菜谱中，圈子跳转到云相册
 *
 */
public class DoingWebViewMessagePars implements NetResultFactory{

	public DoingWebViewMessage produce(JSONObject jsonobject)
			throws JSONException {
		DoingWebViewMessage p = new DoingWebViewMessage();
		p.parseJson(jsonobject);
		return p;
	}



}
