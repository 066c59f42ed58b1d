// Part of the LeCloud SDK stand-in (the SDK is not in the first commit and not served by any registry):
// what a play worker tells its player: errors, the media info, the definitions to choose from and,
// at last, the URL to play.
package com.lecloud.dispatcher.callback.controller;

import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.worker.MediaInfo;

import java.util.Map;

public interface PlayWorkerListener {
	void onPlayError(DispacherError error);

	void setMediaInfo(MediaInfo mediaInfo);

	/** vtype (definition id) to definition name. */
	void playByDefinition(Map<String, String> definitions);

	void onPlayUrl(String url);
}
