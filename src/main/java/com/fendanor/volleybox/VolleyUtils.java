/*
 * Holds one app-wide Volley RequestQueue behind a lazily created singleton. initVolley must run
 * before any request is sent. Until then, send reports the problem through the error listener
 * instead of queuing. Static helpers build form parameter strings and version-free cache keys.
 * Each request method follows the same path: createRequest builds the request, one cache flag may
 * be set, and send adds it to the queue.
 */
package com.fendanor.volleybox;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JSONStringFormat;
import com.android.volley.toolbox.Volley;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.AppException;
import com.fendanor.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 网络请求的入口：持有 Volley 的请求队列，按取消标记取消请求，并提供四种请求方式：
 * 普通请求（缓存未过期时用缓存）、先缓存后网络、跳过缓存（仍保存结果）、不使用缓存。
 * 所有请求都是表单 POST，结果由 NetResultFactory 解析成 NetResult，在主线程回调。
 */
public class VolleyUtils {

	/** 版本参数（vnb、vnh、vnc、vnbuy、vnpri、vnpro ...），不参与缓存键 */
	private static final Pattern VERSION_PARAM = Pattern.compile("^vn[a-z]*=.*$");

	private static VolleyUtils instance;
	private RequestQueue mRequestQueue;

	private VolleyUtils() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized VolleyUtils getInstance() {
		if (instance == null) {
			instance = new VolleyUtils();
		}
		return instance;
	}

	/** 在 Application 启动时调用一次 */
	public synchronized void initVolley(Context context) {
		// Later calls do nothing. The application context is used so the queue does not keep a
		// shorter-lived Context alive.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	/** 本地缓存中 key 对应的数据，没有时为 null */
	public Cache.Entry getCacheEntry(String cacheKey) {
		// Returns null before initVolley has run, so callers treat that the same as a cache miss.
		return mRequestQueue == null ? null : mRequestQueue.getCache().get(cacheKey);
	}

	public void addReequest(Request<?> request) throws AppException {
		if (mRequestQueue == null) {
			// Failing here, rather than on a null queue, gives the caller an AppException with a
			// clear message.
			throw AppException.run(new IllegalStateException("VolleyUtils.initVolley has not been called"));
		}
		mRequestQueue.add(request);
	}

	/** 取消带有该标记的全部请求 */
	public void cancelRequest(Object tag) {
		if (mRequestQueue != null && tag != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/**
	 * 将参数Map拼接为URL编码的请求参数字符串，空值以两个空格代替（值为字符串或其它对象，取其文字）
	 */
	public static String converMapParamToStr(Map<String, ?> params) {
		StringBuilder dataparams = new StringBuilder();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// Non-string values are turned into text with String.valueOf.
				String value = entry.getValue() == null ? null : String.valueOf(entry.getValue());
				if (StringUtils.isEmpty(value)) {
					// Null or empty values become two spaces, which encode to "++". For example
					// {a=null, b="x y"} gives "a=++&b=x+y" (the order depends on the map). Keys
					// are not encoded.
					value = "  ";
				}
				try {
					dataparams.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"))
							.append('&');
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
			// Drops the trailing '&'. This only runs when there was at least one entry, so the
			// index is never -1.
			dataparams.deleteCharAt(dataparams.length() - 1);
		}
		return dataparams.toString();
	}

	/** 去掉请求参数中的版本参数，用于缓存键：版本变了，缓存仍是同一份 */
	public static String deletVersionParam(String params) {
		// Null or empty input gives "", so the cache key is then just the URL.
		if (StringUtils.isEmpty(params)) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		// For example, "a=1&vnb=3&b=2" becomes "a=1&b=2", with the remaining pairs kept in their
		// original order.
		for (String pair : params.split("&")) {
			if (VERSION_PARAM.matcher(pair).matches()) {
				continue;
			}
			if (result.length() > 0) {
				result.append('&');
			}
			result.append(pair);
		}
		return result.toString();
	}

	private static JSONObjectRequest createRequest(String url, String postData, NetResultFactory factory,
			Listener<NetResult> listener, ErrorListener errorListener, String cancelTag, Object deliverTag) {
		JSONObjectRequest request = new JSONObjectRequest(Request.Method.POST, url, postData, factory, listener,
				errorListener);
		// This tag is what cancelRequest later matches.
		request.setTag(cancelTag);
		request.setDeliverToResultTag(deliverTag);
		return request;
	}

	/**
	 * A not-initialized failure is reported right away on the caller's thread, wrapped in a
	 * VolleyError. With no listener, it is dropped.
	 */
	private static void send(JSONObjectRequest request, ErrorListener errorListener) {
		try {
			getInstance().addReequest(request);
		} catch (AppException e) {
			if (errorListener != null) {
				errorListener.onErrorResponse(new com.android.volley.VolleyError(e));
			}
		}
	}

	/** 普通请求：缓存未过期时直接用缓存，否则请求网络并保存结果 */
	public static void requestNetData(String url, String postData, NetResultFactory factory,
			Listener<NetResult> listener, ErrorListener errorListener, String cancelTag, Object deliverTag) {
		JSONObjectRequest request = createRequest(url, postData, factory, listener, errorListener, cancelTag,
				deliverTag);
		send(request, errorListener);
	}

	/** 先缓存后网络：有缓存时先回调缓存的结果（CATCH），再回调网络的结果（NET） */
	public static void requestNetDataFirstCache(String url, String postData, NetResultFactory factory,
			Listener<NetResult> listener, ErrorListener errorListener, String cancelTag, Object deliverTag) {
		JSONObjectRequest request = createRequest(url, postData, factory, listener, errorListener, cancelTag,
				deliverTag);
		request.setCacheFirst(true);
		send(request, errorListener);
	}

	/** 跳过缓存：总是请求网络，结果仍然保存到缓存 */
	public static void requestDataSkipCache(String url, String postData, NetResultFactory factory,
			Listener<NetResult> listener, ErrorListener errorListener, String cancelTag, Object deliverTag) {
		JSONObjectRequest request = createRequest(url, postData, factory, listener, errorListener, cancelTag,
				deliverTag);
		request.setSkipCache(true);
		send(request, errorListener);
	}

	/** 不使用缓存：不读也不存；format 可在解析前改写返回的文本 */
	public static void requestNetDataWithoutCache(String url, String postData, NetResultFactory factory,
			Listener<NetResult> listener, ErrorListener errorListener, String cancelTag, Object deliverTag,
			JSONStringFormat format) {
		JSONObjectRequest request = createRequest(url, postData, factory, listener, errorListener, cancelTag,
				deliverTag);
		request.setShouldCache(false);
		request.setResultStrFormater(format);
		send(request, errorListener);
	}
}
