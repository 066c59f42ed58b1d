// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.cde.CDEHelper (not in the first commit, not served
// by any registry). The real CDE is a native stream relay; here it "starts" at once and getUrl asks the
// scheduler URL for its nodes (NodeParser) and hands them to the node callback, which plays the first.
package com.lecloud.dispatcher.cde;

import android.content.Context;

import com.lecloud.base.net.BaseRequest;
import com.lecloud.base.net.VolleyExecutor;
import com.lecloud.dispatcher.callback.cde.CDECallBack;
import com.lecloud.dispatcher.play.parser.NodeParser;
import com.lecloud.dispatcher.worker.BasePlayWorker;
import com.lecloud.js.webview.JavaJsProxy;

import java.util.ArrayList;
import java.util.List;

public class CDEHelper {
	private final Context mContext;
	private final List<CDECallBack> mCallbacks = new ArrayList<CDECallBack>();
	private NodeParser mNodeParser = new NodeParser();
	private NodeCallBack mNodeCallBack;
	private boolean mDestroyed;

	private CDEHelper(Context context) {
		mContext = context;
	}

	public static CDEHelper newInstance(Context context) {
		return new CDEHelper(context);
	}

	public void registerCallBack(CDECallBack callback) {
		mCallbacks.add(callback);
		if (!mDestroyed) {
			callback.onCdeStartSuccess();
		}
	}

	public void unregisterCallBack(CDECallBack callback) {
		mCallbacks.remove(callback);
	}

	public void destory() {
		mDestroyed = true;
		mCallbacks.clear();
	}

	public void setNodeParser(NodeParser parser) {
		mNodeParser = parser;
	}

	public void setNodeCallBack(NodeCallBack callback) {
		mNodeCallBack = callback;
	}

	public void getUrl(String dispatchUrl, String jsUuid, boolean useCde, boolean isLive, boolean isDrm, String videoId,
			JavaJsProxy jsProxy, String userId, BasePlayWorker worker) {
		BaseRequest request = new BaseRequest.Builder().setMethod(BaseRequest.GET).setUrl(dispatchUrl)
				.setDataParser(mNodeParser).setCallback(mNodeCallBack).build();
		VolleyExecutor.getInstance(mContext).submit(request);
	}
}
