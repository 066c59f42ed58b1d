/*
 * Holds the single td string from a topic-posting response, read in parseSelf.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class SendTopicReponseBean extends ResultDataBeanBase {
	private String topicDetail;

	public String getTd() {
		return topicDetail;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null td becomes an empty string, so getTd does not return null after
		// parsing.
		topicDetail = json.isNull("td") ? "" : json.getString("td");
	}

}
