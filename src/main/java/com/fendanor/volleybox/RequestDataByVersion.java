/*
 * Runs a version-aware fetch as a small state machine. doRequest resets the retry count and issues
 * a network request that bypasses the cache. onNetResult then picks one of four outcomes: a valid
 * server result, a valid cached copy, one retry with reset version parameters, or failure.
 * Subclasses supply onUpdateLocalVersion, onSucceed and onFailed. mPostData is the one piece of
 * mutable state, replaced on reset and reused by the retry and the cache lookup.
 */
package com.fendanor.volleybox;

import com.android.volley.Cache;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按版本请求数据的封装类。请求带上本地保存的版本号（vnb、vnh ...），服务器只在数据有更新时返回数据；
 * 没有更新时返回的结果通不过 checkResultLegitimacy，这时改用本地缓存（缓存键不含版本参数）。
 * 本地也没有缓存时，由子类在 onUpdateLocalVersion 中重置本地版本并给出新的请求参数，再请求一次。
 */
public abstract class RequestDataByVersion {

	/** 重置版本后最多再请求的次数 */
	private static final int MAX_VERSION_RESET = 1;

	private final String mUrl;
	private final NetResultFactory mFactory;
	private final String mCancelTag;
	private String mPostData;
	private Object mDeliverToResultTag;
	private int mVersionResetCount;

	public RequestDataByVersion(String url, String postData, String cancelTag, NetResultFactory resultFactory) {
		mUrl = url;
		mPostData = postData;
		mCancelTag = cancelTag;
		mFactory = resultFactory;
	}

	public void doRequest() {
		// The count is reset on each public call, so every doRequest gets its own single retry.
		mVersionResetCount = 0;
		internalDoRequest();
	}

	private void internalDoRequest() {
		Listener<NetResult> listener = new Listener<NetResult>() {
			@Override
			public void onResponse(NetResult response) {
				onNetResult(response);
			}
		};
		ErrorListener errorListener = new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				RequestDataByVersion.this.onFailed(error);
			}
		};
		// The cache is bypassed so the server always sees the current version numbers and can say
		// whether the data changed.
		VolleyUtils.requestDataSkipCache(mUrl, mPostData, mFactory, listener, errorListener, mCancelTag,
				mDeliverToResultTag);
	}

	private void onNetResult(NetResult result) {
		if (result.checkResultLegitimacy()) {
			onSucceed(result);
			return;
		}
		// 服务器表示数据未更新：用本地缓存的那一份
		NetResult cached = readCache();
		if (cached != null) {
			onSucceed(cached);
			return;
		}
		// With the limit at 1, the first empty result with no cache triggers a retry (count 0 →
		// 1), and a second one fails (1 < 1 is false).
		if (mVersionResetCount < MAX_VERSION_RESET) {
			mVersionResetCount++;
			// The new parameters replace the old ones for the retry and for any later cache
			// lookup.
			mPostData = onUpdateLocalVersion();
			internalDoRequest();
		} else {
			onFailed(new VolleyError("请求的数据不合法，且本地没有缓存"));
		}
	}

	private NetResult readCache() {
		// Version parameters are removed so the key does not change when the version does; for
		// example "a=1&vnb=3" becomes "a=1".
		String cacheKey = mUrl + VolleyUtils.deletVersionParam(mPostData);
		Cache.Entry entry = VolleyUtils.getInstance().getCacheEntry(cacheKey);
		if (entry == null || mFactory == null) {
			return null;
		}
		try {
			String json = new String(entry.data, HttpHeaderParser.parseCharset(entry.responseHeaders));
			NetResult result = mFactory.produce(new JSONObject(json));
			// A cached copy that fails the same validity check is treated as missing, which leads
			// to the reset-and-retry path.
			if (!result.checkResultLegitimacy()) {
				return null;
			}
			// The result is marked as coming from the cache and gets the same delivery tag a
			// network result would carry.
			result.setResultType(NetResult.ResultType.CATCH);
			result.setReqeustDeliveredTag(mDeliverToResultTag);
			return result;
		} catch (JSONException e) {
			return null;
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * 本地版本号重置后调用：重置保存的版本，并返回重新生成的请求参数
	 */
	public abstract String onUpdateLocalVersion();

	public abstract void onFailed(VolleyError error);

	public abstract void onSucceed(NetResult result);

	/**
	 * Set this before doRequest; it is passed to every request and to any cached result returned.
	 */
	public void setDeliverToResultTag(Object orangeTag) {
		mDeliverToResultTag = orangeTag;
	}

	public Object getDeliverToResultTag() {
		return mDeliverToResultTag;
	}
}
