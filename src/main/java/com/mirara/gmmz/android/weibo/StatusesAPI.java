package com.mirara.gmmz.android.weibo;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.util.Map;

/**
 * 发微博: 纯文字 update, 带图 upload; 经纬度可为空.
 */
public class StatusesAPI extends WeiboAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		Map<String, String> params = params();
		params.put("status", content);
		params.put("lat", lat);
		params.put("long", lon);
		post(API_SERVER + "/statuses/update.json", params, listener);
	}

	/**
	 * 带一张图发微博.
	 *
	 * @param file 本地图片路径
	 * @param picDesc 图片说明
	 */
	public void upload(String content, String file, String picDesc, String lat, String lon, RequestListener listener) {
		Map<String, String> params = params();
		params.put("status", content);
		params.put("pic_desc", picDesc);
		params.put("lat", lat);
		params.put("long", lon);
		upload(API_SERVER + "/statuses/upload.json", params, "pic", file, listener);
	}
}
