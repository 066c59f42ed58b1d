// Stand-in for the LeTV player SDK's com.letv.controller.PlayContext (not in the first commit, not served
// by any registry): what a player session knows: its views, definitions (stream qualities), live event.
package com.letv.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lecloud.entity.ActionInfo;
import com.lecloud.js.webview.JavaJsProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayContext {
	private final Context mContext;
	private View mVideoContentView;
	private ViewGroup mVideoContainer;
	private boolean mUsePlayerProxy;
	private int mDefinationType = -1;
	private final List<String> mDefinations = new ArrayList<String>();
	private final Map<Integer, String> mDefinationsMap = new LinkedHashMap<Integer, String>();
	private ActionInfo mActionInfo = new ActionInfo();
	private String mLiveId;
	private String mVideoTitle;
	private boolean mCanbeDownload;
	private boolean mTimeShirtSeeking;
	private JavaJsProxy mJsProxy;

	public PlayContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void setVideoContentView(View view) {
		mVideoContentView = view;
	}

	public View getVideoContentView() {
		return mVideoContentView;
	}

	public void setVideoContainer(ViewGroup container) {
		mVideoContainer = container;
	}

	public ViewGroup getVideoContainer() {
		return mVideoContainer;
	}

	public void setUsePlayerProxy(boolean use) {
		mUsePlayerProxy = use;
	}

	public boolean isUsePlayerProxy() {
		return mUsePlayerProxy;
	}

	/** The definition to play, as a key of getDefinationsMap. */
	public void setDefinationProperty(int type) {
		mDefinationType = type;
	}

	public int getCurrentDefinationType() {
		return mDefinationType;
	}

	public void setDefinationsList(ArrayList<String> definations) {
		mDefinations.clear();
		mDefinationsMap.clear();
		if (definations != null) {
			mDefinations.addAll(definations);
			for (int i = 0; i < definations.size(); i++) {
				mDefinationsMap.put(i, definations.get(i));
			}
		}
	}

	public Map<Integer, String> getDefinationsMap() {
		return mDefinationsMap;
	}

	public boolean isTimeShirtSeeking() {
		return mTimeShirtSeeking;
	}

	public void setTimeShirtSeeking(boolean seeking) {
		mTimeShirtSeeking = seeking;
	}

	public ActionInfo getActionInfo() {
		return mActionInfo;
	}

	public void setActionInfo(ActionInfo info) {
		mActionInfo = info;
	}

	public void setLiveId(String liveId) {
		mLiveId = liveId;
	}

	public String getLiveId() {
		return mLiveId;
	}

	public String getVideoTitle() {
		return mVideoTitle;
	}

	public void setVideoTitle(String title) {
		mVideoTitle = title;
	}

	public boolean isCanbeDownload() {
		return mCanbeDownload;
	}

	public void setCanbeDownload(boolean can) {
		mCanbeDownload = can;
	}

	/** The SDK's JS proxy of this session (null until the player sets one). */
	public JavaJsProxy getJsProxy() {
		return mJsProxy;
	}

	public void setJsProxy(JavaJsProxy proxy) {
		mJsProxy = proxy;
	}
}
