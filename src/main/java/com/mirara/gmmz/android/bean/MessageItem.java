/*
 * Holds one message parsed from a JSON object. parse copies the flat string fields, and it builds
 * the nested TP reference and a one-entry sender list when those keys are present. parse never
 * touches the local read flag; it starts false, and callers change it through setLocalReadFlag.
 */
package com.mirara.gmmz.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageItem {

	private String createTime;

	/**
	 * Stays null unless parse finds both "tp" and "fu". When it is filled, it holds exactly one
	 * entry, because "fu" is read as a single object and not as an array.
	 */
	private List<SampleUserInfo> fromUsers;

	private String id;

	private String img;

	private String link;

	private String mediaDesc;

	private String msg;

	private String text;
	private String title;

	private TP postRef;
	

	/**
	 * 增加本地属性 本地读取状态,默认未读
	 */
	private boolean localReadFlag = false;

	public String getCts() {
		return createTime;
	}

	public List<SampleUserInfo> getFu() {
		return fromUsers;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getMd() {
		return mediaDesc;
	}

	public String getMsg() {
		return msg;
	}

	public String getTi() {
		return title;
	}

	public String getTl() {
		return link;
	}

	public TP getTp() {
		return postRef;
	}

	public String getTt() {
		return text;
	}

	public boolean isLocalReadFlag() {
		return localReadFlag;
	}

	public void parse(JSONObject jo) throws JSONException {

		// isNull is true both for a missing key and for JSON null, so each such field ends as ""
		// instead of null, and getString is never reached for a missing key.
		this.id = jo.isNull("id") ? "" : jo.getString("id");

		this.createTime = jo.isNull("cts") ? "" : jo.getString("cts");

		this.msg = jo.isNull("msg") ? "" : jo.getString("msg");

		this.mediaDesc = jo.isNull("md") ? "" : jo.getString("md");

		this.img = jo.isNull("img") ? "" : jo.getString("img");

		this.text = jo.isNull("tt") ? "" : jo.getString("tt");

		this.title = jo.isNull("ti") ? "" : jo.getString("ti");

		this.link = jo.isNull("tl") ? "" : jo.getString("tl");
		
		// postRef stays null when "tp" is missing or null, so callers of getTp must check for
		// null.
		JSONObject jo_1 = jo.isNull("tp") ? null : jo
				.getJSONObject("tp");

		if (null != jo_1) {
			postRef = new TP();
			postRef.url = jo_1.isNull("url") ? "" : jo_1
					.getString("url");
			postRef.postId = jo_1.isNull("postId") ? "" : jo_1
					.getString("postId");
			postRef.quoteId = jo_1.isNull("quoteId") ? "" : jo_1
					.getString("quoteId");

			// "fu" is read from the outer object and not from "tp", but only once "tp" has been
			// found.
			JSONObject jo_2 = jo.isNull("fu") ? null : jo
					.getJSONObject("fu");
			if (null != jo_2) {
				fromUsers = new ArrayList<SampleUserInfo>();

				SampleUserInfo user = new SampleUserInfo();
				user.parse(jo_2);
				fromUsers.add(user);
			}
		}
	}

	/**
	 * 修改本地已读标志(true:已读,false:未读)
	 * 
	 * @param localReadFlag
	 */
	public void setLocalReadFlag(boolean localReadFlag) {
		this.localReadFlag = localReadFlag;
	}

	/**
	 * Its fields are package-private and set only by MessageItem.parse. Each one is "" when its
	 * key is absent inside "tp".
	 */
	public static class TP {

		String url;
		String postId;
		String quoteId;

		public String getPostId() {
			return postId;
		}

		public String getQuoteId() {
			return quoteId;
		}

		public String getUrl() {
			return url;
		}

	}

}
