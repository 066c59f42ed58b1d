// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.worker.BasePlayWorker (not in the first commit, not
// served by any registry): the steps of getting a video to play: auth (GPC), ads, the definition, the
// scheduler (through the CDE helper), then the URL for the player.
package com.lecloud.dispatcher.worker;

import android.content.Context;

import com.lecloud.ad.AdManager;
import com.lecloud.dispatcher.callback.controller.PlayWorkerListener;
import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.dispatcher.cde.CDEHelper;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.manager.LeDispatcherManager;
import com.lecloud.js.webview.JavaJsProxy;

import java.util.LinkedHashMap;
import java.util.UUID;

public abstract class BasePlayWorker implements WorkerListener {
	protected final Context context;
	protected final JavaJsProxy jsProxy;
	protected PlayWorkerListener workerCallback;
	protected final LinkedHashMap<String, String> videoRateMap = new LinkedHashMap<String, String>();
	protected final MediaInfo mediaInfo = new MediaInfo();
	protected String arkId;
	protected final AdManager adManager = new AdManager();
	protected CDEHelper mCdeHelper;
	protected String mDefinition;
	private boolean mAdEnabled = true;
	private boolean mAdRequesting;
	private boolean mStopped;
	private String mJsUuid = UUID.randomUUID().toString();

	public BasePlayWorker(Context context, JavaJsProxy jsProxy) {
		this.context = context;
		this.jsProxy = jsProxy;
		mCdeHelper = LeDispatcherManager.getCDEHelper();
		if (mCdeHelper == null) {
			mCdeHelper = CDEHelper.newInstance(context);
		}
	}

	public void setWorkerCallback(PlayWorkerListener callback) {
		workerCallback = callback;
	}

	public void setAdEnabled(boolean enabled) {
		mAdEnabled = enabled;
	}

	@Override
	public void setArkId(String arkId) {
		this.arkId = arkId;
	}

	/** Media (GPC) info arrived. */
	protected void requestMeiziDone() {
		mStopped = false;
	}

	protected boolean getAd() {
		return mAdEnabled;
	}

	protected void startRequestAd() {
		mAdRequesting = true;
	}

	public boolean isAdRequesting() {
		return mAdRequesting;
	}

	public void onCDEInitSuceeful() {
	}

	public void playAdDone() {
		mAdRequesting = false;
	}

	public void playVideoByDefinition(String definitionType) {
		mDefinition = definitionType;
	}

	protected void requestDispacher(String uri) {
	}

	protected void startAuth() {
		mJsUuid = UUID.randomUUID().toString();
	}

	protected void stopVideo() {
		mStopped = true;
	}

	protected String getCurrentJsUUID() {
		return mJsUuid;
	}

	/** The scheduler's node to play. */
	public void onDispatchUrl(String url) {
		if (workerCallback != null) {
			workerCallback.onPlayUrl(url);
		}
	}

	public void onDispatchFail(DispacherError error) {
		if (workerCallback != null) {
			workerCallback.onPlayError(error);
		}
	}

	public boolean isStopped() {
		return mStopped;
	}
}
