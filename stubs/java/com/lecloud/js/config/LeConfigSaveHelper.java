// Stand-in for the LeCloud SDK's com.lecloud.js.config.LeConfigSaveHelper (not in the first commit, not
// served by any registry): where the SDK keeps its local JS page.
package com.lecloud.js.config;

import android.content.Context;

import java.io.File;

public final class LeConfigSaveHelper {
	private LeConfigSaveHelper() {
	}

	public static String getLocalJsPath(Context context) {
		return new File(new File(context.getFilesDir(), "lecloud_js"), "index.html").getAbsolutePath();
	}
}
