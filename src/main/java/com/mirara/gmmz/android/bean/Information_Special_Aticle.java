/*
 * Parses one article record, reading each short JSON key into a named field. Missing keys are
 * handled in three ways: the text fields read first fall back to an empty string, the type falls
 * back to -1, and the thumbnail, topic, category, title and picture fall back to null. The
 * optional "tn" array becomes a list of product items.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Information_Special_Aticle extends ResultDataBeanBase
{
	private int type;// 文章类型
	private String tagName;// 标签内容，其中包含HTML标签
	private String titleTime;// 标题发布时间
	private String titleText;// 文章标题（正文）
	private String targetDate;// 发布时间
	private String titleLink;// 导向文章地址
	private String thumbUrl;// 缩略图地址
	private String topic;// 文章简要描述
	private String nav_name;// 标签内容，其中不包含HTML标签
	private String title;// 评测文章标题（如果存在）
	private String pic;// 评测文章图片（如果存在）
	private String cat_name;// 标签

	public String getCat_name()
	{
		return cat_name;
	}

	public String getNav_name()
	{
		return nav_name;
	}

	public String getPic()
	{
		return pic;
	}

	public String getTd()
	{
		return targetDate;
	}

	public String getTe()
	{
		return titleText;
	}

	public String getTg()
	{
		return tagName;
	}

	public String getTh()
	{
		return thumbUrl;
	}

	public String getTitle()
	{
		return title;
	}

	public String getTl()
	{
		return titleLink;
	}

	public List<InformationProdcutsItem> getTn()
	{
		return productItems;
	}

	public String getTo()
	{
		return topic;
	}

	public int getTp()
	{
		return type;
	}

	public String getTt()
	{
		return titleTime;
	}

	/**
	 * Filled from the "tn" array in parseSelf and exposed through getTn.
	 */
	private List<InformationProdcutsItem> productItems;//产品类

	@Override
	protected void parseSelf(JSONObject json) throws JSONException
	{
		targetDate = (json.isNull("td") ? "" : json.getString("td"));// 发布时间
		titleText = (json.isNull("te") ? "" : json.getString("te"));// 文章标题
																	// （正文）
		titleLink = (json.isNull("tl") ? "" : json.getString("tl"));
		titleTime = (json.isNull("tt") ? "" : json.getString("tt"));
		tagName = (json.isNull("tg") ? "" : json.getString("tg"));// 标签内容，其中包含HTML标签
		nav_name = (json.isNull("nav_name") ? "" : json.getString("nav_name"));// 标签内容，其中不包含HTML标签
		// -1 marks a missing type. A present value that is not a number makes getInt throw
		// JSONException.
		type = (json.isNull("tp") ? -1 : json.getInt("tp"));// 文章类型
		// From here on an absent key gives null instead of "", so getTh, getTo, getCat_name,
		// getTitle and getPic can return null.
		thumbUrl = (json.isNull("th") ? null : json.getString("th"));// 缩略图
		topic = (json.isNull("to") ? null : json.getString("to"));// 文章简要描述
		JSONArray productArray = (json.isNull("tn") ? null : json.getJSONArray("tn"));// 产品
		// When "tn" is absent, productItems is not assigned and stays null on a fresh object, so
		// getTn can return null. An empty array gives an empty list.
		if (productArray != null)
		{
			productItems = new ArrayList<InformationProdcutsItem>();
			for (int i = 0; i < productArray.length(); i++)
			{
				JSONObject info = productArray.getJSONObject(i);
				InformationProdcutsItem item = new InformationProdcutsItem();
				item.parse(info);
				productItems.add(item);
			}

		}
		cat_name = (json.isNull("cat_name") ? null : json.getString("cat_name")); // 标签
		title = (json.isNull("title") ? null : json.getString("title"));// 评测文章
		pic = (json.isNull("pic") ? null : json.getString("pic"));// 评测文章图片
	}

}
