// Stand-in for the LeTV player SDK's com.letv.lecplayer.PlayerCallback (not in the first commit, not
// served by any registry): events from the native player.
package com.letv.lecplayer;

public interface PlayerCallback {
	void callback(int type, Object param);
}
