package com.mirara.gmmz.android.ui;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsShiYongApplyNoBlackList extends ResultDataBeanBase {

	String resultData;
	@Override
	protected void parseSelf(JSONObject jsonObject) throws JSONException {

		resultData = jsonObject.isNull("rd") ? "" : jsonObject.getString("rd");
	}

}
