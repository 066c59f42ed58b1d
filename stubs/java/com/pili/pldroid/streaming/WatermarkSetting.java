// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.WatermarkSetting (not served by
// any registry): the watermark drawable, corner, size and alpha.
package com.pili.pldroid.streaming;

import android.content.Context;

public class WatermarkSetting {
	public enum WATERMARK_LOCATION { NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST }

	public enum WATERMARK_SIZE { SMALL, MEDIUM, LARGE }

	private final int mResourceId;
	private final WATERMARK_LOCATION mLocation;
	private final WATERMARK_SIZE mSize;
	private final int mAlpha;

	public WatermarkSetting(Context context, int resourceId, WATERMARK_LOCATION location, WATERMARK_SIZE size, int alpha) {
		mResourceId = resourceId;
		mLocation = location;
		mSize = size;
		mAlpha = alpha;
	}

	public int getResourceId() {
		return mResourceId;
	}

	public WATERMARK_LOCATION getLocation() {
		return mLocation;
	}

	public WATERMARK_SIZE getSize() {
		return mSize;
	}

	public int getAlpha() {
		return mAlpha;
	}
}
