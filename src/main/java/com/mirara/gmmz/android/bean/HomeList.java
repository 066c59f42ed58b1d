/*
 * Parses the home feed response, and the result code from getRd picks the layout. Codes 2321 and
 * 2322 bring focus images, tag menus and grouped recommended articles and posts; any other code
 * brings a flat list of posts. Parsing fills parallel lists at the same time: listItem with
 * viewType, and itemList with viewTypeNew, whose integer at each index records the row kind at
 * that index. A recommended-expert block is parsed last and spliced into itemList. viewType and
 * viewTypeNew start empty and are only appended to, so a second parse on the same instance would
 * add to the old entries.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeList extends ResultDataBeanBase
{
	
	private List<HomeFocusImg> focusImages;
	private List<ProductsSearchCondition.Key_Value_Str> tagMenus;
	private String[] tagMenuShowTexts;
	private String[] tagMenuPostTypes;
	/**
	 * "-1" is the sentinel that checkResultLegitimacy treats as no token. It is replaced only when
	 * a 2321/2322 response carries "focusImgs".
	 */
	private String resultToken = "-1";
	private List<TalentBean> talentBeanList;
	/**
	 * In the 2321/2322 branch this gets one entry per recommended group (i + 3 when the group has
	 * more than one article, else 1), then a 0 for each post. In the other branch it gets a 0 per
	 * post.
	 */
	private List<Integer> viewType = new ArrayList<Integer>();
	private String ee;

	/** 混排用 */
	private List<Object> itemList;
	private List<Object> listItem;
	
	/** 对应位置存储的是view的类型 */
	private	List<Integer> viewTypeNew=new ArrayList<Integer>();

	public List<TalentBean> getTalentBeanList()
	{
		return talentBeanList;
	}

	public void setTalentBeanList(List<TalentBean> talentBeanList)
	{
		this.talentBeanList = talentBeanList;
	}

	public String getVnh()
	{
		return resultToken;
	}

	public void setVnh(String str)
	{
		this.resultToken = str;
	}

	public List<Integer> getViewType()
	{
		return viewType;
	}

	public List<HomeFocusImg> getFocusImages()
	{
		return focusImages;
	}

	/**
	 * 混排用
	 */
	public List<Object> getItemList()
	{
		return itemList;
	}

	public List<Object> getListItem()
	{
		return listItem;
	}

	/**
	 * rd 为 2321 时，只有拿到 vnh 才算合法结果
	 */
	@Override
	public boolean checkResultLegitimacy()
	{
		// setVnh runs only inside the "focusImgs" block, so a 2321 response without focus images
		// also fails this check.
		if (getRd() == 2321)
			return !getVnh().equals("-1");
		else
			return super.checkResultLegitimacy();
	}

	/**
	 * @return	指定位置的item看看是什么item
	 */
	public List<Integer> getViewTypeNew()
	{
		return viewTypeNew;
	}

	public String[] getTagMenuShowTexts()
	{
		return tagMenuShowTexts;
	}

	public String[] getTagMenuPostTypes()
	{
		return tagMenuPostTypes;
	}

	public List<ProductsSearchCondition.Key_Value_Str> getTagMenus()
	{
		return tagMenus;
	}

	@Override
	public String getEe()
	{
		return ee;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException
	{
		// "ee" is required: getString throws before anything else is parsed if it is missing.
		setEe(json.getString("ee"));
		
		if (getRd() == 2321 || getRd() == 2322)
		{
			if (!json.isNull("focusImgs"))
			{
				setVnh(json.isNull("vnh") ? "-1" : json.getString("vnh"));
				JSONArray args2 = json.getJSONArray("focusImgs");
				List<HomeFocusImg> focusImgs = new ArrayList<HomeFocusImg>();
				for (int i = 0; i < args2.length(); i++)
				{
					JSONObject jo = args2.getJSONObject(i);
					HomeFocusImg hfi = new HomeFocusImg();
					hfi.parseMy(jo);
					focusImgs.add(hfi);
				}
				setFocusImages(focusImgs);
			}
			if (!json.isNull("tagMenus"))
			{
				JSONArray array = json.getJSONArray("tagMenus");
				// The arrays are one longer than the server list, so slot 0 stays free for the
				// fixed "推荐" entry with id "1" and server tags land at i + 1. Example: two server
				// tags give [推荐, tag0, tag1] with ids ["1", id0, id1].
				tagMenus = new ArrayList<ProductsSearchCondition.Key_Value_Str>(array.length() + 1);
				tagMenuShowTexts = new String[array.length() + 1];
				tagMenuPostTypes = new String[array.length() + 1];
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject jo = array.getJSONObject(i);
					ProductsSearchCondition.Key_Value_Str tt = new ProductsSearchCondition.Key_Value_Str();
					tt.id = jo.getString("id");
					tt.value = jo.getString("name");
					tagMenus.add(i, tt);
					tagMenuShowTexts[i + 1] = tt.value;
					tagMenuPostTypes[i + 1] = tt.id;
				}
				// Inserting at index 0 after the loop shifts the server tags to i + 1, which keeps
				// tagMenus aligned with both arrays.
				tagMenus.add(0, new ProductsSearchCondition.Key_Value_Str("1", "推荐"));
				tagMenuShowTexts[0] = "推荐";
				tagMenuPostTypes[0] = "1";
			}
			// 处理混排的文章和贴子
			if (json.isNull("recommendData"))
			{
				// Returning here also skips the "recommendExpert" parsing below, so a 2321/2322
				// response without "recommendData" never sets the talent list.
				return;
			}
			JSONArray data = json.getJSONArray("recommendData");
			// listItem gets one List<HomeArticle> per group followed by that group's posts, while
			// itemList flattens every article and post. viewTypeNew stays index-aligned with
			// itemList.
			listItem = new ArrayList<Object>();
			itemList = new ArrayList<Object>();
			for (int i = 0; i < data.length(); i++)
			{
				JSONObject itemObj = data.getJSONObject(i);
				JSONArray article = itemObj.getJSONArray("aey");
				int len = article.length();
				List<HomeArticle> list = new ArrayList<HomeArticle>(len);

				for (int j = 0; j < len; j++)
				{
					JSONObject jo = article.getJSONObject(j);
					HomeArticle a = new HomeArticle();
					a.parseJson(jo);
					list.add(a);
					itemList.add(a);
					// 检查文章的类型
					if(!StringUtils.isEmpty(a.getPic3()))
					{
						// viewTypeNew codes: 1 is an article with pic3 and 3 an article without
						// it; 0 is a post with niu and 4 a post without it; 2 is the talent block
						// inserted at the end of parseSelf.
						viewTypeNew.add(1);
					}else
					{
						viewTypeNew.add(3);
					}
				}
				Log.d("tt", "文章的长度：" + len);

				listItem.add(list);
				if (len > 1)
				{
					Log.d("tttt","==================>" + i + "3");
					// Example: group index 2 holding three articles adds 5, while a group with one
					// article, or none, adds 1.
					viewType.add(i + 3);
				}
				else
				{
					viewType.add(1);
				}
				JSONArray postArray = itemObj.getJSONArray("tdy");
				for (int j = 0; j < postArray.length(); j++)
				{
					viewType.add(0);
					JSONObject jo = postArray.getJSONObject(j);
					Post p = new Post();
					p.parseJson(jo);
					listItem.add(p);
					itemList.add(p);
					// 检查帖子的类型
					if(!StringUtils.isEmpty(p.getNiu()))
					{
						viewTypeNew.add(0);
					}
					else
					{
						viewTypeNew.add(4);
					}
					// The last post of each group gets showLine set to false, so no separator
					// follows it.
					if (j == postArray.length() - 1)
					{
						p.showLine = false;
					}
				}
			}
		}
		else
		{
			// Here listItem and itemList hold the same posts in the same order, and viewType gets
			// a 0 for each one.
			if (!json.isNull("data"))
			{
				JSONArray itemObj = json.getJSONArray("data");
				listItem = new ArrayList<Object>(itemObj.length());
				itemList = new ArrayList<Object>();
				for (int i = 0; i < itemObj.length(); i++)
				{
					viewType.add(0);
					JSONObject jo = itemObj.getJSONObject(i);
					Post p = new Post();
					p.parseJson(jo);
					listItem.add(p);
					itemList.add(p);
					// 检查帖子的类型
					if(!StringUtils.isEmpty(p.getNiu()))
					{
						viewTypeNew.add(0);
					}
					else
					{
						viewTypeNew.add(4);
					}
				}
			}
		}		
		if (!json.isNull("recommendExpert"))
		{
			JSONArray args2 = json.getJSONArray("recommendExpert");
			List<TalentBean> talents = new ArrayList<TalentBean>();
			for (int i = 0; i < args2.length(); i++)
			{
				JSONObject jo = args2.getJSONObject(i);
				TalentBean a = new TalentBean();
				a.parseMy(jo);
				talents.add(a);
			}
			setTalentBeanList(talents);
			
			// Inserted at index 7, or at the end when the lists are shorter. Type 2 marks the
			// talent block.
			if (itemList != null)
			{
				// Only itemList and viewTypeNew receive the block, so those two stay aligned while
				// viewType and listItem get no entry for it. Example: with 5 items, pos is 5 and
				// the talents go last. When itemList is null, the talents remain reachable only
				// through getTalentBeanList.
				int pos = Math.min(7, itemList.size());
				viewTypeNew.add(pos, 2);
				itemList.add(pos, talents);
			}
		}
	}

	public void setEe(String ee)
	{
		this.ee = ee;
	}

	public void setFocusImages(List<HomeFocusImg> focusImages)
	{
		this.focusImages = focusImages;
	}

}
