/*
 * Adapts Volley's ErrorListener by handing each VolleyError unchanged to onFailed of the
 * RequestDataNoCache supplied at construction.
 */
package com.fendanor.volleybox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class RequestDataNoCacheErrorListener implements ErrorListener {
    final RequestDataNoCache request;

    RequestDataNoCacheErrorListener(RequestDataNoCache request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        request.onFailed(volleyError);
    }
}
