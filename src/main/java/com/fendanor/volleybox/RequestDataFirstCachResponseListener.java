/*
 * Adapts Volley's Listener for NetResult by passing each parsed result unchanged to onSucceed of
 * the RequestDataFirstCach it was built with.
 */
package com.fendanor.volleybox;

import com.android.volley.Response.Listener;
import com.fendanor.net.NetResult;

class RequestDataFirstCachResponseListener implements Listener<NetResult> {

    final RequestDataFirstCach request;

    RequestDataFirstCachResponseListener(RequestDataFirstCach request) {
        this.request = request;
    }

    @Override
    public void onResponse(NetResult result) {
        request.onSucceed(result);
    }
}
