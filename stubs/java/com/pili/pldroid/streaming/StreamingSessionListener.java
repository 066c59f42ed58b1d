// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.StreamingSessionListener (not
// served by any registry).
package com.pili.pldroid.streaming;

public interface StreamingSessionListener {
	boolean onRecordAudioFailed(int code);

	boolean onRestartStreamingHandled(int code);
}
