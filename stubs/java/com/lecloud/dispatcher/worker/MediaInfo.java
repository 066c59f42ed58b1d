// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.worker.MediaInfo (not in the first commit, not
// served by any registry): what GPC says about a video besides its streams.
package com.lecloud.dispatcher.worker;

import com.lecloud.entity.CoverConfig;

public class MediaInfo {
	private boolean mCanBeDownload;
	private String mVideoId;
	private String mDuration;
	private String mUserId;
	private String mVideoTitle;
	private CoverConfig mCoverConfig;

	public boolean isCanBeDownload() {
		return mCanBeDownload;
	}

	public void setCanBeDownload(boolean v) {
		mCanBeDownload = v;
	}

	public String getVideoId() {
		return mVideoId;
	}

	public void setVideoId(String v) {
		mVideoId = v;
	}

	public String getDuration() {
		return mDuration;
	}

	public void setDuration(String v) {
		mDuration = v;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String v) {
		mUserId = v;
	}

	public String getVideoTitle() {
		return mVideoTitle;
	}

	public void setVideoTitle(String v) {
		mVideoTitle = v;
	}

	public CoverConfig getCoverConfig() {
		return mCoverConfig;
	}

	public void setCoverConfig(CoverConfig v) {
		mCoverConfig = v;
	}
}
