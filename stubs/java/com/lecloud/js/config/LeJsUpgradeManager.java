// Stand-in for the LeCloud SDK's com.lecloud.js.config.LeJsUpgradeManager (not in the first commit, not
// served by any registry). The SDK's JS bundle is neither in the app nor to be had, so the local page
// written here only answers every call as unavailable ({"code":-1}); the SDK then does its requests
// over plain HTTP.
package com.lecloud.js.config;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LeJsUpgradeManager {
	static final String PAGE = "<html><head><script>var lecloudMobileSdk={JsBridge:{call:function(m,a){"
			+ "return JSON.stringify({code:-1,message:'no js runtime'});}}};</script></head><body></body></html>";

	private LeJsUpgradeManager() {
	}

	public static void checkInitlocalJs(Context context) {
		File page = new File(LeConfigSaveHelper.getLocalJsPath(context));
		if (page.isFile()) {
			return;
		}
		page.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(page);
			out.write(PAGE.getBytes("UTF-8"));
		} catch (IOException e) {
			// the web view then loads nothing and every call stays unavailable
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
