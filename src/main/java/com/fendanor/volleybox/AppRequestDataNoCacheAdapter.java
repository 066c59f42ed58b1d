/*
 * Forwards the outcome of a RequestDataNoCache request to a NetRequest callback. Successes are
 * passed on as they are. Failures are converted by VolleyErrorHelper and wrapped in a
 * CommFailedResult. With no callback set, both outcomes are ignored, so setCallBack has to come
 * before the response.
 */
package com.fendanor.volleybox;

import com.android.volley.VolleyError;
import com.fendanor.net.CommFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.AppException;
import com.fendanor.utils.VolleyErrorHelper;

public class AppRequestDataNoCacheAdapter extends RequestDataNoCache implements
		NetRequest {
	/**
	 * Null until setCallBack is called. It is read when each response arrives, so it can still be
	 * replaced while the request is in flight.
	 */
	private NetRequestCallback mCallback;

	public AppRequestDataNoCacheAdapter(String url, String obj,
			String cannelTag, NetResultFactory mFactory) {
		super(url, obj, cannelTag, mFactory);
	}

	@Override
	public void onFailed(VolleyError error) {
		if (mCallback != null) {
			// The raw Volley error is turned into an AppException and carried in a new
			// CommFailedResult.
			AppException e = VolleyErrorHelper.converVolleyError(error);
			CommFailedResult result = new CommFailedResult();
			result.setException(e);
			mCallback.onFailed(result);
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		if (mCallback != null)
			mCallback.onSucceed(result);
	}

	public void setCallBack(NetRequestCallback callback) {
		this.mCallback = callback;
	}
}
