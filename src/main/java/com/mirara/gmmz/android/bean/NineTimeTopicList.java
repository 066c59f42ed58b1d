/*
 * Parses the topic home response into three lists and a version string: text entries from
 * "copyWritingText", focus images from "focusImgs" and posts from "data". parseSelf rebuilds every
 * list on each call, so a reparse replaces the old contents instead of appending. Each list is
 * empty, never null, once parseSelf has run. Each element type parses itself, through differently
 * named methods (parse, parseMy, parseJson).
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题首页：焦点图、文字入口和帖子列表；vnh 为数据版本
 */
public class NineTimeTopicList extends ResultDataBeanBase {

	private String vnh;
	private List<CopyWritingText> copyWitingText;
	/**
	 * Filled from the JSON key "focusImgs", not "focusImages".
	 */
	private List<HomeFocusImg> focusImages;
	private List<NineTopicTimeItem> listItem;

	public String getVnh() {
		return vnh;
	}

	public List<CopyWritingText> getCopyWitingText() {
		return copyWitingText;
	}

	public List<HomeFocusImg> getFocusImages() {
		return focusImages;
	}

	public List<NineTopicTimeItem> getListItem() {
		return listItem;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "vnh" gives "-1", unlike the "" that the other string fields in this
		// package fall back to.
		vnh = json.isNull("vnh") ? "-1" : json.getString("vnh");
		// A missing or null "copyWritingText" gives an empty list.
		copyWitingText = new ArrayList<CopyWritingText>();
		JSONArray copyWitingTextArray = json.isNull("copyWritingText") ? null : json.getJSONArray("copyWritingText");
		for (int i = 0; copyWitingTextArray != null && i < copyWitingTextArray.length(); i++) {
			CopyWritingText item = new CopyWritingText();
			item.parse(copyWitingTextArray.getJSONObject(i));
			copyWitingText.add(item);
		}
		// A missing or null "focusImgs" gives an empty list.
		focusImages = new ArrayList<HomeFocusImg>();
		JSONArray focusImagesArray = json.isNull("focusImgs") ? null : json.getJSONArray("focusImgs");
		for (int i = 0; focusImagesArray != null && i < focusImagesArray.length(); i++) {
			HomeFocusImg item = new HomeFocusImg();
			item.parseMy(focusImagesArray.getJSONObject(i));
			focusImages.add(item);
		}
		// A missing or null "data" gives an empty list.
		listItem = new ArrayList<NineTopicTimeItem>();
		JSONArray listItemArray = json.isNull("data") ? null : json.getJSONArray("data");
		for (int i = 0; listItemArray != null && i < listItemArray.length(); i++) {
			NineTopicTimeItem item = new NineTopicTimeItem();
			item.parseJson(listItemArray.getJSONObject(i));
			listItem.add(item);
		}
	}
}
