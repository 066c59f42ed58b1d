// Stand-in for the LeCloud SDK's com.lecloud.js.webview.entity.UrlBody (not in the first commit, not served
// by any registry): one server of a request with fail-over: url, method (0 GET, 1 POST), variables,
// headers, how often to try it and how long to wait between tries.
package com.lecloud.js.webview.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class UrlBody {
	private String mUrl;
	private int mMethod;
	private Map<String, String> mVariables = new LinkedHashMap<String, String>();
	private Map<String, String> mHeader = new LinkedHashMap<String, String>();
	private String mPostBody;
	private int mRetryNum = 1;
	private int mCurrentRetryIndex;
	private long mRetryTime = 1000;

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public int getMethod() {
		return mMethod;
	}

	public void setMethod(int method) {
		mMethod = method;
	}

	public String getStrMethod() {
		return mMethod == 0 ? "GET" : "POST";
	}

	public Map<String, String> getVariables() {
		return mVariables;
	}

	public void setVariables(Map<String, String> variables) {
		mVariables = variables;
	}

	public Map<String, String> getHeader() {
		return mHeader;
	}

	public void setHeader(Map<String, String> header) {
		mHeader = header;
	}

	/** The variables as a form body, unless a body was set. */
	public String getPostBody() {
		if (mPostBody != null) {
			return mPostBody;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mVariables.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		return sb.toString();
	}

	public void setPostBody(String body) {
		mPostBody = body;
	}

	public int getRetryNum() {
		return mRetryNum;
	}

	public void setRetryNum(int n) {
		mRetryNum = n;
	}

	public int getCurrentRetryIndex() {
		return mCurrentRetryIndex;
	}

	public void setCurrentRetryIndex(int i) {
		mCurrentRetryIndex = i;
	}

	public long getRetryTime() {
		return mRetryTime;
	}

	public void setRetryTime(long ms) {
		mRetryTime = ms;
	}
}
