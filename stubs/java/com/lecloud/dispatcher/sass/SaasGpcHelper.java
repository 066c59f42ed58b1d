// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.sass.SaasGpcHelper (not in the first commit, not
// served by any registry): the GPC (play auth and media info) request for a VOD video: a GET of the GPC
// API (a placeholder host) with the user, video and payer ids and a timestamp (the server's after a
// mismatch), through LeJsHttp with GpcParser.
package com.lecloud.dispatcher.sass;

import android.content.Context;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.dispatcher.gpc.GpcParser;
import com.lecloud.dispatcher.gpc.LetvSign;
import com.lecloud.js.http.LeJsHttp;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.UrlBody;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class SaasGpcHelper {
	static final String GPC_API = "http://gpc.lecloud.example/vod/play";

	private SaasGpcHelper() {
	}

	public static void gpcRequestNew(Context context, JavaJsProxy jsProxy, String bu, String vu, String pu,
			BaseCallback<JSONObject> callback) {
		UrlBody body = new UrlBody();
		body.setUrl(GPC_API);
		body.setMethod(0);
		body.setRetryNum(2);
		body.getVariables().put("uu", bu == null ? "" : bu);
		body.getVariables().put("vu", vu == null ? "" : vu);
		body.getVariables().put("pu", pu == null ? "" : pu);
		String ts = LetvSign.mServerTimestemp;
		body.getVariables().put("ts", ts != null ? ts : String.valueOf(System.currentTimeMillis() / 1000));
		List<UrlBody> servers = new ArrayList<UrlBody>();
		servers.add(body);
		new LeJsHttp<JSONObject>(context, "gpc", jsProxy, servers, callback, new GpcParser()).doWork();
	}
}
