/*
 * Holds one reply parsed from JSON by parse: each string key that is missing or null becomes an
 * empty string. The HTML in cn is then used to derive a list of image sources and a text with the
 * tags removed. Fields stay null until parse is called, and there are no setters.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.lib.textviewhtml.HtmlParseContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiYongReplyListItem {
	// 用户id
	private String userId;
	// uE
	private String userExtra;
	// uQ
	private String userQuota;
	// 用户头像 uA
	private String userAvatar;
	// 用户等级 uL
	private String userLevel;
	// 回复内容
	private String content;
	// 不带html标签的内容
	private String content_no_htmltag;
	// 内容中的图片 image_src
	private List<String> image_src_list;

	// 被回复人的昵称
	private String replyToName;
	// 回复时间
	private String replyPostTime;
	private String createdAt;
	private String cityExtra;

	public String getCa() {
		return createdAt;
	}

	public String getCe() {
		return cityExtra;
	}

	public String getCn() {
		return content;
	}

	public String getContent_no_htmltag() {
		return content_no_htmltag;
	}

	public List<String> getImage_src_list() {
		return image_src_list;
	}

	public String getRpt() {
		return replyPostTime;
	}

	public String getRtt() {
		return replyToName;
	}

	public String getUa() {
		return userAvatar;
	}

	public String getUd() {
		return userId;
	}

	public String getUe() {
		return userExtra;
	}

	public String getUl() {
		return userLevel;
	}

	public String getUq() {
		return userQuota;
	}

	/**
	 * Reads all the plain fields first, because the derived fields at the end read the content
	 * through getCn.
	 */
	public void parse(JSONObject json) throws JSONException {

		// 用户id
		userId = json.isNull("ud") ? "" : json.getString("ud");

		userExtra = json.isNull("ue") ? "" : json.getString("ue");
		userQuota = json.isNull("uq") ? "" : json.getString("uq");

		// 用户头像url
		userAvatar = json.isNull("ua") ? "" : json.getString("ua");

		// 用户等级
		userLevel = json.isNull("ul") ? "" : json.getString("ul");

		// 回复内容
		content = json.isNull("cn") ? "" : json.getString("cn");

		// 被回复人的昵称
		replyToName = json.isNull("rtt") ? "" : json.getString("rtt");

		// 回复时间
		replyPostTime = json.isNull("rpt") ? "" : json.getString("rpt");

		// ca and ce follow the same empty-string default as the other keys.
		createdAt = json.isNull("ca") ? "" : json.getString("ca");
		cityExtra = json.isNull("ce") ? "" : json.getString("ce");

		// Image sources are taken from the raw content, before tags are stripped.
		image_src_list = HtmlParseContent.getImgSrc(getCn());
		// Tags are stripped from the raw content first, and the stripped text is then passed
		// through StringUtils.converHtmlStr; swapping these two steps would change the input each
		// one sees.
		content_no_htmltag = HtmlParseContent.delHTMLTag(getCn());
		content_no_htmltag = StringUtils.converHtmlStr(content_no_htmltag);
	}
}
