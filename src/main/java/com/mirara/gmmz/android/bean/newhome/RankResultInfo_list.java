/*
 * Turns the ranking page reply into three values: a header list, a list of ranking lists and a
 * special URL. parseSelf reads them from the object it is given and builds both lists anew on each
 * call. Each element of "taa" is parsed as a RankResultInfoTaa and each element of "tbb" as a
 * RankResultInfoTbb, keeping array order.
 */
package com.mirara.gmmz.android.bean.newhome;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜页：头部大图（taa）、榜单列表（tbb）与专题地址
 */
public class RankResultInfo_list extends ResultDataBeanBase {

	private List<RankResultInfoTaa> headList;
	private List<RankResultInfoTbb> mainList;
	private String special_url;

	public List<RankResultInfoTaa> getHeadList() {
		return headList;
	}

	public List<RankResultInfoTbb> getMainList() {
		return mainList;
	}

	public String getSpecial_url() {
		return special_url;
	}

	/**
	 * Both lists are never null: an absent "taa" or "tbb" gives an empty list.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		special_url = de.isNull("special_url") ? "" : de.getString("special_url");
		headList = new ArrayList<RankResultInfoTaa>();
		// A "taa" that is present but not an array makes getJSONArray throw and aborts the whole
		// parse. An element that is not an object does the same through getJSONObject.
		JSONArray taa = de.isNull("taa") ? null : de.getJSONArray("taa");
		if (taa != null) {
			for (int i = 0; i < taa.length(); i++) {
				RankResultInfoTaa item = new RankResultInfoTaa();
				item.parse(taa.getJSONObject(i));
				headList.add(item);
			}
		}
		mainList = new ArrayList<RankResultInfoTbb>();
		// Same handling as "taa". The two arrays are independent, so a reply with only "tbb"
		// yields an empty head list and a filled main list.
		JSONArray tbb = de.isNull("tbb") ? null : de.getJSONArray("tbb");
		if (tbb != null) {
			for (int i = 0; i < tbb.length(); i++) {
				RankResultInfoTbb item = new RankResultInfoTbb();
				item.parse(tbb.getJSONObject(i));
				mainList.add(item);
			}
		}
	}
}
