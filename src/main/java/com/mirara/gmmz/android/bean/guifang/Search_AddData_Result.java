/*
 * Parses a reply with an "ad" object and a "suggestProducts" array. The ad's four values go into
 * the m-prefixed strings, and each product becomes a SuggestProducet in list. A missing ad key
 * gives null, not "", so callers must null-check these getters.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_AddData_Result extends ResultDataBeanBase {
	
	private List<SuggestProducet> list;
	
	private String mAdid;
	private String mImgUrl;
	private String mAdKey;
	private String mUrl;
	public List<SuggestProducet> getList() {
		return list;
	}
	public String getmAdKey() {
		return mAdKey;
	}
	public String getmAdid() {
		return mAdid;
	}
	public String getmImgUrl() {
		return mImgUrl;
	}
	public String getmUrl() {
		return mUrl;
	}
	
	@Override
	protected void parseSelf(JSONObject jsonObject) throws JSONException {
		// Both "ad" and "suggestProducts" are required: getJSONObject and getJSONArray throw
		// JSONException when either is missing or of the wrong type.
		JSONObject jsonObject2 = jsonObject.getJSONObject("ad");
		
		mAdid = jsonObject2.isNull("adid") ? null : jsonObject2.getString("adid");
		mImgUrl = jsonObject2.isNull("imgUrl") ? null : jsonObject2.getString("imgUrl");
		mAdKey = jsonObject2.isNull("adKey") ? null : jsonObject2.getString("adKey");
		mUrl = jsonObject2.isNull("url") ? null : jsonObject2.getString("url");
		
		JSONArray jsonArray = jsonObject.getJSONArray("suggestProducts");
	
		// The list is created only after suggestProducts is read. So when that array is missing,
		// the ad fields are already updated but list keeps its previous value.
		list = new ArrayList<SuggestProducet>();
		
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject2 = jsonArray.getJSONObject(i);
			
			SuggestProducet producet = new SuggestProducet();
			producet.parse(jsonObject2);
			list.add(producet);
		}
		
	}
	public void setmAdKey(String mAdKey) {
		this.mAdKey = mAdKey;
	}
	public void setmAdid(String mAdid) {
		this.mAdid = mAdid;
	}
	public void setmImgUrl(String mImgUrl) {
		this.mImgUrl = mImgUrl;
	}
	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	

}
