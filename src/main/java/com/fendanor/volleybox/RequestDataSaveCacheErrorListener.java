/*
 * Adapts Volley's ErrorListener by forwarding each VolleyError unchanged to onFailed of the
 * RequestDataSaveCache given at construction.
 */
package com.fendanor.volleybox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class RequestDataSaveCacheErrorListener implements ErrorListener {

    final RequestDataSaveCache request;

    RequestDataSaveCacheErrorListener(RequestDataSaveCache request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        request.onFailed(volleyError);
    }
}
