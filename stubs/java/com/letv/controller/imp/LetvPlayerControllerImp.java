// Stand-in for the LeTV player SDK's com.letv.controller.imp.LetvPlayerControllerImp (not in the first
// commit, not served by any registry).
package com.letv.controller.imp;

import com.letv.controller.PlayContext;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.universal.iplay.ISplayer;

public class LetvPlayerControllerImp implements ILetvPlayerController {
	private PlayContext mPlayContext;
	private ISplayer mPlayer;

	@Override
	public void setPlayContext(PlayContext playContext) {
		mPlayContext = playContext;
	}

	public PlayContext getPlayContext() {
		return mPlayContext;
	}

	@Override
	public void setPlayer(ISplayer player) {
		mPlayer = player;
	}

	@Override
	public ISplayer getPlayer() {
		return mPlayer;
	}

	@Override
	public boolean togglePlay() {
		if (mPlayer == null) {
			return false;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
			return false;
		}
		mPlayer.start();
		return true;
	}
}
