/*
 * Forwards results to a NetRequest callback, as the other adapters do. Successes pass straight
 * through. Each VolleyError becomes an AppException inside a CommFailedResult. The class stays
 * abstract, so it is only used through subclasses. The callback must be set before a response
 * arrives, or that response is dropped.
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

public abstract class AppRequestDataByVersionAdapter extends RequestDataByVersion
		implements NetRequest {
	/**
	 * Null until setCallBack is called. It is read on every response, so a later call redirects
	 * later results.
	 */
	private NetRequestCallback mCallback;

	public AppRequestDataByVersionAdapter(String url, String obj,
			String cannelTag, NetResultFactory mFactory) {
		super(url, obj, cannelTag, mFactory);
	}

	@Override
	public void onFailed(VolleyError error) {
		if (mCallback != null) {
			// The raw VolleyError is replaced by a converted AppException, so callers handle a
			// single failure type.
			AppException e = VolleyErrorHelper.converVolleyError(error);
			CommFailedResult result=new CommFailedResult();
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
