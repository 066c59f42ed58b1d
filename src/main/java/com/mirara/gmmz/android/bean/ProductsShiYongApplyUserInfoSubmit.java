/*
 * A result bean whose parseSelf reads nothing from the JSON, so it holds no data of its own.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONObject;

/**
 * 
 * @category 试用提交用户信息
 * 
 */
public class ProductsShiYongApplyUserInfoSubmit extends ResultDataBeanBase {

	@Override
	protected void parseSelf(JSONObject obj) {

	}

}
