/*
 * Response factory that fills a FansList through parseJson and returns it.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云笔记，我的圈子粉丝list解析
 *
 */
public class FansListPars implements NetResultFactory{

	public FansList produce(JSONObject jsonobject) throws JSONException {
		FansList l = new FansList();
		l.parseJson(jsonobject);
		return l;
	}

}
