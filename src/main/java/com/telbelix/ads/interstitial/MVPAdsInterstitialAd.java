/*
 * Loads and shows one interstitial ad for a slot by trying a list of platforms in order. load
 * starts a ConfigLoadTask, guarded by an isLoading flag shared by every instance. loadNextPlatform
 * creates the ad for the current platformIndex and loads it if enabled; otherwise it falls through
 * to the next entry, and it reports onLoadFailed once the list is exhausted or an exception
 * occurs. show displays currentAd only after it reports itself loaded, and destroy marks the
 * object so that further platform attempts stop.
 */
package com.telbelix.ads.interstitial;

import android.app.Activity;
import android.os.Handler;

import com.telbelix.ads.Listeners.EmptyInterstitialListener;
import com.telbelix.ads.Listeners.MVPAdsInterstitialAdListener;
import com.telbelix.ads.util.AdLog;
import com.telbelix.ads.util.PlatformConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class MVPAdsInterstitialAd {
	Activity activity;
	
	public boolean isAutoShow = true;
	
	String slotId = "";
	String configPath;
	int timeoutSeconds = 30;
	/**
	 * Static, so while any instance is loading, load on every other instance returns immediately
	 * until the flag is reset.
	 */
	static boolean isLoading = false;
	
	BaseInterstitialAd currentAd;
	
	boolean isDestroyed;
	String requestId;
	
	long loadStartTime;
	
	Handler handler = new InterstitialHandler(this);
	/**
	 * Starts as an empty listener and the setter ignores null, so listener is never null.
	 */
	MVPAdsInterstitialAdListener listener = new EmptyInterstitialListener();
	
	Map platforms = new HashMap();
	int platformIndex;
	
	public MVPAdsInterstitialAd(Activity parentActivity, String slotId) {
		activity = parentActivity;
		
		this.slotId = slotId;
		configPath = activity.getFilesDir().getPath() + "/" + "MVPInterstitialConfig";
	}
	
	void loadNextPlatform() {
		try {
			// A destroy during loading stops the chain before another platform is tried.
			if (isDestroyed == true)
				return;
			
			if (platformIndex >= platforms.size()) {
				listener.onLoadFailed("Can not load enable Platform!");
				
				isLoading = false;
				return;
			}
			
			int platformType = ((PlatformConfig)platforms.get(platformIndex)).getPlatform();
			String appID = ((PlatformConfig)platforms.get(platformIndex)).getAppId();
			String slotID = ((PlatformConfig)platforms.get(platformIndex)).getSlotId();	

			currentAd = null;
			
			switch (platformType) {
			case 1:
				// Type 1 uses this object's slotId rather than the config entry's slot_id.
				currentAd = new SlotInterstitialAd(activity, new String[] { this.slotId });
				break;
			case 2:				
				currentAd = new WebInterstitialAd(activity, new String[] { slotID });
				break;
			case 3:
				currentAd = new DirectInterstitialAd(activity, new String[] { appID });
				break;
			case 4:
				currentAd = new ExternalInterstitialAd(activity, new String[] {appID, slotID });
				break;
			case 5:
				currentAd = new StorageInterstitialAd(activity, new String[] { appID, slotID });
				break;
			}
			
			// Advanced before loading, so the recursive call below tries the next entry.
			platformIndex++;
			
			// An unmatched type leaves currentAd null, and it is skipped like a disabled ad.
			if (currentAd != null && currentAd.enabled) {				
				if (listener != null)
					currentAd.setAdListener(new InterstitialLoadHandler(this));
			
				currentAd.load();
			}
			else {
				loadNextPlatform();
			}
		
		}
		catch (Exception ex) {
			// Any exception ends the whole attempt, not just this platform.
			isLoading = false;
			listener.onLoadFailed(String.valueOf(ex));
		}
	}
	
	public void destroy()  {
		try {
			isDestroyed = true;
			isLoading = false;
			
			// With no ad created, this returns early after marking the object destroyed.
			if (currentAd == null)
				return;
				
			currentAd.destroy();
		}
		catch (Exception ex) {
		}
	}
	 
	public boolean isLoaded() {
		if (currentAd == null) 
			return false;
		else
			return currentAd.isLoaded();
	}
	
	/**
	 * Requests a new ad for this interstitial.
	 */
	public void load() {
		if (isLoading)
			return;

		isLoading = true;
		isDestroyed = false;
		this.loadStartTime = new Date().getTime();
		
		new ConfigLoadTask(this).execute();
	}
	
	public void setAdsInterstitialAdListener(MVPAdsInterstitialAdListener interstitialAdListener) {
		if (interstitialAdListener != null)
			this.listener = interstitialAdListener;
	}
	
	public void show() {
		try {
			if (currentAd != null && this.isLoaded()) {
				currentAd.show();
			}
		}
		catch (Exception ex) {
			AdLog.logException(ex);
		}
	}
}
