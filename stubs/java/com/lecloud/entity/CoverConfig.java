// Stand-in for the LeCloud SDK's com.lecloud.entity.CoverConfig (not in the first commit, not served by any
// registry): the logo and watermarks drawn over a video.
package com.lecloud.entity;

import java.util.ArrayList;
import java.util.List;

public class CoverConfig {
	private WaterConfig mLogoConfig;
	private List<WaterConfig> mWaterMarks = new ArrayList<WaterConfig>();

	public WaterConfig getLogoConfig() {
		return mLogoConfig;
	}

	public void setLogoConfig(WaterConfig logo) {
		mLogoConfig = logo;
	}

	public List<WaterConfig> getWaterMarks() {
		return mWaterMarks;
	}

	public void setWaterMarks(List<WaterConfig> marks) {
		mWaterMarks = marks;
	}
}
