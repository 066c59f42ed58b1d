/*
 * Turns a skin-test response into per-region lookup tables of parsed items. parseSelf takes the
 * "data" object and, for five region keys (eye, forehead, tarea, cheek, jaw), passes each region
 * to setPartData and setPartDetailData, which split it into a "product" object and a "thread"
 * object. setProductData and setThreadData then read five category arrays (white, water, evenness,
 * pore, patch) and store each parsed list in that region's map under the category name. Product
 * entries become Test_Skin_Detail_one_item and thread entries become Test_Skin_Detail_two_item. A
 * key that is absent or null at any level is skipped and leaves the target map unchanged.
 */
package com.mirara.gmmz.android.bean.jifu;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each region has a pair of maps: the product map holds lists of one_item and the thread map holds
 * lists of two_item, both keyed by category name.
 */
public class Test_Skin_Detail_List extends ResultDataBeanBase {

	/**************************************
	 * 名称 eye_product
	 ***********************************************************/

	private HashMap<String, ArrayList<Test_Skin_Detail_one_item>> eyeProductMap = new HashMap<String, ArrayList<Test_Skin_Detail_one_item>>();
	/**
	 * Filled from the "thread" object under the "eye" key, while the map above is filled from that
	 * region's "product" object.
	 */
	private HashMap<String, ArrayList<Test_Skin_Detail_two_item>> eyeThreadMap = new HashMap<String, ArrayList<Test_Skin_Detail_two_item>>();

	/**************************************
	 * 名称 forehead_product
	 ***********************************************************/

	private HashMap<String, ArrayList<Test_Skin_Detail_one_item>> foreheadProductMap = new HashMap<String, ArrayList<Test_Skin_Detail_one_item>>();
	private HashMap<String, ArrayList<Test_Skin_Detail_two_item>> foreheadThreadMap = new HashMap<String, ArrayList<Test_Skin_Detail_two_item>>();

	/**
	 * The tarea pair is filled from the "tarea" key in the same way as the regions that have
	 * banners.
	 */
	private HashMap<String, ArrayList<Test_Skin_Detail_one_item>> tareaProductMap = new HashMap<String, ArrayList<Test_Skin_Detail_one_item>>();
	private HashMap<String, ArrayList<Test_Skin_Detail_two_item>> tareaThreadMap = new HashMap<String, ArrayList<Test_Skin_Detail_two_item>>();

	/***********************
	 * 名 cheek_product
	 **************************************************/

	private HashMap<String, ArrayList<Test_Skin_Detail_one_item>> cheekProductMap = new HashMap<String, ArrayList<Test_Skin_Detail_one_item>>();

	private HashMap<String, ArrayList<Test_Skin_Detail_two_item>> cheekThreadMap = new HashMap<String, ArrayList<Test_Skin_Detail_two_item>>();
	/***********************
	 * jaw
	 **************************************************/

	private HashMap<String, ArrayList<Test_Skin_Detail_one_item>> jawProductMap = new HashMap<String, ArrayList<Test_Skin_Detail_one_item>>();
	private HashMap<String, ArrayList<Test_Skin_Detail_two_item>> jawThreadMap = new HashMap<String, ArrayList<Test_Skin_Detail_two_item>>();

	/****************** 加getset************************************************/

