/*
 * Holds one item of five strings: id, title, pic, content and url, read by parseSelf. Each absent
 * or null key becomes an empty string, so after a parse the getters never return null.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩法菜谱中，圈子跳转到云相册
 *
 */
public class DoingWebViewMessage extends ResultDataBeanBase {
	
	/**
	 * All five fields are null until parseSelf runs.
	 */
	private String id;
	private String title;
	private String pic;
	private String content;
	private String url;
	
	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	public String getPic() {
		return pic;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	
	@Override
	protected void parseSelf(JSONObject jsonobject) throws JSONException {
		id = jsonobject.isNull("id") ? "" : jsonobject.getString("id");
		title = jsonobject.isNull("title") ? "" : jsonobject.getString("title");
		pic = jsonobject.isNull("pic") ? "" : jsonobject.getString("pic");
		content = jsonobject.isNull("content") ? "" : jsonobject.getString("content");
		url = jsonobject.isNull("url") ? "" : jsonobject.getString("url");
	}
}
