// Stand-in for a class of the LeTV player SDK (com.letv.play) that the first commit lacks: the events of a
// second (multi-live) player: started once prepared, everything passed to the caller's listener.
package com.letv.play;

import android.os.Bundle;

import com.letv.controller.LetvPlayer;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

class PlayStateListener implements OnPlayStateListener {
	private final OnPlayStateListener listener;
	private final ISplayer player;

	PlayStateListener(OnPlayStateListener listener, ISplayer player) {
		this.listener = listener;
		this.player = player;
	}

	@Override
	public void videoState(int state, Bundle bundle) {
		if (state == LetvPlayer.EVENT_PREPARED) {
			player.start();
		}
		if (listener != null) {
			listener.videoState(state, bundle);
		}
	}
}
