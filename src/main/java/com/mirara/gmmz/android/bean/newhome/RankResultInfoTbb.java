/*
 * Holds one ranking list with its id, picture and products, built by parse from a JSON object
 * whose "prolist" array has one object per product, each handed to RankResultInfo_Tbb_each.parse.
 */
package com.mirara.gmmz.android.bean.newhome;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜中的一个榜单：id、封面图与榜上的产品
 */
public class RankResultInfoTbb {

	private String id;
	private String picture;
	private List<RankResultInfo_Tbb_each> proList;

	public String getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}

	public List<RankResultInfo_Tbb_each> getProList() {
		return proList;
	}

	/**
	 * id and picture become "" when absent; proList is empty when "prolist" is absent.
	 */
	public void parse(JSONObject json) throws JSONException {
		id = json.isNull("id") ? "" : json.getString("id");
		picture = json.isNull("picture") ? "" : json.getString("picture");
		// The list is created before the array is read, so getProList is non-null after any
		// successful parse; a second parse replaces the list.
		proList = new ArrayList<RankResultInfo_Tbb_each>();
		// The JSON key is lowercase "prolist", unlike the field name proList.
		JSONArray array = json.isNull("prolist") ? null : json.getJSONArray("prolist");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				RankResultInfo_Tbb_each each = new RankResultInfo_Tbb_each();
				each.parse(array.getJSONObject(i));
				proList.add(each);
			}
		}
	}
}
