/*
 * JSONObjectRequest variant that never uses the cache and sends its own header set. The headers
 * are the user agent, the SDK version, and device values read through CommonUtil using the given
 * Activity. getHeaders builds a new map without calling super, so the parent's KIMISSENV header is
 * not sent.
 */
package com.fendanor.volleybox;

import android.app.Activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.Volley;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class McasHeaderRequest extends JSONObjectRequest {

	/**
	 * Kept for the request's lifetime and passed to CommonUtil on every getHeaders call.
	 */
	private Activity activity;
	private static final String PROTOCOL_CHARSET = "utf-8";

	public McasHeaderRequest(Activity activity, int method, String url,
			String requestBody, NetResultFactory mResultFactory,
			Listener<NetResult> listener, ErrorListener errorListener) {
		super(method, url, requestBody, mResultFactory, listener, errorListener);
		this.activity = activity;
		// Caching is turned off at construction, so responses are fetched from the network and
		// typed NET.
		this.setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("User-Agent", Volley.userAgent);
		headers.put("osv", CommonUtil.getVersionSDK());
		headers.put("mc", CommonUtil.getMacAddress(activity));
		headers.put("imei", CommonUtil.getIMEI(activity));
		headers.put("aid", CommonUtil.getAndroidId(activity));
		// Always sent, with an empty value.
		headers.put("aaid", "");

		return headers;
	}
}
