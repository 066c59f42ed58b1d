/*
 * Holds a topic's forum description and note plus its list of recommended reviews. parseSelf
 * requires fd and fne, then parses each object in the thy array, in order, into a
 * ProductHotCommentItem.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价列表——话题——里面的商品推荐者评价列表
 */
public class Product_Hot_Comment_List extends ResultDataBeanBase{
	private List<ProductHotCommentItem> items;
	private String forumDescription;
	private String forumNote;

	public List<ProductHotCommentItem> getAey() {
		return items;
	}

	public String getFd() {
		return forumDescription;
	}
	
	public String getFne() {
		return forumNote;
	}
	
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		forumDescription = json.getString("fd");
		forumNote = json.getString("fne");
		// items is replaced before thy is read, so it is empty, never null, when thy is absent; if
		// any item fails to parse, the exception leaves only the items added before it.
		items = new ArrayList<ProductHotCommentItem>();
		JSONArray array = json.isNull("thy") ? null : json.getJSONArray("thy");
		if(array != null){
			for(int i=0;i<array.length();i++){
				JSONObject itemJson = array.getJSONObject(i);
				ProductHotCommentItem item = new ProductHotCommentItem();
				item.parseJson(itemJson);
				items.add(item);
			}
		}
	}
}
