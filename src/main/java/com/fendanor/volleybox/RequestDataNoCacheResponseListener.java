/*
 * Adapts Volley's Listener for NetResult by handing each parsed result unchanged to onSucceed of
 * the RequestDataNoCache it wraps.
 */
package com.fendanor.volleybox;

import com.android.volley.Response.Listener;
import com.fendanor.net.NetResult;

class RequestDataNoCacheResponseListener implements Listener<NetResult> {
    final RequestDataNoCache request;

    RequestDataNoCacheResponseListener(RequestDataNoCache request) {
        this.request = request;
    }

    @Override
    public void onResponse(NetResult result) {
        request.onSucceed(result);
    }
}
