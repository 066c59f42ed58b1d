// Stand-in for the LeTV ad SDK's com.letv.adlib.sdk.utils.IPlayerStatusDelegate (not in the first commit,
// not served by any registry): what the ad SDK asks the player.
package com.letv.adlib.sdk.utils;

import android.graphics.Rect;

public interface IPlayerStatusDelegate {
	void resumeVideo();

	void pauseVideo();

	int getVideoCurrentTime();

	Rect getPlayerRect();

	int getCurADPlayerCurTime();

	void WriteLog(String tag, String log, String logStyle);
}
