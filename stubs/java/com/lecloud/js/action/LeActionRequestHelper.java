// Stand-in for the LeCloud SDK's com.lecloud.js.action.LeActionRequestHelper (not in the first commit, not
// served by any registry): the live-event requests (viewers, settings, tip-off), each a GET of the live
// action API (a placeholder host; the callback argument is sent as "callback") through LeJsHttp, its
// JSON reply read into the bean.
package com.lecloud.js.action;

import com.google.gson.Gson;
import com.lecloud.LeConstants;
import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.js.action.entity.LinePeople;
import com.lecloud.js.http.LeJsHttp;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.UrlBody;

import java.util.ArrayList;
import java.util.List;

public class LeActionRequestHelper {
	static final String API = "http://live-action.lecloud.example/api/";

	private final JavaJsProxy mJsProxy;

	private LeActionRequestHelper(JavaJsProxy jsProxy) {
		mJsProxy = jsProxy;
	}

	public static LeActionRequestHelper getInstance(JavaJsProxy jsProxy) {
		return new LeActionRequestHelper(jsProxy);
	}

	public void requestLinePeople(String callback, BaseCallback<LinePeople> cb) {
		request("linePeople", callback, LinePeople.class, cb);
	}

	public void requestActionConfig(String callback, BaseCallback<ActionLiveConfig> cb) {
		request("actionConfig", callback, ActionLiveConfig.class, cb);
	}

	public void requestInformMessage(String callback, BaseCallback<LinePeople> cb) {
		request("informMessage", callback, LinePeople.class, cb);
	}

	private <T> void request(String todo, String callback, final Class<T> type, BaseCallback<T> cb) {
		UrlBody body = new UrlBody();
		body.setUrl(API + todo);
		body.setMethod(0);
		body.getVariables().put("callback", callback == null ? "" : callback);
		List<UrlBody> servers = new ArrayList<UrlBody>();
		servers.add(body);
		BaseJsonParser<T> parser = new BaseJsonParser<T>() {
			@Override
			public ResultJson<T> parseModel(String json) {
				try {
					ResultJson<T> r = new ResultJson<T>();
					r.setData(new Gson().fromJson(json, type));
					return r;
				} catch (RuntimeException e) {
					return null;
				}
			}
		};
		LeJsHttp<T> http = new LeJsHttp<T>(LeConstants.getContext(), todo, mJsProxy, servers, cb, parser);
		http.doWork();
	}
}
