// Stand-in for the LeTV player SDK's com.letv.universal.iplay.ISplayer (not in the first commit, not
// served by any registry): the player interface the app and PlayCenter drive.
package com.letv.universal.iplay;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

public interface ISplayer {
	/** Event types sent to OnPlayStateListener.videoState. */
	int PLAYER_EVENT_PREPARE_VIDEO_SIZE = 0;
	int PLAYER_EVENT_PREPARE_DONE = 1;
	int PLAYER_EVENT_PLAY_COMPLETION = 4;
	int PLAYER_EVENT_ERROR = 400;

	void init();

	void setPlayContext(Object playContext);

	Object getPlayContext();

	void setParameter(int playerId, Bundle bundle);

	int getPlayerId();

	void setOnPlayStateListener(OnPlayStateListener listener);

	void setDisplay(Surface surface);

	void setDisplay(SurfaceHolder holder);

	void setDataSource(String path);

	void prepareAsync();

	void start();

	void pause();

	void stop();

	void reset();

	void release();

	void seekTo(long msec);

	long getCurrentPosition();

	long getDuration();

	boolean isPlaying();

	int getVideoWidth();

	int getVideoHeight();

	void setVolume(float left, float right);
}
