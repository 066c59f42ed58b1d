/*
 * Parses the profile option tables into four lists of PersonalDataBean, one for each JSON array:
 * "fay", "fuy", "mry" and "xsy". parseSelf handles each array the same way and on its own, so a
 * missing array leaves only its own list empty. Each list is created fresh on every call and is
 * non-null afterwards.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料的选项表（发质、肤质、婚姻、消费）
 */
public class PersonalDataBeanList extends ResultDataBeanBase {

	private List<PersonalDataBean> fay;
	private List<PersonalDataBean> fuy;
	private List<PersonalDataBean> mry;
	private List<PersonalDataBean> xsy;

	public List<PersonalDataBean> getFay() {
		return fay;
	}

	public List<PersonalDataBean> getFuy() {
		return fuy;
	}

	public List<PersonalDataBean> getMry() {
		return mry;
	}

	public List<PersonalDataBean> getXsy() {
		return xsy;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "fay" gives an empty list.
		fay = new ArrayList<PersonalDataBean>();
		// getJSONArray throws JSONException if a key holds something other than an array, such as
		// a string. The lists filled before that point keep their items, and the later ones keep
		// whatever they held before this call.
		JSONArray fayArray = json.isNull("fay") ? null : json.getJSONArray("fay");
		for (int i = 0; fayArray != null && i < fayArray.length(); i++) {
			PersonalDataBean item = new PersonalDataBean();
			item.parse(fayArray.getJSONObject(i));
			fay.add(item);
		}
		// A missing or null "fuy" gives an empty list.
		fuy = new ArrayList<PersonalDataBean>();
		JSONArray fuyArray = json.isNull("fuy") ? null : json.getJSONArray("fuy");
		for (int i = 0; fuyArray != null && i < fuyArray.length(); i++) {
			PersonalDataBean item = new PersonalDataBean();
			item.parse(fuyArray.getJSONObject(i));
			fuy.add(item);
		}
		// A missing or null "mry" gives an empty list.
		mry = new ArrayList<PersonalDataBean>();
		JSONArray mryArray = json.isNull("mry") ? null : json.getJSONArray("mry");
		for (int i = 0; mryArray != null && i < mryArray.length(); i++) {
			PersonalDataBean item = new PersonalDataBean();
			item.parse(mryArray.getJSONObject(i));
			mry.add(item);
		}
		// A missing or null "xsy" gives an empty list.
		xsy = new ArrayList<PersonalDataBean>();
		JSONArray xsyArray = json.isNull("xsy") ? null : json.getJSONArray("xsy");
		for (int i = 0; xsyArray != null && i < xsyArray.length(); i++) {
			PersonalDataBean item = new PersonalDataBean();
			// Elements keep the server's array order, so an index into each list matches that
			// option's position in the response.
			item.parse(xsyArray.getJSONObject(i));
			xsy.add(item);
		}
	}
}
