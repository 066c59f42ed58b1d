/*
 * Response factory for brand choosing: produce logs the raw response at debug level under the tag
 * tttt, then fills and returns a ChooseBrandMessageList.
 */
package com.mirara.gmmz.android.bean.guifang;

import android.util.Log;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *玩品牌选择品牌，品牌大标题解析
 *
 */
public class ChooseBrandMessage_Par implements NetResultFactory {

	public NetResultParent produce(JSONObject jsonobject)
			throws JSONException {
		Log.d("tttt",jsonobject.toString());
		ChooseBrandMessageList list = new ChooseBrandMessageList();
		list.parseJson(jsonobject);
		return list;
	}

}
