/*
 * Factory that creates a HotPointList, fills it by calling its parseSelf directly on the response
 * object, and returns it.
 */
package com.mirara.gmmz.android.bean.newhome;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:热点界面解析类
 */
public class HotPointParse implements NetResultFactory {

	@Override
	public HotPointList produce(JSONObject jsonObject) throws JSONException {
		HotPointList homePageFragmentList=new HotPointList();
		homePageFragmentList.parseSelf(jsonObject);
		return homePageFragmentList;
	}

}
