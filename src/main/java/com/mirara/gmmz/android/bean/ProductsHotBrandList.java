/*
 * Parses a titled list of brands from a result object. parseSelf reads the title from "vnb" and
 * builds one ProductsHotBrandItem for each element of the "hby" array. checkResultLegitimacy then
 * accepts the result only when that array was present.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsHotBrandList extends ResultDataBeanBase{

	// ----------json解析属性----------
	private String brandListTitle;
	/** 品牌集合 */
	private List<ProductsHotBrandItem> brandList;
	
	/** Get set */
	public String getVnb() {
		return brandListTitle;
	}
	public List<ProductsHotBrandItem> getHby() {
		return brandList;
	}
	
	/** json解析 */
	@Override
	protected void parseSelf(JSONObject temp) throws JSONException {
		brandListTitle = temp.isNull("vnb") ? "" : temp.getString("vnb");
		
		// 品牌集合
		JSONArray brandCollection;
		if (temp.isNull("hby")) {
			brandCollection = null;
		} else {
			brandCollection = temp.getJSONArray("hby");
		}
		if (brandCollection != null) {
			// The list is created only when "hby" exists and is not null; otherwise brandList
			// stays null and checkResultLegitimacy rejects the result. An empty array gives an
			// empty list, which is accepted.
			brandList = new ArrayList<ProductsHotBrandItem>(brandCollection.length());
			for (int i = 0; i < brandCollection.length(); i++) {
				ProductsHotBrandItem oneItem = new ProductsHotBrandItem();
				// The item is added before it is parsed, so if parse throws, the list already
				// holds a half-filled entry when the exception leaves parseSelf.
				brandList.add(oneItem);
				oneItem.parse(brandCollection.getJSONObject(i));
			}
		}
	}
	
	/**
	 * 是否包含合理的数据
	 * 	每个继承自ResultDataBeanBase的实体在这里检查数据合法性
	 */
	@Override
	public boolean checkResultLegitimacy() {
		if(brandList == null)return false;
		return true;
	}

}
