/*
 * Parses a brand index grouped by initial letter, where the "by" object maps the letters "A" to
 * "Z" to arrays of brand strings. All letters go into one BrandCondition with no name set, and
 * that condition is the only element of list_brandCondition. Callers therefore get the same shape
 * as one brand group in ProductsSearchCondition. checkResultLegitimacy accepts the result only
 * when "by" was present.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsPointBrand extends ResultDataBeanBase{
	
	// ----------json解析属性----------
	private String vnb;
	private List<ProductsSearchCondition.BrandCondition> list_brandCondition;
	
	public List<ProductsSearchCondition.BrandCondition> getList_brandCondition() {
		return list_brandCondition;
	}
	public String getVnb() {
		return vnb;
	}

	@Override
	protected void parseSelf(JSONObject temp) throws JSONException {
		vnb = temp.isNull("vnb")? "" : temp.getString("vnb");
		JSONObject temp_JSO_brands;
		if (temp.isNull("by")) {
			temp_JSO_brands = null;
		} else {
			temp_JSO_brands = temp.getJSONObject("by");
		}
		if(temp_JSO_brands != null){
			Iterator<String> iterator_allBrand = temp_JSO_brands.keys();
			list_brandCondition = new ArrayList<ProductsSearchCondition.BrandCondition>();
			// A single unnamed condition holds every letter; its name stays null.
			ProductsSearchCondition.BrandCondition brandCondition = new ProductsSearchCondition.BrandCondition();
			brandCondition.container = new LinkedHashMap<String, String[]>();
			list_brandCondition.add(brandCondition);
			
			int length = 0;
			while(iterator_allBrand.hasNext()){
				++length;
				iterator_allBrand.next();
			}
			
			// Only the keys "A" to "Z" are read, in that order, since (char)(65 + i) gives 'A' for
			// i=0 and 'Z' for i=25. The LinkedHashMap therefore iterates alphabetically whatever
			// the JSON key order. Any other key, such as "#" or a lowercase letter, is ignored,
			// and a letter that is absent or null gets no entry.
			for(int i=0; i<26; i++){
				char letter = (char)(65 + i);
				JSONArray temp_JSA;
				String  temp_letter =letter+"";
				if (temp_JSO_brands.isNull(temp_letter)) {
					temp_JSA = null;
				} else {
					temp_JSA = temp_JSO_brands.getJSONArray(temp_letter);
				}
				if(temp_JSA != null){
					String[] temp_StringArray = new String[temp_JSA.length()];
					// The array goes into the map before it is filled; it is the same object, so
					// the strings written below appear in the map.
					brandCondition.container.put(letter+"", temp_StringArray);
					for(int j=0; j<temp_StringArray.length; j++){
						temp_StringArray[j] = temp_JSA.getString(j);
					}
				}
			}
		}
	}

	/**
	 * 是否包含合理的数据
	 * 	每个继承自ResultDataBeanBase的实体在这里检查数据合法性
	 */
	@Override
	public boolean checkResultLegitimacy() {
		if(list_brandCondition == null)return false;
		return true;
	}

}
