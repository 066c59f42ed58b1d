// Stand-in for the LeTV player SDK's com.letv.controller.interfacev1.ILetvPlayerController (not in the
// first commit, not served by any registry): what the player skin drives.
package com.letv.controller.interfacev1;

import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;

public interface ILetvPlayerController {
	void setPlayContext(PlayContext playContext);

	void setPlayer(ISplayer player);

	ISplayer getPlayer();

	/** Play or pause; true when it is playing afterwards. */
	boolean togglePlay();
}
