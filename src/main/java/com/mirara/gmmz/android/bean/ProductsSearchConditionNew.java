/*
 * Turns a search-condition JSON object into data a filter screen can read. It builds two "name_id"
 * string arrays from the objects in "pry" and "sty", and groups brand names by capital letter from
 * "bry". It also reads two plain brand-name arrays from "hbry" and "fbry", and named category
 * groups of id/value pairs from "cay". parseSelf fills all of this state, and the getters only
 * read it. pry, sty, brand and the category list stay null when their key is missing, null or not
 * an object.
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

/**
 * 
 * 
 * @category 产品搜索条件封装类
 * 
 */
public class ProductsSearchConditionNew extends ResultDataBeanBase {
	private String[] pry;
	private String[] sty;
	private BrandCondition brand;
	private String[] hotBrand;
	private String[] myBrand;
	private List<ClassCondition> list_classCondition;


	
	
	/**
	 * A missing key or a JSON null becomes "", so the "name_id" strings built below never contain
	 * the text "null".
	 */
	private String getStrParams(JSONObject json, String strKey) throws JSONException {
		String result = json.isNull(strKey) ? "" : json.getString(strKey);
		
		return result;
	}
	/**
	 * 功效数组,数组元素格式:“name_id”,用"_"分隔name和id
	 */
	public String[] getPry() {
		return pry;
	}


