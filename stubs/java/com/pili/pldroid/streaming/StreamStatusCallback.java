// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.StreamStatusCallback (not served
// by any registry).
package com.pili.pldroid.streaming;

public interface StreamStatusCallback {
	void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
