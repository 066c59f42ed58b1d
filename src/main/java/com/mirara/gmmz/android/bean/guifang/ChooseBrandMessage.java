/*
 * One titled group of brands. parse reads catName, the bg image and the brands array, and turns
 * each element into a ChooseBrandBranchInfo. Every parsed brand starts out not clickable.
 */
package com.mirara.gmmz.android.bean.guifang;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *玩品牌选择品牌，大标题和Item都放在这个里
 *
 */

public class ChooseBrandMessage {
	
	private String catName;
	private ArrayList<ChooseBrandBranchInfo> list;
	private String bgImage;
	
	public String getBgImage() {
		return bgImage;
	}
	public String getCatName() {
		return catName;
	}
	public ArrayList<ChooseBrandBranchInfo> getList() {
		return list;
	}
	public void parse(JSONObject jsonobject) throws JSONException {
		// The list is replaced on every parse, so it is never null afterwards and is empty when
		// brands is absent or null.
		list = new ArrayList<ChooseBrandBranchInfo>();
		catName = jsonobject.isNull("catName") ? null : jsonobject.getString("catName");
		bgImage = jsonobject.isNull("bg") ? null : jsonobject.getString("bg");
		JSONArray temp = jsonobject.isNull("brands") ? null : jsonobject.getJSONArray("brands");
		if(temp != null){
			for(int i=0;i<temp.length();i++){
				JSONObject obj_temp = temp.getJSONObject(i);
				ChooseBrandBranchInfo bbi = new ChooseBrandBranchInfo();
				bbi.parse(obj_temp);
				// ChooseBrandBranchInfo.parse leaves its flag null, so this explicit false keeps
				// getIsClickble non-null for parsed entries.
				bbi.setIsClickble(false);
				list.add(bbi);
			}
		}
	}
	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public void setList(ArrayList<ChooseBrandBranchInfo> list) {
		this.list = list;
	}

}
