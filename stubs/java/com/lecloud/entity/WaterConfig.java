// Stand-in for the LeCloud SDK's com.lecloud.entity.WaterConfig (not in the first commit, not served by any
// registry): a logo or watermark picture, its click url and position.
package com.lecloud.entity;

public class WaterConfig {
	private final String mPicUrl;
	private final String mClickUrl;
	private final String mPosition;

	public WaterConfig(String picUrl, String clickUrl, String position) {
		mPicUrl = picUrl;
		mClickUrl = clickUrl;
		mPosition = position;
	}

	public String getPicUrl() {
		return mPicUrl;
	}

	public String getClickUrl() {
		return mClickUrl;
	}

	public String getPosition() {
		return mPosition;
	}
}
