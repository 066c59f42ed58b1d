/*
 * Response factory for the brand center header: produce fills a Brands_Header_list through its
 * inherited parseJson and returns it.
 */
package com.mirara.gmmz.android.bean.brands;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的解析类，解析品牌中心菜式页的header头
 *
 */
public class Brands_Header_Pars implements NetResultFactory{

	public Brands_Header_list produce(JSONObject jsonobject)
			throws JSONException {
		Brands_Header_list list = new Brands_Header_list();
		list.parseJson(jsonobject);
		return list;
	}

}
