/*
 * Holds version update details read by parseSelf through getParamtersFromJSON: version, title,
 * description, download path and MD5.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明： 版本更新 资料实体类
 * 
 * */

public class Update extends ResultDataBeanBase {
	private String version;// 版本号
	private String title;// 标题
	private String content;// 版本说明
	private String az_download;// 下载路径
	private String md5;// md5

	public String getAz_download() {
		return az_download;
	}

	public String getContent() {
		return content;
	}

	public String getMd5() {
		return md5;
	}

	public String getTitle() {
		return title;
	}

	public String getVersion() {
		return version;
	}

	@Override
	protected void parseSelf(JSONObject jsonObj) throws JSONException {
		version = getParamtersFromJSON(jsonObj, "version");
		title = getParamtersFromJSON(jsonObj, "title");
		content = getParamtersFromJSON(jsonObj, "content");
		// The key read here is az_downLoad with a capital L. org.json keys are case-sensitive, and
		// UpdateVersion reads az_download instead.
		az_download = getParamtersFromJSON(jsonObj, "az_downLoad");
		md5 = getParamtersFromJSON(jsonObj, "md5");
	}
}
