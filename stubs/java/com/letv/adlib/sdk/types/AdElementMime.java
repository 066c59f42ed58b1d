// Stand-in for the LeTV ad SDK's com.letv.adlib.sdk.types.AdElementMime (not in the first commit, not
// served by any registry): one ad of an ad reply (media, length, click target).
package com.letv.adlib.sdk.types;

import java.io.Serializable;

public class AdElementMime implements Serializable {
	private static final long serialVersionUID = 1L;

	public int duration;
	public String mediaFileUrl;
	/** 2 opens the click target in the SDK's own web page, others in the browser. */
	public int clickShowType;
	private String mClickThrough;
	private String mShortPath;

	public String getClickThrough() {
		return mClickThrough;
	}

	public void setClickThrough(String url) {
		mClickThrough = url;
	}

	/** The media's path without host, used to splice ads into the stream. */
	public String getShortPath() {
		return mShortPath;
	}

	public void setShortPath(String path) {
		mShortPath = path;
	}
}
