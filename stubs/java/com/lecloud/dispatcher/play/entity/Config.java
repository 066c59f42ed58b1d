// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.play.entity.Config (not in the first commit, not
// served by any registry): what to play (user, video, payer) and where to resume.
package com.lecloud.dispatcher.play.entity;

public class Config {
	private String mUserUnique;
	private String mVideoUnique;
	private String mPayerName;
	private long mSeek;
	private int mDefination = -1;

	public String getUserUnique() {
		return mUserUnique;
	}

	public void setUserUnique(String v) {
		mUserUnique = v;
	}

	public String getVideoUnique() {
		return mVideoUnique;
	}

	public void setVideoUnique(String v) {
		mVideoUnique = v;
	}

	public String getPayerName() {
		return mPayerName;
	}

	public void setPayerName(String v) {
		mPayerName = v;
	}

	public long getSeek() {
		return mSeek;
	}

	public void setSeek(long v) {
		mSeek = v;
	}

	public int getDefination() {
		return mDefination;
	}

	public void setDefination(int v) {
		mDefination = v;
	}
}
