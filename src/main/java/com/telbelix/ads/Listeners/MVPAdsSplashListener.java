/*
 * Callbacks for a splash ad's click, dismissal, failure with a message, and presentation.
 */
package com.telbelix.ads.Listeners;

public interface MVPAdsSplashListener {
	void onAdClick();  
	void onAdDismissed();  
	void onAdFailed(String errorMsg);    
	void onAdPresent();  
}
