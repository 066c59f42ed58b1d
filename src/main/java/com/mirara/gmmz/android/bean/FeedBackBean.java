/*
 * Reply to a feedback submission with no fields of its own.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈提交结果，只带 ee
 */
public class FeedBackBean extends ResultDataBeanBase {


	/**
	 * Empty because the reply has nothing beyond what the base class reads.
	 */
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
	}
}
