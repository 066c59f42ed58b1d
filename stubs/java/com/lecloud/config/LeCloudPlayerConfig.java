// Stand-in for the LeCloud player SDK's com.lecloud.config.LeCloudPlayerConfig (not in the first commit,
// not served by any registry): the SDK's developer-mode and app-address-mode switches.
package com.lecloud.config;

public final class LeCloudPlayerConfig {
	private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();
	private boolean mDeveloperMode;
	private boolean mApp;

	private LeCloudPlayerConfig() {
	}

	public static LeCloudPlayerConfig getInstance() {
		return INSTANCE;
	}

	public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
		mDeveloperMode = developerMode;
		return this;
	}

	/** Requests go to the app addresses rather than the web ones. */
	public LeCloudPlayerConfig setIsApp() {
		mApp = true;
		return this;
	}

	public boolean isDeveloperMode() {
		return mDeveloperMode;
	}

	public boolean isApp() {
		return mApp;
	}
}
