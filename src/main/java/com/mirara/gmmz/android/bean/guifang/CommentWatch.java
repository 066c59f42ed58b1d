/*
 * Holds one relationship string from a response; parseSelf reads it and getSf returns it. An
 * absent or null key gives an empty string.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentWatch extends ResultDataBeanBase {

	private String relationship;//评论关注关系

	public String getSf() {
		return relationship;
	}
	
	
	@Override
	protected void parseSelf(JSONObject jsonobject) throws JSONException {
		relationship = jsonobject.isNull("relationship") ? "" : jsonobject.getString("relationship");
	}
}
