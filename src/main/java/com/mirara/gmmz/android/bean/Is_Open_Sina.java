/*
 * Result bean holding one string flag read from "isOpen". When that key is absent or null,
 * getIsOpen returns null.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class Is_Open_Sina extends ResultDataBeanBase
{

	private String isOpen;// 是否添加绑定

	public String getIsOpen()
	{
		return isOpen;
	}

	@Override
	protected void parseSelf(JSONObject json)
 throws JSONException {
		isOpen = json.isNull("isOpen") ? null : json.getString("isOpen");

	}

}
