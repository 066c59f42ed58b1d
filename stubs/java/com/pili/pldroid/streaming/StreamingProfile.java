// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.StreamingProfile (not served by
// any registry): where to publish, and the stream status reported while publishing.
package com.pili.pldroid.streaming;

public class StreamingProfile {
	public static class StreamStatus {
		public int totalAVBitrate;
		public int videoFps;
	}

	private String mPublishUrl;

	public StreamingProfile setPublishUrl(String url) {
		mPublishUrl = url;
		return this;
	}

	public String getPublishUrl() {
		return mPublishUrl;
	}
}
