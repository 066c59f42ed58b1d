// Stand-in for the MVP ad SDK's com.telbelix.ads.util.PlatformConfig (not in the first commit, not served
// by any registry): one ad platform of a slot's config (platform type 1-5, its app and slot ids).
package com.telbelix.ads.util;

public class PlatformConfig {
	private int mPlatform;
	private String mAppId;
	private String mSlotId;

	public int getPlatform() {
		return mPlatform;
	}

	public void setPlatform(int platform) {
		mPlatform = platform;
	}

	public String getAppId() {
		return mAppId;
	}

	public void setAppId(String appId) {
		mAppId = appId;
	}

	public String getSlotId() {
		return mSlotId;
	}

	public void setSlotId(String slotId) {
		mSlotId = slotId;
	}
}
