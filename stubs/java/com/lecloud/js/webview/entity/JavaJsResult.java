// Stand-in for the LeCloud SDK's com.lecloud.js.webview.entity.JavaJsResult (not in the first commit, not
// served by any registry): what a JS call returned: {"code":0,"data":...,"retry":bool}. Available when
// it is JSON with code 0.
package com.lecloud.js.webview.entity;

import org.json.JSONObject;

public class JavaJsResult {
	public static class JsResponse {
		private final boolean mRetry;
		private final String mData;

		JsResponse(boolean retry, String data) {
			mRetry = retry;
			mData = data;
		}

		public boolean needRetry() {
			return mRetry;
		}

		public String getData() {
			return mData;
		}
	}

	private final JsResponseType mType;
	private JsResponse mResponse;

	public JavaJsResult(String raw, JsResponseType type) {
		mType = type;
		try {
			String text = raw;
			if (text != null && text.startsWith("\"") && text.endsWith("\"")) {
				text = new org.json.JSONTokener(text).nextValue().toString();
			}
			JSONObject o = new JSONObject(text);
			if (o.optInt("code", -1) == 0) {
				Object data = o.opt("data");
				mResponse = new JsResponse(o.optBoolean("retry"), data == null ? null : data.toString());
			}
		} catch (Exception e) {
			mResponse = null;
		}
	}

	public JsResponseType getType() {
		return mType;
	}

	public boolean isAvaliable() {
		return mResponse != null;
	}

	public JsResponse getJsResponse() {
		return mResponse;
	}
}
