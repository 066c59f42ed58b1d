package com.mirara.gmmz.android.bean.topic;

import com.mirara.gmmz.android.ResultDataBeanBase;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.sendtopic.TopicItem;
import com.mirara.gmmz.android.bean.sendtopic.TypeContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑帖子时取回的帖子：标题 tt 与各段内容 aey（每段 {type, from, val:{content, imgurl,
 * productid, videourl, proItem}}，proItem 为产品段的产品）
 */
public class EditTopicResponseList extends ResultDataBeanBase {

	private String tt;
	private ArrayList<TopicItem> items;

	/**
	 * The list is an ArrayList, which the editor relies on.
	 */
	public List<TopicItem> getAey() {
		return items;
	}

	public String getTt() {
		return tt;
	}

	/**
	 * items is never null: it is empty when "aey" is absent. A section without "val" gets an
	 * empty TypeContent; string values missing from "val" stay null.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		tt = de.isNull("tt") ? "" : de.getString("tt");
		items = new ArrayList<TopicItem>();
		JSONArray array = de.isNull("aey") ? null : de.getJSONArray("aey");
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			TopicItem item = new TopicItem();
			item.type = json.isNull("type") ? "" : json.getString("type");
			item.from = json.isNull("from") ? null : json.getString("from");
			item.val = new TypeContent();
			JSONObject val = json.isNull("val") ? null : json.getJSONObject("val");
			if (val != null) {
				item.val.content = val.isNull("content") ? null : val.getString("content");
				item.val.imgurl = val.isNull("imgurl") ? null : val.getString("imgurl");
				item.val.productid = val.isNull("productid") ? null : val.getString("productid");
				item.val.videourl = val.isNull("videourl") ? null : val.getString("videourl");
				if (!val.isNull("proItem")) {
					item.val.proItem = new SearchResult();
					item.val.proItem.parse(val.getJSONObject("proItem"));
				}
			}
			items.add(item);
		}
	}
}
