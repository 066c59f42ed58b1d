/*
 * Holds one item filled by parseJson from a JSON object and read through the ItemFormat interface
 * and some extra getters. String keys that are missing or JSON null become the empty string,
 * except hasVideo, which defaults to "0"; the cpcSrc and cpmSrc arrays are copied into String
 * arrays or set to null.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import com.mirara.gmmz.android.ui.FragmentHome.LooperViewPagerHolder.ItemFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeArticle implements ItemFormat {
	private String val;
	// 广告cpc数组
	private String[] cpcSrc;

	@Override
	public String[] getCpcSrc() {
		return cpcSrc;
	}

	// 广告cpm数组
	private String[] cpmSrc;

	@Override
	public String[] getCpmSrc() {
		return cpmSrc;
	}

	// 文章或者广告的图片
	private String pic;

	// 广告文章的类型
	private String type;

	private String tagText;
	private String articleId;
	private String publishTime;
	private String infoUrl;
	// 文章的标题
	private String title;
	private String dateLine;
	// 是否有播放视频
	private String hasVideo;

	private String pic3;

	@Override
	public String getDateLine() {
		return dateLine;
	}

	public String getHasVideo() {
		return hasVideo;
	}

	public String getTt() {
		return tagText;
	}

	@Override
	public String getTitleText() {
		return title;
	}

	public String getIu() {
		return infoUrl;
	}

	public String getPic() {
		return pic;
	}
	
	@Override
	public String getType() {
		return type;
	}

	// 文章或者广告的图片
	@Override
	public String getImgURL() {
		return pic;
	}

	// 描述
	@Override
	public String getInfoText() {
		// Always returns null; no description is taken from the JSON.
		return null;
	}

	@Override
	public boolean hasVideo() {
		// Only the exact string "1" counts as true; parseJson must run first, because before it
		// the field is null and equals would throw NullPointerException.
		return hasVideo.equals("1");
	}

	@Override
	public String getVal() {
		return val;
	}

	public String getPic3() {
		return pic3;
	}

	public String getPt() {
		return publishTime;
	}

	public String getTitle() {
		return title;
	}

	public void parseJson(JSONObject obj) throws JSONException {

		articleId = obj.isNull("aid") ? "" : obj.getString("aid");

		tagText = obj.isNull("tt") ? "" : obj.getString("tt");

		infoUrl = obj.isNull("iu") ? "" : obj.getString("iu");
		publishTime = obj.isNull("pt") ? "" : obj.getString("pt");
		title = obj.isNull("title") ? "" : obj.getString("title");
		pic = obj.isNull("pic") ? "" : obj.getString("pic");
		type = obj.isNull("type") ? "" : obj.getString("type");
		
		val = obj.isNull("val") ? "" : obj.getString("val");
		dateLine = obj.isNull("dateline") ? "" : obj.getString("dateline");
		hasVideo = obj.isNull("hasVideo") ? "0" : obj.getString("hasVideo");
		pic3 = obj.isNull("pic3") ? "" : obj.getString("pic3");

		// Each array element is read with getString, so ["a","b"] gives a two-element array; a
		// missing or JSON-null cpcSrc key leaves cpcSrc null rather than an empty array, so
		// callers of getCpcSrc must check for null.
		JSONArray cpcArray = obj.isNull("cpcSrc")?null:obj.getJSONArray("cpcSrc");
		if (cpcArray != null) {

			cpcSrc = new String[cpcArray.length()];
			for (int i = 0; i < cpcArray.length(); i++) {
				cpcSrc[i] = cpcArray.getString(i);
				Log.d("tttt", cpcArray.getString(i)+"===HomeArticle=cpc==");
			}
		} else {
			cpcSrc = null;
		}
		// Same rule as cpcSrc: an absent cpmSrc gives null and a present array is copied element
		// by element.
		JSONArray cpmArray = obj.isNull("cpmSrc")?null:obj.getJSONArray("cpmSrc");
		if (cpmArray != null) {
			cpmSrc = new String[cpmArray.length()];
			for (int i = 0; i < cpmArray.length(); i++) {
				cpmSrc[i] = cpmArray.getString(i);
				Log.d("tttt", cpmArray.getString(i)+"===HomeArticle==cpm=");
			}
		} else {
			cpmSrc = null;
		}

	}
}
