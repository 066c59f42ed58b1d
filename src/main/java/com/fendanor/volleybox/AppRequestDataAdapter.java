/*
 * Bridges a Volley-level request to the NetRequest interface by forwarding its results to a
 * callback set through setCallBack. Successes pass through unchanged. Each VolleyError is
 * converted by VolleyErrorHelper into an AppException and wrapped in a CommFailedResult. The
 * callback must be set before a response arrives, or that response is dropped.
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

public class AppRequestDataAdapter extends RequestData implements
		NetRequest {
	/**
	 * Null until setCallBack is called. It is read on every response, so replacing it redirects
	 * later results.
	 */
	private NetRequestCallback mCallback;

	public AppRequestDataAdapter(String url, String obj, String cannelTag,
			NetResultFactory mFactory) {
		super(url, obj, cannelTag, mFactory);
	}

	@Override
	public void onFailed(VolleyError error) {
		if (mCallback != null) {
			// Listeners never see the raw VolleyError, only a CommFailedResult that carries the
			// converted exception.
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

	@Override
	public void setCallBack(NetRequestCallback callback) {
		this.mCallback = callback;
	}
}
