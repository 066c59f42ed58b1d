// Stand-in for Volley's com.android.volley.Request (modified Volley, not served). The fork's
// cache modes: a request can ask for its cached reply first and then the network's
// (setCacheFirst), or skip reading the cache but still store the reply (setSkipCache).
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> implements Comparable<Request<T>> {

	public interface Method {
		int DEPRECATED_GET_OR_POST = -1;
		int GET = 0;
		int POST = 1;
		int PUT = 2;
		int DELETE = 3;
	}

	private final int mMethod;
	private final String mUrl;
	private final Response.ErrorListener mErrorListener;
	private Object mTag;
	private boolean mShouldCache = true;
	private boolean mCacheFirst;
	private boolean mSkipCache;
	private volatile boolean mCanceled;
	private RequestQueue mRequestQueue;
	private int mSequence;

	public Request(int method, String url, Response.ErrorListener listener) {
		mMethod = method;
		mUrl = url;
		mErrorListener = listener;
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	/** The key this request's reply is stored under; the URL unless a subclass says otherwise. */
	public String getCacheKey() {
		return mUrl;
	}

	public Request<?> setTag(Object tag) {
		mTag = tag;
		return this;
	}

	public Object getTag() {
		return mTag;
	}

	public final Request<?> setShouldCache(boolean shouldCache) {
		mShouldCache = shouldCache;
		return this;
	}

	public final boolean shouldCache() {
		return mShouldCache;
	}

	/** Deliver the cached reply (if any) first, then the network's. */
	public Request<?> setCacheFirst(boolean cacheFirst) {
		mCacheFirst = cacheFirst;
		return this;
	}

	public boolean isCacheFirst() {
		return mCacheFirst;
	}

	/** Go to the network even when a fresh cached reply exists; the reply is still stored. */
	public Request<?> setSkipCache(boolean skipCache) {
		mSkipCache = skipCache;
		return this;
	}

	public boolean isSkipCache() {
		return mSkipCache;
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	void setRequestQueue(RequestQueue queue, int sequence) {
		mRequestQueue = queue;
		mSequence = sequence;
	}

	void finish() {
		if (mRequestQueue != null) {
			mRequestQueue.finish(this);
		}
	}

	public Map<String, String> getHeaders() throws AuthFailureError {
		return Collections.emptyMap();
	}

	protected Map<String, String> getParams() throws AuthFailureError {
		return null;
	}

	protected String getParamsEncoding() {
		return "UTF-8";
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

	public byte[] getBody() throws AuthFailureError {
		Map<String, String> params = getParams();
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder encoded = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (encoded.length() > 0) {
					encoded.append('&');
				}
				encoded.append(java.net.URLEncoder.encode(entry.getKey(), getParamsEncoding())).append('=')
						.append(java.net.URLEncoder.encode(entry.getValue(), getParamsEncoding()));
			}
			return encoded.toString().getBytes(getParamsEncoding());
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	protected VolleyError parseNetworkError(VolleyError volleyError) {
		return volleyError;
	}

	protected abstract void deliverResponse(T response);

	public void deliverError(VolleyError error) {
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(error);
		}
	}

	@Override
	public int compareTo(Request<T> other) {
		return mSequence - other.mSequence;
	}

	@Override
	public String toString() {
		return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + mTag;
	}
}
