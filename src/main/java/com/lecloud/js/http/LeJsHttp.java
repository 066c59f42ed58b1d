/*
 * Sends one HTTP request described by a list of UrlBody entries and hands the parsed result to the
 * wrapped callback. doWork first passes the first entry to JavaScript through JavaJsProxy.request
 * with a JsHttpCallback, and sends a direct Volley request if building or sending that JSON input
 * throws. The class is its own data parser and callback: parseModel can filter the raw JSON
 * through JavaScript when jsType is set and then calls the wrapped parser, while onSuccess and
 * onFail choose between retrying and reporting. Retry state is urlBodyIndex plus each UrlBody's
 * own retry counter; checkRequestQueen advances both, and retryDelay schedules RetryTask after the
 * current entry's retry time.
 */
package com.lecloud.js.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.BaseNeedRetryCallback;
import com.lecloud.base.net.BaseRequest;
import com.lecloud.base.net.VolleyExecutor;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.js.webview.entity.UrlBody;
import com.lecloud.leutils.LeLog;
import com.lecloud.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class LeJsHttp<T> extends BaseJsonParser<T> implements BaseCallback<T> {
	private static final boolean useJsHttp = true;
	private static final String TAG = "LeJsHttp";

	String jsType;
	public static final String METHOD_GET = "GET";// 以get的方式请求
	public static final String METHOD_POST = "POST";// 以post的方式请求

	private JavaJsProxy jsProxy;
	String tagTodo;

	public LeJsHttp(Context context, String tagTodo, JavaJsProxy jsProxy,
					List<UrlBody> retryServers, BaseCallback<T> callback, BaseJsonParser<T> parser) {
		super();
		this.context = context;
		this.retryServers = retryServers;
		this.callback = callback;
		this.parser = parser;
		this.jsProxy = jsProxy;
		this.tagTodo = tagTodo;
	}

	/**
	 * Index into retryServers of the entry now in use; it only grows, and only checkRequestQueen
	 * changes it.
	 */
	private int urlBodyIndex = 0;// 当前要请求retryServers的哪个item

	private Context context;
	List<UrlBody> retryServers;
	private BaseCallback<T> callback;
	BaseJsonParser<T> parser;

	/**
	 * 自动重试：当前服务器的重试次数用尽后切换到下一个服务器
	 * 
	 * @return 还可以继续重试时返回true
	 */
	private boolean checkRequestQueen() {
		// Counts one more attempt on the current entry, and moves to the next entry once that
		// entry's retryNum is used up. Example with retryNum 2 and two entries: the first failure
		// sets the counter to 1 and retries the same entry; the second sets it to 2, so the index
		// moves from 0 to 1 and true is returned; once entry 1 is also used up it is the last one,
		// so the result is false. The next entry keeps whatever counter it already holds. An empty
		// retryServers makes get throw.
		UrlBody currentUrlBody = getCurrentUrlBody();

		currentUrlBody.setCurrentRetryIndex(currentUrlBody
				.getCurrentRetryIndex() + 1);

		//已经尝试了最大次数
		if (currentUrlBody.getCurrentRetryIndex() >= currentUrlBody
				.getRetryNum()) {
			// 如果没有 那么就通知错误
			if (urlBodyIndex >= retryServers.size() - 1) {
				return false;
			} else {
				//尝试下一个服务器
				urlBodyIndex++;
			}
		}
		return true;
	}

	/**
	 * A null map gives an empty JSONObject, and null or empty values are stored as "" so every key
	 * is present in the JSON sent to JavaScript.
	 */
	public static JSONObject MapToJson(Map<String, String> header) {
		JSONObject obj = new JSONObject();
		if (header != null) {
			Iterator<Entry<String, String>> it = header.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				try {
					String v = entry.getValue();
					if (TextUtils.isEmpty(v)) {
						v = "";
					}
					obj.put(entry.getKey(), v
					);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

	public static String getAPIHost(String orginUrl) {
		// check if there has some other params
		String preUrl = orginUrl;
		int startpos = orginUrl.indexOf("?");
		if (startpos != -1) {
			preUrl = orginUrl.substring(0, orginUrl.indexOf("?"));
		}
		return preUrl;
	}

	private UrlBody getCurrentUrlBody() {
		return retryServers.get(urlBodyIndex);
	}

	/**
	 * get the url variables
	 * 
	 * @param url
	 * @return Map
	 */
	public static Map<String, String> getVariables(String url) {
		// Splits the query on '&' and each pair at its first '='; values are not URL-decoded, and
		// a repeated key keeps its last value. If there is no '?', indexOf gives -1, so the whole
		// URL is split. A pair with no '=' makes substring(0, -1) throw; that pair is logged and
		// skipped.
		Map<String, String> map = new HashMap<String, String>();
		try {
			url = url.substring(url.indexOf("?") + 1, url.length());
			String[] params = url.split("&");
			for (String string : params) {
				try {
					map.put(string.substring(0, string.indexOf("=")),
							string.substring(string.indexOf("=") + 1,
									string.length()));
				} catch (Exception e) {
					LeLog.ePrint(TAG, "[getVariables] error:" + string, e);
				}
			}
		} catch (Exception e) {
			return map;
		}
		return map;
	}


	private void notifyOnFail(VolleyError error) {
		if (callback != null) {
			callback.onFail(error);
		}
	}


	/**
	 * 延时重试
	 */
	private void retryDelay() {
		UrlBody currentUrlBody = getCurrentUrlBody();
		// new Handler() binds to the calling thread's Looper, so retries must be scheduled from a
		// thread that has one; RetryTask receives this instance so that it can repeat the request.
		new Handler().postDelayed(new RetryTask(this),
				currentUrlBody.getRetryTime());
	}


	/**
	 * Builds the Volley request from the current entry rather than from entry 0, so each retry
	 * goes to the server that checkRequestQueen selected.
	 */
	final void volley() {
		UrlBody currentUrlBody = getCurrentUrlBody();

		BaseRequest.Builder builder = new BaseRequest.Builder()
				.setMethod(currentUrlBody.getMethod()).setDataParser(this);
		builder.setConnectTimeout(5000);
		builder.setReadTimeout(8000);
		builder.setCallback(this)//
				.setUrl(currentUrlBody.getUrl());
		if (currentUrlBody.getVariables() != null
				&& currentUrlBody.getVariables().size() > 0) {
			// 0 为 GET 请求
			if (currentUrlBody.getMethod() == 0) {
				builder.setParameters(currentUrlBody.getVariables());
				builder.setParseEmptyValUrl(true);
			} else {
				builder.setBody(currentUrlBody.getPostBody());
			}
		}

		if (currentUrlBody.getHeader() != null) {
			Iterator<Entry<String, String>> it = currentUrlBody.getHeader()
					.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				builder.addHeader(entry.getKey(), entry.getValue());
			}
		}

		BaseRequest request = builder.build();
		VolleyExecutor.getInstance(context).submit(request);
	}

	public void doWork() {
		// Always starts from the first entry; the JavaScript path takes no part in retries, which
		// go through volley().
		UrlBody currentUrlBody = retryServers.get(0);

		JSONObject input = new JSONObject();
		try {
			input.put("url", currentUrlBody.getUrl());
			input.put("method", currentUrlBody.getStrMethod());
			input.put("variables", MapToJson(currentUrlBody.getVariables()));
			input.put("header", MapToJson(currentUrlBody.getHeader()));
			jsProxy.request(tagTodo, input, new JsHttpCallback(this));
		} catch (Exception e) {
			// Any exception, from JSON building or from the proxy call, falls back to a direct
			// HTTP request for the current entry.
			LeLog.ePrint(TAG, "dowork use default http", e);
			volley();
		}
	}

	@Override
	public void onFail(VolleyError error) {
		UrlBody urlBody = getCurrentUrlBody();
		LeLog.ePrint(TAG, "网络请求失败" + urlBody.getUrl() + "\n"
				+ LeLog.getStackTraceString(error));
		try {
			if (error.networkResponse != null) {
				int code = error.networkResponse.statusCode;
				// These status codes are reported at once without retrying or switching server,
				// because repeating the same request would not change them.
				if (code == 302 || code == 304 || code == 400 || code == 401) {
					notifyOnFail(error);
					return;
				}
			}
			if (checkRequestQueen()) {
				LeLog.dPrint(TAG, "http request onFail, next is retry");
				retryDelay();
			} else {
				notifyOnFail(error);
			}
		} catch (Exception e) {
			// If choosing the next entry throws, for example on an empty server list, the original
			// error is still delivered to the callback.
			LeLog.e(TAG, "schdule urlbody error", e);
			notifyOnFail(error);
		}
	}

	@Override
	public void onSuccess(ResultJson<T> json) {
		// When the result, its data or the callback is null, nothing is delivered and no retry is
		// scheduled.
		if (json != null && json.getData() != null && callback != null) {
			if (callback instanceof BaseNeedRetryCallback) {
				// A BaseNeedRetryCallback can reject a successful but invalid result. A retry
				// happens only while checkRequestQueen still allows one; otherwise the result is
				// delivered anyway.
				if (((BaseNeedRetryCallback) callback).isNeedRetry(json)
						&& checkRequestQueen()) {
					LeLog.ePrint(TAG, "该请求虽然成功了 但是返回的数据不合法 再重试一次");
					retryDelay();
					return;
				}
			}
			callback.onSuccess(json);
		}
	}

	@Override
	public ResultJson parseModel(String json) {
		// JavaScript filtering runs only when jsType is set. It wraps the raw text as {type, data,
		// error:""} and replaces it with the data the script returns.
		if (jsType != null) {
			try {
				JSONObject input = new JSONObject();
				input.put("type", jsType);
				input.put("data", new JSONObject(json));
				input.put("error", "");
				JavaJsResult jsResult = jsProxy.response(tagTodo, input, null);
				if (jsResult != null
						&& (jsResult == null || jsResult.isAvaliable())) {
					// If the script asks for a retry and one is left, the request is rescheduled
					// and an empty ResultJson is returned in place of parsed data.
					if (jsResult.getJsResponse().needRetry()
							&& checkRequestQueen()) {
						LeLog.dPrint( TAG,
								"js解析数据后，通知客户端重新请求");
						retryDelay();
						return new ResultJson<T>();

					}
					json = jsResult.getJsResponse().getData();
				} else {
					LeLog.ePrint(TAG, "js 过滤http结果失败 \njson:" + json);
				}
			} catch (Exception e) {
			}
		}
		ResultJson<T> parseModel;
		if (parser != null) {
			long start = System.currentTimeMillis();
			parseModel = parser.parseModel(json);
			// Elapsed milliseconds are turned into seconds with two decimals, so 1234 ms is logged
			// as "1.23s".
			double diff = Double.parseDouble(String.valueOf(System
					.currentTimeMillis() - start)) / 1000.0;
			final String usetime = new DecimalFormat("0.00").format(diff);

			LeLog.dPrint( TAG,
					"解析请求" + tagTodo + "后得到的数据耗时:" +

							usetime + "s");

		} else {
			parseModel = new ResultJson<T>();
		}
		return parseModel;
	}

}
