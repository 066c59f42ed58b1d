/*
 * A reply response bean whose four ids are read only when "ee" equals the string "1". For any
 * other value all four stay null.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category 帖子回复反馈信息
 * 
 */
public class ReplyTopicReponseBean extends ResultDataBeanBase {
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {

		// getString throws JSONException when "ee" is missing. Inside the branch "td" and "fd" are
		// required, while "pd" and "ptd" fall back to "".
		if ("1".equals(json.getString("ee"))) {
			td = json.getString("td");
			fd = json.getString("fd");
			pd = json.isNull("pd") ? "" : json.getString("pd");
			ptd = json.isNull("ptd") ? "" : json.getString("ptd");
		}
	}

	public String getFd() {
		return fd;
	}

	/**
	 * @return 如果值为空 返回""
	 */
	public String getPd() {
		return pd;
	}
	/**
	 * @return 如果值为空 返回""
	 */
	public String getPtd() {
		return ptd;
	}

	public String getTd() {
		return td;
	}

	private String fd;
	private String pd;
	private String td;
	private String ptd;

}
