/*
 * Maps one ad object, whose keys are camelCase, onto snake_case string fields, three URL arrays,
 * and the cpcSrc and cpmSrc arrays. Scalar fields become "" when absent or null. The arrays follow
 * two rules: trackUrl, clickUrl and picUrl are filled only when the value really is a JSON array.
 * cpcSrc and cpmSrc are reset to null when absent, but they throw when present and not an array.
 */
package com.mirara.gmmz.android.bean.guifang;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McasAdItem {
	
	private String ad_id;//频道广告id
	private String text;//文字
	private String ad_grade;//排序
	private String cycle_time;//展示时间
	private String ad_title;//title
	private String ad_users_num;//ad_users_num 点击人数
	private String[] click_url;//广告链接
	private String[] track_url;//点击统计
	private String[] pic_url;//广告图片
	
	private String[] cpcSrc;
	private String[] cpmSrc;
	
	
	public String getAd_grade() {
		return ad_grade;
	}

	public String getAd_id() {
		return ad_id;
	}

	public String getAd_title() {
		return ad_title;
	}

	public String getAd_users_num() {
		return ad_users_num;
	}

	public String[] getClick_url() {
		return click_url;
	}

	public String[] getCpcSrc() {
		return cpcSrc;
	}

	public String[] getCpmSrc() {
		return cpmSrc;
	}

	
	public String getCycle_time() {
		return cycle_time;
	}

	public String[] getPic_url() {
		return pic_url;
	}

	public String getText() {
		return text;
	}

	public String[] getTrack_url() {
		return track_url;
	}

	public void parse(JSONObject jsob) throws JSONException {
		                          
		ad_id = jsob.isNull("adId") ? "" : jsob.getString("adId");
		// 一级
		JSONArray jsArray = jsob.isNull("trackUrl") ? null : jsob
				.get("trackUrl") instanceof JSONArray ? jsob.getJSONArray("trackUrl") : null;
		// Because of the instanceof test, a trackUrl that is a plain string or object leaves
		// track_url as it was (null on a new object) instead of throwing.
		if(jsArray != null){
			track_url = new String[jsArray.length()];
			for(int i = 0,j = jsArray.length();i< j;i++){
				// getString coerces each element, so a number 5 is stored as "5".
				track_url[i] = jsArray.getString(i);
			}
		}

		text = jsob.isNull("text") ? "" : jsob.getString("text");
		
		
		jsArray = jsob.isNull("clickUrl") ? null : jsob
				.get("clickUrl") instanceof JSONArray ? jsob.getJSONArray("clickUrl") : null;
		// clickUrl and picUrl below follow the same tolerant rule as trackUrl.
		if(jsArray != null){
			click_url = new String[jsArray.length()];
			for(int i = 0,j = jsArray.length();i< j;i++){
				click_url[i] = jsArray.getString(i);
			}
		}
		
		jsArray = jsob.isNull("picUrl") ? null : jsob
				.get("picUrl") instanceof JSONArray ? jsob.getJSONArray("picUrl") : null;
		if(jsArray != null){
			pic_url = new String[jsArray.length()];
			for(int i = 0,j = jsArray.length();i< j;i++){
				pic_url[i] = jsArray.getString(i);
			}
		}
		
		
		ad_grade = jsob.isNull("adGrade") ? "" : jsob.getString("adGrade");
		cycle_time = jsob.isNull("cycleTime") ? "" : jsob.getString("cycleTime");
		ad_title = jsob.isNull("adTitle") ? "" : jsob.getString("adTitle");
		ad_users_num = jsob.isNull("adUsersNum") ? "" : jsob.getString("adUsersNum");
		
		
		
		JSONArray jsArray1 = jsob.isNull("cpcSrc") ? null : jsob
				.getJSONArray("cpcSrc");
		// Unlike the URL arrays, an absent cpcSrc explicitly resets the field to null. A present
		// value that is not an array makes getJSONArray throw.
		if(jsArray1!=null){
			cpcSrc = new String[jsArray1.length()];
			for (int i = 0; i < jsArray1.length(); i++) {
				// Every element must be a JSON string: the cast fails with ClassCastException, not
				// JSONException, on a number or object.
				cpcSrc[i] = (String) jsArray1.get(i);
			}
		}else{
			cpcSrc = null;
		}
		
		JSONArray jsArray2 = jsob.isNull("cpmSrc") ? null : jsob
				.getJSONArray("cpmSrc");
		// cpmSrc follows exactly the same rules as cpcSrc above.
		if(jsArray2!=null){
			cpmSrc = new String[jsArray2.length()];
			for (int i = 0; i < jsArray2.length(); i++) {
				cpmSrc[i] = (String) jsArray2.get(i);
			}
		}else{
			cpmSrc = null;
		}
	
		
	}

	public void setCpcSrc(String[] cpcSrc) {
		this.cpcSrc = cpcSrc;
	}

	public void setCpmSrc(String[] cpmSrc) {
		this.cpmSrc = cpmSrc;
	}

}
