/*
 * Holds one entry of the friends' feed, read from its JSON object by parse. Nearly every value is
 * kept as the server's text. The exceptions are sd, an int, and isfollow, reduced to a boolean.
 * Images become a list of strings in array order. isFollow has a setter, so a caller can change
 * the follow state locally after parsing without touching the other fields.
 */
package com.mirara.gmmz.android.bean.ninetime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友动态的一条：作者（ud、un、ua 头像、grade、exp 达人标记、isfollow）、帖子（td、te 标题、
 * is_short 短贴标记、images）、浏览数、回复数、时间（dl，秒）与签到标记 sd（0 无，1、2 首贴，5 优惠券）
 */
public class Friends_Dynamics {

	private String dl;
	private String exp;
	private String grade;
	private List<String> images;
	private String is_short;
	private String rp;
	/**
	 * sd is the only numeric field, so callers switch on it directly, for example 5 for the coupon
	 * mark the class comment lists.
	 */
	private int sd;
	private String td;
	private String te;
	private String ua;
	private String ud;
	private String un;
	private String views;
	/**
	 * false until parse runs or setIsFollow is called.
	 */
	private boolean isFollow;

	public String getDl() {
		return dl;
	}

	public String getExp() {
		return exp;
	}

	public String getGrade() {
		return grade;
	}

	public List<String> getImages() {
		return images;
	}

	public String getIs_short() {
		return is_short;
	}

	public String getRp() {
		return rp;
	}

	public int getSd() {
		return sd;
	}

	public String getTd() {
		return td;
	}

	public String getTe() {
		return te;
	}

	public String getUa() {
		return ua;
	}

	public String getUd() {
		return ud;
	}

	public String getUn() {
		return un;
	}

	public String getViews() {
		return views;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setIsFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	/**
	 * Missing strings become "", a missing sd 0 and missing images an empty list. isfollow "1"
	 * means followed.
	 */
	public void parse(JSONObject json) throws JSONException {
		dl = json.isNull("dl") ? "" : json.getString("dl");
		exp = json.isNull("exp") ? "" : json.getString("exp");
		grade = json.isNull("grade") ? "" : json.getString("grade");
		is_short = json.isNull("is_short") ? "" : json.getString("is_short");
		rp = json.isNull("rp") ? "" : json.getString("rp");
		// getInt throws JSONException if sd is present but not a number, failing the whole entry.
		// A numeric string such as "2" is accepted and gives 2.
		sd = json.isNull("sd") ? 0 : json.getInt("sd");
		td = json.isNull("td") ? "" : json.getString("td");
		te = json.isNull("te") ? "" : json.getString("te");
		ua = json.isNull("ua") ? "" : json.getString("ua");
		ud = json.isNull("ud") ? "" : json.getString("ud");
		un = json.isNull("un") ? "" : json.getString("un");
		views = json.isNull("views") ? "" : json.getString("views");
		// The value is compared as text, so "1", or a number 1 read back as "1", gives true. "0",
		// "", any other text or an absent key give false.
		isFollow = "1".equals(json.isNull("isfollow") ? "" : json.getString("isfollow"));
		// Built anew on each parse, so parsing the same object twice does not double the images.
		images = new ArrayList<String>();
		JSONArray array = json.isNull("images") ? null : json.getJSONArray("images");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Each element is read with getString, so URLs keep their exact text. A non-array
				// "images" makes getJSONArray throw before this loop.
				images.add(array.getString(i));
			}
		}
	}
}
