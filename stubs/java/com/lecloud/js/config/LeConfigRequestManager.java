// Stand-in for the LeCloud SDK's com.lecloud.js.config.LeConfigRequestManager (not in the first commit, not
// served by any registry): at start-up it makes sure the SDK's local JS page is in place (there is no
// config server to ask).
package com.lecloud.js.config;

import android.content.Context;

import com.lecloud.LeConstants;

public final class LeConfigRequestManager {
	private LeConfigRequestManager() {
	}

	public static void init(Context context) {
		LeConstants.setContext(context);
		LeJsUpgradeManager.checkInitlocalJs(context);
	}
}
