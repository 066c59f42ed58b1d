/*
 * Parses a message list reply: the parseSelf override of ResultDataBeanBase reads the version and
 * turns each object of the "msgs" array into a MessageItem, in array order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表json解析
 * 
 */
public class MessageList extends ResultDataBeanBase {
	/**
	 * 消息体列表
	 */
	List<MessageItem> msgs;

	/**
	 * 版本
	 */
	String version;

	public List<MessageItem> getMsgs() {
		return msgs;
	}

	public String getVnh() {
		return version;
	}

	@Override
	protected void parseSelf(JSONObject jo) throws JSONException {

		// Defaults to "1" when "vnh" is missing or null.
		version = jo.isNull("vnh") ? "1" : jo.getString("vnh");

		JSONArray ja = jo.isNull("msgs") ? null : jo.getJSONArray("msgs");

		// msgs stays null, not empty, when "msgs" is absent. An item that fails to parse throws
		// JSONException out of the loop.
		if (null != ja) {
			msgs = new ArrayList<MessageItem>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject item = ja.getJSONObject(i);
				MessageItem msg = new MessageItem();
				msg.parse(item);

				msgs.add(msg);
			}
		}
	}

}
