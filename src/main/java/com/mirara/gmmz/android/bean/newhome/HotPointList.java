/*
 * Parses the de object of a response into one mixed feed. listAll holds the parsed objects, and
 * itemType holds at the same index a code telling which class each one is. Entries of
 * todayrecommend are routed by their type string to Post, HomeArticle, AD_HotPoint,
 * LiveTrailerData, LivePlayBackData or LivingNowData. A non-empty recommendExpert array is
 * inserted as a single TalentBean list with code 2.
 */
package com.mirara.gmmz.android.bean.newhome;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;
import com.mirara.gmmz.android.bean.HomeArticle;
import com.mirara.gmmz.android.bean.Post;
import com.mirara.gmmz.android.bean.TalentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:热点界面数据类
 */
public class HotPointList extends ResultDataBeanBase {

	private List<Object> listAll;
	private List<Integer> itemType;

	private String entryId;
	private List<TalentBean> talentBeanList;
	/**
	 * Stays "-1" when the response has no de object. It becomes an empty string when de exists but
	 * vnh is missing or null.
	 */
	private String viewNumHint = "-1";

	@Override
	public String getEe() {
		return entryId;
	}


	public List<Integer> getItemType() {
		return itemType;
	}

	public List<Object> getListAll() {
		return listAll;
	}

	public List<TalentBean> getTalentBeanList() {
		return talentBeanList;
	}

	public String getVnh() {
		return viewNumHint;
	}

	@Override
	protected void parseSelf(JSONObject jsonObject) throws JSONException {
		listAll = new ArrayList<Object>();
		itemType = new ArrayList<Integer>();
		JSONObject object = jsonObject.isNull("de") ? null : jsonObject.getJSONObject("de");
		if (object != null) {
			// getString throws JSONException when ee is missing, so a de object without ee fails
			// the whole parse.
			this.setEe(object.getString("ee"));
			viewNumHint = object.isNull("vnh") ? "" : object.getString("vnh");
			if (!object.isNull("todayrecommend")) {
				JSONArray jsonArray = object.getJSONArray("todayrecommend");
				if (jsonArray.length()!=0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// An entry with no type key at all makes getString throw JSONException,
						// unlike an entry whose type is empty.
						JSONObject object2 = jsonArray.getJSONObject(i);
						// An entry with an empty type is skipped here. Entries after it and the
						// recommendExpert block are still read.
						if(StringUtils.isEmpty(object2.getString("type"))){
							AppDebugLog.logError("tttt","今日推荐解析数据时type类型值为空");
							continue;
						}
						String type = object2.getString("type");
						// Codes by type: th gives 0 or 4 depending on niu, ard gives 1 or 3
						// depending on pic3, url gives 5, lpd 6, lbd 7 and lvd 8. Any other type
						// adds to neither list, which keeps the two lists aligned.
						if (type.equals("th")) {
							Post post = new Post();
							post.parseJson(object2);
							listAll.add(post);
							if (!StringUtils.isEmpty(post.getNiu())) {
								itemType.add(0);
							} else {
								itemType.add(4);
							}
						} else if (type.equals("ard")) {
							HomeArticle homeArticle = new HomeArticle();
							homeArticle.parseJson(object2);
							listAll.add(homeArticle);
							if (!StringUtils.isEmpty(homeArticle.getPic3())) {
								itemType.add(1);
							} else {
								itemType.add(3);
							}
						} else if (type.equals("url")){
							AD_HotPoint ad_Hotpoint = new AD_HotPoint();
							ad_Hotpoint.parseJson(object2);
							listAll.add(ad_Hotpoint);
							itemType.add(5);
						} else if (type .equals("lpd")) {
							LiveTrailerData trailerData = new LiveTrailerData();
                            trailerData.parseJson(object2);
                            listAll.add(trailerData);
                            itemType.add(6);
						}else if (type .equals("lbd")) {
							LivePlayBackData playBackData = new LivePlayBackData();
                            playBackData.parseJson(object2);
                            listAll.add(playBackData);
                            itemType.add(7);
						}else if (type.equals("lvd")) {
							LivingNowData livingNowData = new LivingNowData();
                            livingNowData.parseJson(object2);
                            listAll.add(livingNowData);
                            itemType.add(8);
						}
						
					}
				}
				
				// Read only when todayrecommend is present, since this check sits inside that
				// branch. talentBeanList stays null when recommendExpert is absent. When the array
				// is empty it is an empty list that is not inserted into the feed.
				if(!object.isNull("recommendExpert")){
					 talentBeanList = new ArrayList<TalentBean>();
					JSONArray array = object.getJSONArray("recommendExpert");
					if (array.length() != 0) {
						for(int i = 0;i<array.length();i++){
							JSONObject obj = array.getJSONObject(i);
							 TalentBean talentBean = new TalentBean();
							 talentBean.parseMy(obj);
							 talentBeanList.add(talentBean);
						}
						setTalentBeanList(talentBeanList);
						// the talent block goes at position 7, or at the end of a shorter list
						int talentPosition = Math.min(7, listAll.size());
						// Example: with 10 feed items the block lands at index 7 and items 7 to 9
						// move to 8 to 10. Code 2 goes in at the same index, so itemType still
						// matches listAll.
						itemType.add(talentPosition, 2);
						listAll.add(talentPosition,talentBeanList);
					}
				}
				
				

			}
		}
	}

	public void setEe(String ee) {
		this.entryId = ee;
	}
	
	public void setTalentBeanList(List<TalentBean> talentBeanList) {
		this.talentBeanList = talentBeanList;
	}

	public void setVnh(String vnh) {
		this.viewNumHint = vnh;
	}

	public void setListAll(List<Object> listAll) {
		this.listAll = listAll;
	}

	public void setItemType(List<Integer> itemType) {
		this.itemType = itemType;
	}

}
