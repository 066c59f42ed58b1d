// Stand-in for the LeTV player SDK's com.letv.skin.utils.UIPlayContext (not in the first commit, not
// served by any registry): what the player skin shows (title, definitions, ad state, live event); the
// skin it is built into shows a title as soon as it is set.
package com.letv.skin.utils;

import com.lecloud.entity.ActionInfo;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.skin.v4.V4PlaySkin;

import java.util.LinkedHashMap;
import java.util.Map;

public class UIPlayContext {
	private int mSkinBuildType = -1;
	private int mScreenResolution;
	private String mActivityId;
	private ILetvPlayerController mController;
	private boolean mClickPauseByUser;
	private int mCurrentRateType = -1;
	private final Map<Integer, String> mRateTypeItems = new LinkedHashMap<Integer, String>();
	private ActionInfo mActionInfo;
	private boolean mPlayingAd;
	private String mVideoTitle;
	private boolean mDownloadable;
	private String mMultCurrentLiveId;
	private V4PlaySkin mSkin;

	/** The skin built with this context (V4PlaySkin.build). */
	public void setSkin(V4PlaySkin skin) {
		mSkin = skin;
	}

	public void setSkinBuildType(int type) {
		mSkinBuildType = type;
	}

	public int getSkinBuildType() {
		return mSkinBuildType;
	}

	public void setScreenResolution(int resolution) {
		mScreenResolution = resolution;
	}

	public void setActivityId(String id) {
		mActivityId = id;
	}

	public String getActivityId() {
		return mActivityId;
	}

	public void registerPlayerController(ILetvPlayerController controller) {
		mController = controller;
	}

	public ILetvPlayerController getPlayerController() {
		return mController;
	}

	public boolean isClickPauseByUser() {
		return mClickPauseByUser;
	}

	public void setClickPauseByUser(boolean paused) {
		mClickPauseByUser = paused;
	}

	public void setCurrentRateType(int type) {
		mCurrentRateType = type;
	}

	public int getCurrentRateType() {
		return mCurrentRateType;
	}

	public void setRateTypeItems(Map<Integer, String> items) {
		mRateTypeItems.clear();
		if (items != null) {
			mRateTypeItems.putAll(items);
		}
	}

	public Map<Integer, String> getRateTypeItems() {
		return mRateTypeItems;
	}

	public void setActionInfo(ActionInfo info) {
		mActionInfo = info;
	}

	public ActionInfo getActionInfo() {
		return mActionInfo;
	}

	public void setIsPlayingAd(boolean playing) {
		mPlayingAd = playing;
	}

	public boolean isPlayingAd() {
		return mPlayingAd;
	}

	public void setVideoTitle(String title) {
		mVideoTitle = title;
		if (mSkin != null) {
			mSkin.showTitle(title);
		}
	}

	public String getVideoTitle() {
		return mVideoTitle;
	}

	public void setDownloadable(boolean downloadable) {
		mDownloadable = downloadable;
	}

	public boolean isDownloadable() {
		return mDownloadable;
	}

	public void setMultCurrentLiveId(String liveId) {
		mMultCurrentLiveId = liveId;
	}

	public String getMultCurrentLiveId() {
		return mMultCurrentLiveId;
	}
}
