// Stand-in for the LeTV player SDK's com.letv.universal.iplay.OnPlayStateListener (not in the first
// commit, not served by any registry): player events by type, with their values in a Bundle.
package com.letv.universal.iplay;

import android.os.Bundle;

public interface OnPlayStateListener {
	void videoState(int state, Bundle bundle);
}
