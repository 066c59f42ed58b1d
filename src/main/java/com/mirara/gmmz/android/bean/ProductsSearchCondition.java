/*
 * Parses the filter options for a product search. It reads two arrays of "name_id" strings ("pry"
 * and "sty"), brand groups from "bry" and category groups from "cay". Each brand group indexes
 * brand strings by initial letter A to Z, and each category group holds id and label pairs. Each
 * list that is built gets a leading "全部" entry with id "-1", and any brand group named "其他品牌" is
 * moved to the end. A list stays null when its JSON value is absent or not an object, which
 * isBrandCondition and isClassCondition report.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import java.io.Serializable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsSearchCondition extends ResultDataBeanBase{
	private List<ProductsSearchCondition.BrandCondition> list_brandCondition;
	private List<ProductsSearchCondition.ClassCondition> list_classCondition;
	private String[] pry; // 每项为 prm+"_"+prid
	private String[] sty; // 每项为 stm+"_"+stid
	
	/**
	 * Returns "" for a missing or null key, so a missing id still yields an entry. For example,
	 * {"prm":"Lotion","prid":"7"} gives "Lotion_7", and without "prid" it gives "Lotion_".
	 */
	private String getStrParams(JSONObject jsonobj , String name) throws JSONException {
		return jsonobj.isNull(name) ? "" : jsonobj.getString(name);
	}
	
	public List<ProductsSearchCondition.BrandCondition> getBrandConditionList(){
		return list_brandCondition;
	}
	
	public List<ProductsSearchCondition.ClassCondition> getClassConditionList(){
		return list_classCondition;
	}

	public String[] getPry() {
		return pry;
	}
	
	public String[] getSty() {
		return sty;
	}
	
	public boolean isBrandCondition(){
		return list_brandCondition != null;
	}
	public boolean isClassCondition(){
		return list_classCondition != null;
	}
	
	@Override
	protected void parseSelf(JSONObject temp) throws JSONException {
		
		{
			JSONArray temp_JSA_arr;
			if (temp.isNull("pry")) {
				temp_JSA_arr = null;
			} else {
				temp_JSA_arr = temp.getJSONArray("pry");
			}
			// When "pry" is absent, pry stays null rather than becoming an empty array; "sty"
			// below behaves the same way.
			if (temp_JSA_arr != null) {
				int length = temp_JSA_arr.length();
				pry = new String[length];
				for (int i = 0; i < length; i++) {
					JSONObject temp_JSO = temp_JSA_arr.getJSONObject(i);
					String idTxt = getStrParams(temp_JSO, "prid");
					String mkTxt = getStrParams(temp_JSO, "prm");
					pry[i] = mkTxt + "_" + idTxt;
				}
			}
		}
		
		{
			JSONArray temp_JSA_arr;
			if (temp.isNull("sty")) {
				temp_JSA_arr = null;
			} else {
				temp_JSA_arr = temp.getJSONArray("sty");
			}
			if (temp_JSA_arr != null) {
				int length = temp_JSA_arr.length();
				sty = new String[length];
				for (int i = 0; i < length; i++) {
					JSONObject temp_JSO = temp_JSA_arr.getJSONObject(i);
					String idTxt = getStrParams(temp_JSO, "stid");
					String mkTxt = getStrParams(temp_JSO, "stm");
					sty[i] = mkTxt + "_" + idTxt;
				}
			}
		}
		
		// get returns the value whatever its type; the instanceof check below means an array or a
		// string under "bry" is ignored and the brand list stays null.
		Object temp_JSO_Brands_array;
		if (temp.isNull("bry")) {
			temp_JSO_Brands_array = null;
		} else {
			temp_JSO_Brands_array = temp.get("bry");
		}
		// 封装品牌筛选条件
		if(temp_JSO_Brands_array != null && temp_JSO_Brands_array instanceof JSONObject){
			JSONObject temp_JSO_Brands = (JSONObject)temp_JSO_Brands_array;
			Iterator<String> iterator_allBrand = temp_JSO_Brands.keys();
			list_brandCondition = new ArrayList<ProductsSearchCondition.BrandCondition>();
			ProductsSearchCondition.BrandCondition brandCondition = null;
			
			int length = 0;
			// Each key of "bry" becomes one group named after that key, in the order the
			// JSONObject iterator returns the keys. Each value must be an object, or getJSONObject
			// throws.
			while(iterator_allBrand.hasNext()){
				brandCondition = new ProductsSearchCondition.BrandCondition();
				list_brandCondition.add(brandCondition);
				brandCondition.name = iterator_allBrand.next();
				JSONObject temp_orderedBrands = temp_JSO_Brands.getJSONObject(brandCondition.name);
				
				Iterator<String> iterator = temp_orderedBrands.keys();
				length = 0;
				while(iterator.hasNext()){
					++length;
					iterator.next();
				}
				brandCondition.container = new LinkedHashMap<String, String[]>();
				
				// Only the uppercase keys A to Z are read, and the map keeps alphabetical order.
				// For example, a group {"B":["x"],"A":["y"]} yields the map A→[y], B→[x].
				for(int i=0; i<26; i++){
					char letter = (char)(65 + i);
					JSONArray temp_JSA;
					if (temp_orderedBrands.isNull(letter+"")) {
						temp_JSA = null;
					} else {
						temp_JSA = temp_orderedBrands.getJSONArray(letter+"");
					}
					if(temp_JSA != null){
						String[] temp_StringArray = new String[temp_JSA.length()];
						brandCondition.container.put(letter+"", temp_StringArray);
						for(int j=0; j<temp_StringArray.length; j++){
							temp_StringArray[j] = temp_JSA.getString(j);
						}
					}
				}
			}
			
			// 将【其他品牌】放在最后
			for(int i=0; i<list_brandCondition.size(); i++){
				if("其他品牌".equals(list_brandCondition.get(i).name)){
					ProductsSearchCondition.BrandCondition otherBrand = list_brandCondition.remove(i);
					list_brandCondition.add(otherBrand);
				}
			}
		}
		
		// 封装分类筛选条件
		Object temp_JSO_ClassesObj;
		if (temp.isNull("cay")) {
			temp_JSO_ClassesObj = null;
		} else {
			temp_JSO_ClassesObj = temp.get("cay");
		}
		// Each key of "cay" is a category group whose value must be an array of objects, each with
		// "id" and "cm"; getString throws if either key is missing.
		if(temp_JSO_ClassesObj != null && temp_JSO_ClassesObj instanceof JSONObject){
			JSONObject temp_JSO_Classes = (JSONObject)temp_JSO_ClassesObj;
			list_classCondition = new ArrayList<ProductsSearchCondition.ClassCondition>();
			Iterator<String> iterator_allClass = temp_JSO_Classes.keys();
			ProductsSearchCondition.ClassCondition classCondition = null;
			while(iterator_allClass.hasNext()){
				classCondition = new ProductsSearchCondition.ClassCondition();
				list_classCondition.add(classCondition);
				
				classCondition.name = iterator_allClass.next();
				JSONArray temp_orderedClasses = temp_JSO_Classes.getJSONArray(classCondition.name);
				classCondition.container = new ArrayList<ProductsSearchCondition.Key_Value_Str>(temp_orderedClasses.length());
				for(int i=0; i<temp_orderedClasses.length(); i++){
					ProductsSearchCondition.Key_Value_Str keyValue_str = new ProductsSearchCondition.Key_Value_Str();
					classCondition.container.add(keyValue_str);
					
					JSONObject temp_Class_JSO = temp_orderedClasses.getJSONObject(i);
					keyValue_str.id = temp_Class_JSO.getString("id");
					keyValue_str.value = temp_Class_JSO.getString("cm");
				}
			}
		}
		
		// 加上“全部”作为筛选条件
		if(list_brandCondition != null){
			ProductsSearchCondition.BrandCondition brandCondition = new ProductsSearchCondition.BrandCondition();
			list_brandCondition.add(0, brandCondition);
			
			brandCondition.name = "全部";
			brandCondition.container = new LinkedHashMap<String, String[]>(1);
			brandCondition.container.put("#", new String[]{"-1:全部ALL"});
		}
		
		// Added whenever "cay" was an object, even an empty one; an empty "cay" object yields a
		// list holding only this "全部" entry with id "-1". The brand list behaves the same way.
		if(list_classCondition != null){
			ProductsSearchCondition.ClassCondition classCondition = new ProductsSearchCondition.ClassCondition();
			list_classCondition.add(0, classCondition);
			
			classCondition.name = "全部";
			classCondition.container = new ArrayList<ProductsSearchCondition.Key_Value_Str>(1);
			
			ProductsSearchCondition.Key_Value_Str keyValue_str = new ProductsSearchCondition.Key_Value_Str();
			classCondition.container.add(keyValue_str);
			keyValue_str.id = "-1";
			keyValue_str.value = "全部ALL";
		}
	}


	/**
	 * One category option: id comes from "id" and value from "cm"; the two-argument constructor
	 * stores its name argument in value.
	 */
	public static class Key_Value_Str implements Serializable{
		public Key_Value_Str() {
		}
		public Key_Value_Str(String id, String name) {
			this.id = id;
			this.value = name;
		}
		public String id;
		public String value;
	}

	/**
	 * One brand group: name is the group key, and container maps uppercase initials, or "#" for
	 * the "全部" entry, to brand strings in insertion order. The fields are package-private, so the
	 * parsers in this package set them directly; getContaner returns the map.
	 */
	public static class BrandCondition implements Serializable{
		String name;
		LinkedHashMap<String, String[]> container; // 品牌首字母索引集合
		public LinkedHashMap<String, String[]> getContaner() {
			return container;
		}
		public String getName() {
			return name;
		}
		public void setContainer(LinkedHashMap<String, String[]> container) {
			this.container = container;
		}
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * One category group: a name and its list of options. It has no setters; parseSelf fills the
	 * fields directly.
	 */
	public static class ClassCondition implements Serializable{
		String name;
		List<ProductsSearchCondition.Key_Value_Str> container;
		public List<ProductsSearchCondition.Key_Value_Str> getContainer() {
			return container;
		}
		public String getName() {
			return name;
		}
	}
}
