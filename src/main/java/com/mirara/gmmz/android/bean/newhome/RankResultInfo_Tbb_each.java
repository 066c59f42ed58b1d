/*
 * Holds one product of a ranking list, filled from that product's JSON object by parse. The
 * setters let a caller replace the image and name after parsing.
 */
package com.mirara.gmmz.android.bean.newhome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜一个榜单中的一个产品
 */
public class RankResultInfo_Tbb_each {

	/**
	 * id has no setter, so only parse changes it.
	 */
	private String id;
	private String img;
	private String name;

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Keys missing or null become "".
	 */
	public void parse(JSONObject json) throws JSONException {
		id = json.isNull("id") ? "" : json.getString("id");
		img = json.isNull("img") ? "" : json.getString("img");
		name = json.isNull("name") ? "" : json.getString("name");
	}
}
