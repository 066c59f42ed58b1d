/*
 * Forwards the outcome of a RequestDataSaveCache request to a NetRequest callback. Successes are
 * passed on unchanged. Failures are converted by VolleyErrorHelper and wrapped in a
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

public class AppRequestDataSaveCacheAdapter extends RequestDataSaveCache implements
		NetRequest {
	/**
	 * Null until setCallBack is called. It is read at delivery time, not when the request is
	 * created.
	 */
	private NetRequestCallback mCallback;

	public AppRequestDataSaveCacheAdapter(String url, String obj,
			String cannelTag, NetResultFactory mFactory) {
		super(url, obj, cannelTag, mFactory);
	}

	@Override
	public void onFailed(VolleyError error) {
		if (mCallback != null) {
			// Callers receive an AppException inside a CommFailedResult, never the Volley error
			// itself.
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