	public HashMap<String, ArrayList<Test_Skin_Detail_one_item>> getCheekProductMap() {
		// Getters return the field itself, so a caller that edits the returned map changes this
		// object's state.
		return cheekProductMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_two_item>> getCheekThreadMap() {
		return cheekThreadMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_one_item>> getEyeProductMap() {
		return eyeProductMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_two_item>> getEyeThreadMap() {
		return eyeThreadMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_one_item>> getForeheadProductMap() {
		return foreheadProductMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_two_item>> getForeheadThreadMap() {
		return foreheadThreadMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_one_item>> getJawProductMap() {
		return jawProductMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_two_item>> getJawThreadMap() {
		return jawThreadMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_one_item>> getTareaProductMap() {
		return tareaProductMap;
	}

	public HashMap<String, ArrayList<Test_Skin_Detail_two_item>> getTareaThreadMap() {
		return tareaThreadMap;
	}

	/**
	 * Builds one parsed item per array element, keeping array order; an empty array gives an empty
	 * list. A non-object element, or an item that lacks a required key, throws JSONException and
	 * aborts the rest of the parse.
	 */
	protected ArrayList<Test_Skin_Detail_one_item> getTestOneList(
			JSONArray array) throws JSONException {
		ArrayList<Test_Skin_Detail_one_item> list = new ArrayList<Test_Skin_Detail_one_item>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			Test_Skin_Detail_one_item item = new Test_Skin_Detail_one_item();
			item.parse(json);
			list.add(item);
		}
		return list;
	}

	/**
	 * Same loop as getTestOneList, but each element is parsed as a two_item, which needs sixteen
	 * keys instead of six.
	 */
	protected ArrayList<Test_Skin_Detail_two_item> getTestTwoList(
			JSONArray array) throws JSONException {
		ArrayList<Test_Skin_Detail_two_item> list = new ArrayList<Test_Skin_Detail_two_item>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			Test_Skin_Detail_two_item item = new Test_Skin_Detail_two_item();
			item.parse(json);
			list.add(item);
		}
		return list;
	}

	/**
	 * If "data" is absent or null, all ten maps keep whatever they already held: empty unless a
	 * setter or an earlier parse filled them. Regions are parsed in the order below, so a
	 * JSONException in "cheek" leaves eye, forehead and tarea already stored and jaw unparsed.
	 */
	@Override
	protected void parseSelf(JSONObject data) throws JSONException {

		JSONObject json = data.isNull("data") ? null : data
				.getJSONObject("data");
		if (json != null) {
			// For example, {"data":{"eye":{"product":{"white":[{...}]}}}} puts a one-element list
			// under "white" in eyeProductMap and leaves eyeThreadMap unchanged.
			setPartData(json, "eye", eyeProductMap, eyeThreadMap);
			setPartData(json, "forehead", foreheadProductMap, foreheadThreadMap);
			setPartData(json, "tarea", tareaProductMap, tareaThreadMap);
			setPartData(json, "cheek", cheekProductMap, cheekThreadMap);
			setPartData(json, "jaw", jawProductMap, jawThreadMap);
		}
	}

	/********************************** 加set ********************************/

	public void setCheekProductMap(
			HashMap<String, ArrayList<Test_Skin_Detail_one_item>> cheekProductMap) {
		// Setters replace the map reference, so a later parse writes its lists into the map passed
		// here.
		this.cheekProductMap = cheekProductMap;
	}

	public void setCheekThreadMap(
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> cheekThreadMap) {
		this.cheekThreadMap = cheekThreadMap;
	}

	public void setEyeProductMap(
			HashMap<String, ArrayList<Test_Skin_Detail_one_item>> eyeProductMap) {
		this.eyeProductMap = eyeProductMap;
	}

	public void setEyeThreadMap(
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> eyeThreadMap) {
		this.eyeThreadMap = eyeThreadMap;
	}

	public void setForeheadProductMap(
			HashMap<String, ArrayList<Test_Skin_Detail_one_item>> foreheadProductMap) {
		this.foreheadProductMap = foreheadProductMap;
	}

	public void setForeheadThreadMap(
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> foreheadThreadMap) {
		this.foreheadThreadMap = foreheadThreadMap;
	}

	public void setJawProductMap(
			HashMap<String, ArrayList<Test_Skin_Detail_one_item>> jawProductMap) {
		this.jawProductMap = jawProductMap;
	}

	public void setJawThreadMap(
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> jawThreadMap) {
		this.jawThreadMap = jawThreadMap;
	}

	/**
	 * isNull is true both for a missing key and for a JSON null, so a region the response omits is
	 * skipped silently. A value that is present but not an object throws instead.
	 */
	protected void setPartData(
			JSONObject json,
			String part,
			HashMap<String, ArrayList<Test_Skin_Detail_one_item>> productMap,
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> threadMap)
			throws JSONException {
		JSONObject data = json.isNull(part) ? null : json.getJSONObject(part);
		if (data != null) {
			setPartDetailData(data, productMap, threadMap);
		}
	}

	/**
	 * Product and thread are handled independently, so a region may fill only one of its two maps.
	 */
	protected void setPartDetailData(
			JSONObject json,
			HashMap<String, ArrayList<Test_Skin_Detail_one_item>> productMap,
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> threadMap)
			throws JSONException {
		JSONObject product = json.isNull("product") ? null : json
				.getJSONObject("product");
		if (product != null) {
			setProductData(productMap, product);
		}
		JSONObject thread = json.isNull("thread") ? null : json
				.getJSONObject("thread");
		if (thread != null) {
			setThreadData(threadMap, thread);
		}
	}

	/**
	 * put replaces any list already stored under a category, so parsing again overwrites rather
	 * than appends. Categories missing from the new response keep their old lists.
	 */
	protected void setProductData(
			HashMap<String, ArrayList<Test_Skin_Detail_one_item>> productMap,
			JSONObject json) throws JSONException {
		JSONArray white = json.isNull("white") ? null : json
				.getJSONArray("white");
		if (white != null) {
			ArrayList<Test_Skin_Detail_one_item> whiteList = this
					.getTestOneList(white);
			productMap.put("white", whiteList);
		}
		JSONArray water = json.isNull("water") ? null : json
				.getJSONArray("water");
		if (water != null) {
			ArrayList<Test_Skin_Detail_one_item> wateList = this
					.getTestOneList(water);
			productMap.put("water", wateList);
		}
		JSONArray evenness = json.isNull("evenness") ? null : json
				.getJSONArray("evenness");
		if (evenness != null) {
			ArrayList<Test_Skin_Detail_one_item> evennessList = this
					.getTestOneList(evenness);
			productMap.put("evenness", evennessList);
		}
		JSONArray pore = json.isNull("pore") ? null : json.getJSONArray("pore");
		if (pore != null) {
			ArrayList<Test_Skin_Detail_one_item> poreList = this
					.getTestOneList(pore);
			productMap.put("pore", poreList);
		}
		JSONArray patch = json.isNull("patch") ? null : json
				.getJSONArray("patch");
		if (patch != null) {
			ArrayList<Test_Skin_Detail_one_item> patchList = this
					.getTestOneList(patch);
			productMap.put("patch", patchList);
		}
	}

	public void setTareaProductMap(
			HashMap<String, ArrayList<Test_Skin_Detail_one_item>> tareaProductMap) {
		this.tareaProductMap = tareaProductMap;
	}

	public void setTareaThreadMap(
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> tareaThreadMap) {
		this.tareaThreadMap = tareaThreadMap;
	}

	/**
	 * Mirrors setProductData category by category, but builds two_item lists for the region's
	 * thread map.
	 */
	protected void setThreadData(
			HashMap<String, ArrayList<Test_Skin_Detail_two_item>> threadMap,
			JSONObject json) throws JSONException {
		JSONArray white = json.isNull("white") ? null : json
				.getJSONArray("white");
		if (white != null) {
			ArrayList<Test_Skin_Detail_two_item> whiteList = this
					.getTestTwoList(white);
			threadMap.put("white", whiteList);
		}
		JSONArray water = json.isNull("water") ? null : json
				.getJSONArray("water");
		if (water != null) {
			ArrayList<Test_Skin_Detail_two_item> wateList = this
					.getTestTwoList(water);
			threadMap.put("water", wateList);
		}
		JSONArray evenness = json.isNull("evenness") ? null : json
				.getJSONArray("evenness");
		if (evenness != null) {
			ArrayList<Test_Skin_Detail_two_item> evennessList = this
					.getTestTwoList(evenness);
			threadMap.put("evenness", evennessList);
		}
		JSONArray pore = json.isNull("pore") ? null : json.getJSONArray("pore");
		if (pore != null) {
			ArrayList<Test_Skin_Detail_two_item> poreList = this
					.getTestTwoList(pore);
			threadMap.put("pore", poreList);
		}
		JSONArray patch = json.isNull("patch") ? null : json
				.getJSONArray("patch");
		if (patch != null) {
			ArrayList<Test_Skin_Detail_two_item> patchList = this
					.getTestTwoList(patch);
			threadMap.put("patch", patchList);
		}
	}

}
