/*
 * Holds one group activity, read from its JSON object by parse. Every field, including the flags
 * isEnd and stick and the count replies, is kept as the server's text. Callers therefore compare
 * strings rather than booleans or numbers.
 */
package com.mirara.gmmz.android.bean.ninetime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子活动的一项：帖子 tid（为空时从 url 的 id= 取）、标题、图片、感兴趣人数、时间、置顶标记、是否结束
 */
public class GroupHappiness {

	/**
	 * Kept as text rather than boolean. A numeric flag arrives through getString as its digits,
	 * for example 1 as "1".
	 */
	private String isEnd;
	private String pic;
	private String replies;
	private String stick;
	private String tid;
	private String time;
	private String title;
	private String url;

	public String getIsEnd() {
		return isEnd;
	}

	public String getPic() {
		return pic;
	}

	public String getReplies() {
		return replies;
	}

	public String getStick() {
		return stick;
	}

	public String getTid() {
		return tid;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Keys missing or null become "".
	 */
	public void parse(JSONObject json) throws JSONException {
		isEnd = json.isNull("isEnd") ? "" : json.getString("isEnd");
		pic = json.isNull("pic") ? "" : json.getString("pic");
		replies = json.isNull("replies") ? "" : json.getString("replies");
		stick = json.isNull("stick") ? "" : json.getString("stick");
		// tid is stored exactly as sent. parse does not look at url, so an empty tid stays ""
		// here.
		tid = json.isNull("tid") ? "" : json.getString("tid");
		time = json.isNull("time") ? "" : json.getString("time");
		title = json.isNull("title") ? "" : json.getString("title");
		url = json.isNull("url") ? "" : json.getString("url");
	}
}
