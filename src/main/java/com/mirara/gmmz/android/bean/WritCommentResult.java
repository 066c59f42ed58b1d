/*
 * parseSelf ignores the JSON object, so this type adds no fields of its own.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONObject;

/**
 * 发帖/回帖
 */
public class WritCommentResult extends ResultDataBeanBase {

	@Override
	protected void parseSelf(JSONObject jsonObj) {

	}
}
