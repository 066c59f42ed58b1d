package com.mirara.gmmz.android.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirara.gmmz.android.AppConfig;
import com.mirara.gmmz.android.ResultDataBeanBase;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告（启动页、首页大图、首页横幅、帖子横幅、资讯横幅），类型由构造参数给出。
 * 用户关掉的广告由 noShowAgin 记下，同一位置同一 adid 的广告之后 isShow 为 false。
 */
public class AD extends ResultDataBeanBase implements Serializable {

	private static final String PREFS = "config";
	private static final String NO_SHOW_KEY = "ad_no_show_";

	private final AppConfig.LOCAL_AD_TYPE adType;
	private String adid;
	private String imgUrl;
	private String url;
	private String imagePath;
	private String share;
	private String target;
	private String targetType;
	private String[] cpcSrc;
	private String[] cpmSrc;

	public AD(AppConfig.LOCAL_AD_TYPE type) {
		this.adType = type;
	}

	/**
	 * Records that the user closed the ad adid at the place type, so that isShow gives false for
	 * it from then on. A later ad with another id shows again.
	 */
	public static void noShowAgin(Context context, String adid, AppConfig.LOCAL_AD_TYPE type) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		sp.edit().putString(NO_SHOW_KEY + type.getValue(), adid).commit();
	}

	/** false when the user has closed this ad at this place before (see noShowAgin). */
	public boolean isShow() {
		if (adid == null || adid.length() == 0) {
			return true;
		}
		return !adid.equals(AppConfig.getInstance().get(NO_SHOW_KEY + adType.getValue()));
	}

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Local path of the downloaded image (start-page ad). */
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getShare() {
		return share;
	}

	public String getTarget() {
		return target;
	}

	public String getTargetType() {
		return targetType;
	}

	/** Click-count URLs, empty when the reply has none. */
	public String[] getCpcSrc() {
		return cpcSrc;
	}

	/** Show-count URLs, empty when the reply has none. */
	public String[] getCpmSrc() {
		return cpmSrc;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		adid = json.isNull("adid") ? "" : json.getString("adid");
		imgUrl = json.isNull("imgUrl") ? "" : json.getString("imgUrl");
		url = json.isNull("url") ? "" : json.getString("url");
		share = json.isNull("share") ? "" : json.getString("share");
		target = json.isNull("target") ? "" : json.getString("target");
		targetType = json.isNull("targetType") ? "" : json.getString("targetType");
		cpcSrc = readArray(json, "cpcSrc");
		cpmSrc = readArray(json, "cpmSrc");
	}

	private static String[] readArray(JSONObject json, String key) throws JSONException {
		JSONArray array = json.isNull(key) ? null : json.getJSONArray(key);
		String[] result = new String[array == null ? 0 : array.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = array.getString(i);
		}
		return result;
	}
}
