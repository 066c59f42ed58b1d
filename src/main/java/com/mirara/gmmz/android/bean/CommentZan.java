/*
 * Reply to a comment-like request; it keeps only the sf flag.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论点赞结果，sf 为 "1" 时点赞成功
 */
public class CommentZan extends ResultDataBeanBase {

	private String sf;

	public String getSf() {
		return sf;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null sf becomes "", which does not equal "1".
		sf = json.isNull("sf") ? "" : json.getString("sf");
	}
}
