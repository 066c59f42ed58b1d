/*
 * Holds one experience-post summary, parsed from a JSON object by parse. Every field is a string
 * read through getJSONParams, so a missing or null key becomes "" and no numeric conversion
 * happens: counts and dateline stay as text. The getters are named after the short JSON keys
 * rather than the field names.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 单品心得信息
 */
public class ProductsArticalItem {
	private String age;// "age":"8年5个月",
	private String dateline; // "dateline":"1375429920",
	private String favoriteCount;// "fz":"20365",
	private String hasVideo;// "hasVideo": "1",
	private String pic;// "pic":"B",
	private String replyCount;// "rm":"122",
	private String shareCount; // "sd":"1390",
	private String title;// "title"
	private String titleText;// "tt"
	private String topicId;// "tid":"799229",
	private String type; // "type": "168",
	private String userEntry;// "ue"
	private String val;// "val": "970372",
	private String imageUrl;// "iu"
	private String views;

	/**
	 * 保存 json 数据 到当前对象
	 */
	public void parse(JSONObject jsonData) throws JSONException {
		// 话题ID
		this.topicId = getJSONParams("tid", jsonData);
		// 话题图片地址
		this.imageUrl = getJSONParams("iu", jsonData);
		// 话题发布者信息 json格式
		this.userEntry = getJSONParams("ue", jsonData);
		// 赞数据
		this.favoriteCount = getJSONParams("fz", jsonData);
		// 评论数
		this.replyCount = getJSONParams("rm", jsonData);
		// 话题标题
		this.titleText = getJSONParams("tt", jsonData);
		// Read like the others, so an absent "views" gives "", not "0".
		this.views = getJSONParams("views", jsonData);
		this.age = getJSONParams("age", jsonData);
		// 分享数
		this.shareCount = getJSONParams("sd", jsonData);
		this.hasVideo = getJSONParams("hasVideo", jsonData);

		this.title = getJSONParams("title", jsonData);
		this.pic = getJSONParams("pic", jsonData);
		this.type = getJSONParams("type", jsonData);
		this.val = getJSONParams("val", jsonData);
		/** 添加创建时间 */
		this.dateline = getJSONParams("dateline", jsonData);
	}

	/**
	 * 获取json字串, 字段为空时返回空字符串
	 */
	protected String getJSONParams(String Key, JSONObject jsonData) throws JSONException {
		// isNull is true both for a missing key and for an explicit JSON null, so getString only
		// runs when the key holds a value.
		return jsonData.isNull(Key) ? "" : jsonData.getString(Key);
	}

	public String getAge() {
		return age;
	}

	public String getDateline() {
		return dateline;
	}

	public String getFz() {
		return favoriteCount;
	}

	public String getHasVideo() {
		return hasVideo;
	}

	public String getIu() {
		return imageUrl;
	}

	public String getPic() {
		return pic;
	}

	public String getRm() {
		return replyCount;
	}

	public String getSd() {
		return shareCount;
	}

	public String getTid() {
		return topicId;
	}

	public String getTitle() {
		return title;
	}

	public String getTt() {
		return titleText;
	}

	public String getType() {
		return type;
	}

	public String getUe() {
		return userEntry;
	}

	public String getVal() {
		return val;
	}

	public String getViews() {
		return views;
	}
}
