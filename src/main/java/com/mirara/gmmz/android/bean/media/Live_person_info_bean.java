/*
 * Carries a live show's id and cover picture, both read from the reply object in parseSelf.
 */
package com.mirara.gmmz.android.bean.media;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播开播前的直播信息（直播 id、封面），整个对象经 Intent 传给推流页
 */
public class Live_person_info_bean extends ResultDataBeanBase implements Serializable {

	/**
	 * Both fields are Strings, so Java serialization of this class carries them with the object.
	 */
	private String id;
	private String picture_750_1334;

	public String getId() {
		return id;
	}

	public String getPicture_750_1334() {
		return picture_750_1334;
	}

	/**
	 * Keys missing or null in "de" become "".
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		// Until parseSelf runs, both getters return null.
		id = de.isNull("id") ? "" : de.getString("id");
		picture_750_1334 = de.isNull("picture_750_1334") ? "" : de.getString("picture_750_1334");
	}
}
