/*
 * Response factory for the second-level header bar: produce creates a Brands_Header_Class_list,
 * passes the whole response to its inherited parseJson and returns it.
 */
package com.mirara.gmmz.android.bean.brands;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的解析类，解析品牌中心菜式页第二标题栏
 *二级栏目的类型是品牌还是单品
 */
public class Brands_Header_Class_Pars implements NetResultFactory{

	public Brands_Header_Class_list produce(JSONObject jsonobject)
			throws JSONException {
		Brands_Header_Class_list list = new Brands_Header_Class_list();
		list.parseJson(jsonobject);
		return list;
	}

}
