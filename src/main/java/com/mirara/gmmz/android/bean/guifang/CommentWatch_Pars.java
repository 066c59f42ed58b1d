/*
 * Response factory for the relationship check: produce fills a CommentWatch through parseJson and
 * returns it.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentWatch_Pars implements NetResultFactory{

	public NetResultParent produce(JSONObject jsonobject) throws JSONException {
		CommentWatch result = new CommentWatch();
		result.parseJson(jsonobject);
		return result;
	}

}