	/**
	 * 肤质数组,数组元素格式:“name_id”,用"_"分隔name和id
	 */
	public String[] getSty() {
		return sty;
	}




	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {
		JSONArray temp = null;
		temp = obj.isNull("pry") ? null : obj.getJSONArray("pry");
		if (temp != null) {
			pry = new String[temp.length()];
			for (int i = 0, max = pry.length; i < max; i++) {
				JSONObject key_value = temp.getJSONObject(i);
				String key = getStrParams(key_value, "prid");
				String value = getStrParams(key_value, "prm");
				// Name comes first and id second: {"prid":"3","prm":"Moist"} gives "Moist_3", and
				// an element with no "prm" gives "_3".
				pry[i] = value + "_" + key;
			}
		}
		temp = obj.isNull("sty") ? null : obj.getJSONArray("sty");
		if (temp != null) {
			sty = new String[temp.length()];
			for (int i = 0, max = sty.length; i < max; i++) {
				JSONObject key_value = temp.getJSONObject(i);
				String key = getStrParams(key_value, "stid");
				String value = getStrParams(key_value, "stm");
				sty[i] = value + "_" + key;
			}
		}
		Object objTemp = obj.isNull("bry") ? null : obj.get("bry");
		// Only a JSON object under "bry" creates brand. Any other type, such as an array, leaves
		// brand null, so isBrandCondition() returns false.
		if (objTemp != null && objTemp instanceof JSONObject) {
			JSONObject objBrandCondition = (JSONObject) objTemp;
			brand = new BrandCondition();
			Iterator<?> iterator = objBrandCondition.keys();
			int brandCount = 0;
			while (iterator.hasNext()) {
				brandCount++;
				iterator.next();
			}
			// Keys go in from A to Z and the LinkedHashMap keeps insertion order, so iteration is
			// alphabetical. Letters that are missing or null in the JSON get no entry, and keys
			// other than a single capital letter are ignored.
			brand.container = new LinkedHashMap<String, String[]>();
			// 按首字母分组的品牌
			for (int i = 0; i < 26; i++) {
				char key = (char) ('A' + i);
				temp = objBrandCondition.isNull(key + "") ? null
						: objBrandCondition.getJSONArray("" + key);
				if (temp != null) {
					String[] letterPinPai = new String[temp.length()];
					// The map holds the same array reference that the loop below fills, so putting
					// it in before filling is enough.
					brand.container.put("" + key, letterPinPai);
					for (int j = 0; j < letterPinPai.length; j++) {
						letterPinPai[j] = temp.getString(j);
					}
				}
			}

		}

		temp = obj.isNull("hbry") ? null : obj.getJSONArray("hbry");
		// hotBrand and myBrand are never null after parsing, because a missing "hbry" or "fbry"
		// gives a zero-length array. pry and sty, by contrast, stay null in that case.
		hotBrand = new String[temp == null ? 0 : temp.length()];
		for (int i = 0, max = hotBrand.length; i < max; i++) {
			hotBrand[i] = temp.getString(i);
		}
		temp = obj.isNull("fbry") ? null : obj.getJSONArray("fbry");
		myBrand = new String[temp == null ? 0 : temp.length()];
		for (int i = 0, max = myBrand.length; i < max; i++) {
			myBrand[i] = temp.getString(i);
		}
		objTemp = obj.isNull("cay") ? null : obj.get("cay");
		// Each key of "cay" becomes one ClassCondition, in the order the JSONObject iterator
		// returns the keys. It holds one Key_Value_Str per array element, taken from "id" and
		// "cm", and getString throws JSONException if either is missing.
		if (objTemp != null && objTemp instanceof JSONObject) {
			JSONObject objClassCondition = (JSONObject) objTemp;
			list_classCondition = new ArrayList<ClassCondition>();
			Iterator<?> iterator = objClassCondition.keys();
			while (iterator.hasNext()) {
				ClassCondition classCondition = new ClassCondition();
				list_classCondition.add(classCondition);
				String className = (String) iterator.next();
				classCondition.name = className;
				JSONArray classArray = objClassCondition
						.getJSONArray(classCondition.name);
				classCondition.container = new ArrayList<Key_Value_Str>(
						classArray.length());
				for (int i = 0, max = classArray.length(); i < max; i++) {
					Key_Value_Str key_Value_Str = new Key_Value_Str();
					classCondition.container.add(key_Value_Str);
					JSONObject key_value = classArray.getJSONObject(i);
					key_Value_Str.id = key_value.getString("id");
					key_Value_Str.value = key_value.getString("cm");
				}
			}
		}
		// When categories exist, a group named "全部" with the single entry id "-1" is put at index
		// 0. This shifts every parsed group up by one index, and an empty "cay" object leaves only
		// this group.
		if(list_classCondition!=null){
			ClassCondition mClassCondition = new ClassCondition();
			list_classCondition.add(0,mClassCondition);
			mClassCondition.name = "全部";
			mClassCondition.container = new ArrayList<Key_Value_Str>(
					1);
			Key_Value_Str temp1 = new Key_Value_Str();
			mClassCondition.container.add(temp1);
			temp1.id = "-1";
			temp1.value = "全部ALL";
		}

	}

	public boolean isBrandCondition() {
		return brand != null;
	}

	public BrandCondition getBrandConditionList() {
		return brand;
	}
	public boolean isClassCondition(){
		return list_classCondition!=null;
	}
	public  List<ClassCondition> getClassConditionList(){
		return list_classCondition;
	}
	public String[] getHotBrandList() {
		return hotBrand;
	}

	public String[] getMyBrandList() {
		return myBrand;
	}

	/**
	 * One category group. name is the "cay" key, or "全部" for the group added at index 0, and
	 * container holds its id/value pairs.
	 */
	public static class ClassCondition {
		String name;
		List<Key_Value_Str> container;

		public List<Key_Value_Str> getContainer() {
			return container;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * container maps a capital letter to that letter's brand strings. parseSelf fills container
	 * directly and never sets name.
	 */
	public static class BrandCondition {
		String name;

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

		LinkedHashMap<String, String[]> container;

	}

	/**
	 * An id/value pair. The two-argument constructor stores its key argument as id.
	 */
	public static class Key_Value_Str implements java.io.Serializable {

		public Key_Value_Str() {

		}

		public Key_Value_Str(String key, String value) {
			this.id = key;
			this.value = value;
		}

		public String id;
		public String value;
	}

}
