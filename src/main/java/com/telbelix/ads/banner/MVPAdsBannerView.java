/*
 * Shows a banner ad slot that can fall back from one ad platform to the next. loadAd records the
 * load time, makes a refresh due now and starts a single RefreshThread. getData posts a request
 * for the slot's platform list, or falls back to an encrypted copy saved on disk, then rebuilds
 * platforms, resets platformIndex and signals the handler. loadNextPlatform walks platforms from
 * platformIndex, creating one ad per entry and adding its hidden view to adContainer until an
 * enabled one starts loading. showPendingAd makes that ad currentAd and destroys the other
 * candidates in loadedAds. platformIndex, pendingAd, loadedAds, isLoading and nextRefreshTime are
 * shared by all of these steps, so getData must fill platforms before loadNextPlatform reads them.
 */
package com.telbelix.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.telbelix.ads.Custom.CloseButton;
import com.telbelix.ads.Listeners.MVPAdsBannerListener;
import com.telbelix.ads.MVPAdsBannerSize;
import com.telbelix.ads.animation.RotateInAnimation;
import com.telbelix.ads.util.AdLog;
import com.telbelix.ads.util.AdRequestBuilder;
import com.telbelix.ads.util.AdUtils;
import com.telbelix.ads.util.Crypto;
import com.telbelix.ads.util.HttpResponse;
import com.telbelix.ads.util.PlatformConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MVPAdsBannerView extends RelativeLayout {
	String logTag = "<AdsSdk>";
	MVPAdsBannerView bannerView;
	
	int bannerHeightPx;
	int bannerWidthPx;
	String configPath;
	int pendingCount;
	int platformIndex;
	/**
	 * Seconds between refreshes; replaced by refresh_interval from each parsed config and
	 * multiplied by 1000 wherever the next refresh time is computed.
	 */
	int refreshInterval = 30;
	String requestBody;
	String slotId;
	
	MVPAdsBannerSize bannerSize = MVPAdsBannerSize.Banner_320x50;
	BaseBannerAd currentAd;
	RelativeLayout adContainer;
	CloseButton closeButton;
	boolean isAdPending;
	boolean isLoading;
	MVPAdsBannerListener listener;
	RefreshThread refreshThread;
	
	long lastLoadTime = 0;
	long nextRefreshTime = 0;
	long startTime = 0;
	
	Handler handler = new RefreshHandler(this);;
	
	/**
	 * Ads whose views loadNextPlatform added to adContainer and that have not been shown yet;
	 * showPendingAd destroys every one except the one it shows.
	 */
	List loadedAds = new ArrayList();
	/**
	 * Parsed platform entries keyed by Integer index 0 to n-1 as filled in getData, so a lookup
	 * with platformIndex autoboxes to the same keys; the key order is the fallback order.
	 */
	Map platforms = new HashMap();
	BaseBannerAd pendingAd = null;
	
	public MVPAdsBannerView(Context context) {
		super(context);
	}
	
	/**
	 * Initializes the ad view with the specified slotId.
	 */
	public MVPAdsBannerView(Context activity, String slotId) {
		super(activity);
		// Initialize the ad.
		try {
			initialize(slotId);
		} 
		catch (Exception ex) {
			AdLog.error("Init Error!");
		}
	}

	/**
	 * Maps the size enum to its height in dp, e.g. Banner_300x250 gives 250; updateSize converts
	 * it to pixels. Any value not listed gives 0.
	 */
	private int getBannerHeight() {
		int bannerHeight = 0;
		
		switch (bannerSize) {
		case Banner_728x90:
			bannerHeight = 90;
			break;
		case Banner_468x60:
			bannerHeight = 60;
			break;
		case Banner_320x50:
			bannerHeight = 50;
			break;
		case Banner_300x250:
			bannerHeight = 250;
			break;
		}
		
		return bannerHeight;
	}
	
	private int getBannerWidth() {
		int bannerWidth = 0;
		
		switch (bannerSize)  {
		case Banner_728x90:
			bannerWidth = 728;
			break;
		case Banner_468x60:
			bannerWidth = 468;
			break;
		case Banner_320x50:
			bannerWidth = 320;
			break;
		case Banner_300x250:
			bannerWidth = 300;
			break;
		}
		
		return bannerWidth;
	}

	/**
	 * Destroys the current ad, removes this view from its parent and cancels the refresh.
	 */
	public void Destroy() {
		try {
			if(currentAd != null)
				currentAd.destroy();
			
			// Any exception here, such as the view having no parent, is swallowed and skips the
			// remaining steps.
			ViewGroup vp = (ViewGroup) bannerView.getParent();
		    vp.removeView(bannerView);
		    
		    isLoading = false;
	        if (refreshThread != null)
	        	removeCallbacks(refreshThread);
		}
		catch (Exception ex) {
		}
	}
	
	/**
	 * Converts the dp size to pixels and applies it. Layout params must already be set, which
	 * initialize does; until this runs the view has height 0.
	 */
	void updateSize() {
		bannerWidthPx = AdUtils.dpToPx(getContext(), getBannerWidth());
		bannerHeightPx = AdUtils.dpToPx(getContext(), getBannerHeight());
		getLayoutParams().height = bannerHeightPx;
		this.setMinimumWidth(bannerWidthPx);
		this.setMinimumHeight(bannerHeightPx);
	}
		
	void addAdToContainer(View ad) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bannerWidthPx, bannerHeightPx);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		showAdView(ad, layoutParams);
	}	
		
	void showAdView(View adView, ViewGroup.LayoutParams layoutParams) {
		// Display the ad.
		for (int i = adContainer.getChildCount() - 1; i >= 0; i--) {
			View child = adContainer.getChildAt(i);
			if (!child.equals(adView))
				  adContainer.removeView(child);
		}
		
		adView.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds the view tree: this view is full width with height 0 until updateSize runs, an ad
	 * container with an id is centred inside it, and a hidden 20dp close button is pinned to the
	 * container's top-right corner.
	 */
	void initialize(String slotId) {
		bannerView = this;
		AdUtils.init(bannerView.getContext());
		
		this.slotId = slotId;
		configPath = bannerView.getContext().getFilesDir().getPath() + "/" + "MVPBannerConfig";
		
		LayoutParams adsViewLayoutParams = new RelativeLayout.LayoutParams(
			      LayoutParams.FILL_PARENT, 0);
		adsViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.setLayoutParams(adsViewLayoutParams);
		
		RelativeLayout.LayoutParams adContainerLayoutParams = new RelativeLayout.LayoutParams(
			      LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		adContainerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adContainer = new RelativeLayout(getContext());
		// The generated id lets the close button's ALIGN_TOP and ALIGN_RIGHT rules refer to the
		// container.
		int adContainerId = AdUtils.generateViewId();
		adContainer.setId(adContainerId);
		addView(adContainer, adContainerLayoutParams);
	
		closeButton = new CloseButton(getContext());
		closeButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(AdUtils.dpToPxFloat(getContext(), 20f), AdUtils.dpToPxFloat(getContext(), 20f));
		closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_TOP, adContainerId);
		closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, adContainerId);		
		closeButton.setLayoutParams(closeButtonLayoutParams);
		addView(closeButton);
		closeButton.setOnClickListener(new CloseClickListener(this));
	}
	
	/**
	 * Returns false instead of failing if the check throws.
	 */
	boolean isAdShown() {
		boolean isShown = false;
		try {
			isShown = bannerView.isShown();
		}
		catch (Exception ex) {			
		}
		
		return isShown;
	}
	
	void updateNextRefreshTime() {
		// For example, with refreshInterval 30 and the current time at T ms, the next refresh is
		// due at T + 30000.
		nextRefreshTime = new Date().getTime() + refreshInterval * 1000;
	}
	
	void loadNextPlatform() {
		try
		{
			// Every entry has been tried, so this stops and waits for the next scheduled refresh.
			if ( platformIndex >= platforms.size() ) {
				updateNextRefreshTime();
				return;
			}
			
			int platformType = ((PlatformConfig)platforms.get(platformIndex)).getPlatform();
			String appID = ((PlatformConfig)platforms.get(platformIndex)).getAppId();
			String slotID = ((PlatformConfig)platforms.get(platformIndex)).getSlotId();	
			pendingAd = null;
	
			isAdPending = false;
			switch (platformType) {
			case 1:
				// Type 1 uses the banner's own slotId, not the slot_id from the config entry.
				pendingAd = new SlotBannerAd(bannerView.getContext(), getBannerSize(), new Object[] { this.slotId });
				break;
			case 2:				
				pendingAd = new WebBannerAd(bannerView.getContext(), getBannerSize(), new Object[] { slotID });
				break;
			case 3:
				pendingAd = new DirectBannerAd(bannerView.getContext(), getBannerSize(), new Object[] { appID });
				break;
			case 4:
				pendingAd = new ExternalBannerAd(bannerView.getContext(), getBannerSize(), new Object[] { appID, slotID });
				break;
			case 5:
				if (AdUtils.hasPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE"))
					pendingAd = new StorageBannerAd(bannerView.getContext(), getBannerSize(), new Object[] { appID, slotID });
				break;
			}
			
			// Advanced before pendingAd is used, so the fallback calls below move on to the next
			// entry. An unmatched type, or type 5 without storage permission, leaves pendingAd
			// null; the exception that follows is caught and handled the same way.
			platformIndex++;
			
			if (pendingAd.enabled) {
				pendingAd.setAdListener(new AdEventListener(this));
				View adView = pendingAd.getView();
				// The view stays hidden in the container until showAdView makes it visible.
				adView.setVisibility(View.GONE);
				adContainer.addView(adView);				
				loadedAds.add(pendingAd);
				pendingAd.load();
			}
			else {
				pendingAd = null;
				loadNextPlatform();
			}
		}
		catch (Exception ex) {
			loadNextPlatform();
		}
	}
	
	void showPendingAd() {
		try {
			
			// Destroys the previous ad unless it is the one about to be shown.
			if (currentAd != null && !currentAd.equals(pendingAd))
				currentAd.destroy();
			
			// Removing the new ad first keeps it out of the destroy loop that clears the other
			// loaded candidates.
			loadedAds.remove(pendingAd);
			currentAd = pendingAd;
				
			for (BaseBannerAd ad : (List<BaseBannerAd>)loadedAds) {
				ad.destroy();
			}
			
			loadedAds.clear();
		}
		catch (Exception ex) {
		}
	}
			
	void startEntranceAnimation() {
		// Rotates the container in from -90 degrees around its centre.
		Animation rotateAnimation = new RotateInAnimation(-90, 0, bannerWidthPx / 2, bannerHeightPx / 2, 0, true);
		// The pivot is the centre in pixels, taken from the fields updateSize sets.
		rotateAnimation.setDuration(800);
		adContainer.startAnimation(rotateAnimation);
	}
	
	public MVPAdsBannerSize getBannerSize() {
		return this.bannerSize;
	}

	/**
	 * Fetches the platform list for slotId into platforms, and resets platformIndex so the next
	 * loadNextPlatform pass starts from the first entry.
	 */
	void getData() {
		platformIndex = 0;
		
		try {
			// Wait up to two seconds for the utilities to become ready.
			while (AdUtils.isReady == false && this.lastLoadTime + 2000 >= new Date().getTime()) {
			}
						
			// The request carries ad type 1 and the banner's size in dp, not pixels.
			requestBody = AdRequestBuilder.build(bannerView.getContext(), 1, this.getBannerWidth(), this.getBannerHeight());
			HttpResponse response = AdUtils.httpPost("https://sdk.ads.example/plat/" + slotId, requestBody);
			String responseResult = "";
			
			// On a non-200 status the last saved config is used instead; it is stored as an
			// encoded key, a slash, then the ciphertext, and is split at the first slash.
			if (response.getStatusCode() != 200) { 
				AdLog.info(String.format("Ad request failed[%d]", response.getStatusCode()));
				String savedConfig = AdUtils.readFile(bannerView.getContext(), configPath);
				
				try {
					if (savedConfig.isEmpty() == false) {
						Crypto crypto = Crypto.create(Crypto.decodeBytes(savedConfig.substring(0, savedConfig.indexOf("/"))));
						responseResult = crypto.decrypt(savedConfig.substring(savedConfig.indexOf("/") + 1));
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			else {
				responseResult = response.getBody();
			}

			// Whether fresh or restored, the config is encrypted again and written back in the
			// same key/ciphertext layout, so a later failed request can reuse it.
			if (responseResult.isEmpty() == false) {
				try {
					Crypto crypto = Crypto.create(new byte[0]);	
					String result = Crypto.encodeBytes(crypto.getKey()) + "/" + crypto.encrypt(responseResult);
					AdUtils.writeFile(bannerView.getContext(), configPath, result);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				
				// json   
				JSONTokener jsonParser = new JSONTokener(responseResult);
				 
			    try {
					// 将JSONTokener对象转换成 JsonObject对象
					JSONObject person = (JSONObject) jsonParser.nextValue();
				    // refresh_interval, transition_type and platforms are required; a missing key
				    // throws JSONException, which is logged and leaves platforms unchanged.
				    refreshInterval =  person.getInt("refresh_interval");    
				    int transitionType =  person.getInt("transition_type");
				    JSONArray platformsArray = person.getJSONArray("platforms");
				    platforms.clear();
				    for (int i = 0; i < platformsArray.length(); i++) {
				    	PlatformConfig platformConfig = new PlatformConfig();
				    	JSONObject platformObject = (JSONObject)platformsArray.get(i);
				    	// platform is read as a string and parsed; a non-numeric value throws
				    	// NumberFormatException, which is not a JSONException and lands in the
				    	// outer catch.
				    	platformConfig.setPlatform(Integer.parseInt(platformObject.getString("platform")));
				    	platformConfig.setAppId(platformObject.getString("app_id"));
				    	platformConfig.setSlotId(platformObject.getString("slot_id"));
				    	platforms.put(i, platformConfig);
			        }
				    
					// The handler is signalled only after platforms has been fully rebuilt.
					Message message = new Message();
					handler.sendMessage(message);
				} 
				catch (JSONException ex) {
					ex.printStackTrace();
					AdLog.logException(ex);
				} 
			}
			else {
				// With no config at all, the load ends and the next attempt is scheduled one
				// refreshInterval from now.
				this.isLoading = false;
				nextRefreshTime = new Date().getTime() + refreshInterval * 1000;
				
				AdLog.info("Have no enable Platform!");
			}			
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Marks a load as started and makes the refresh due now. The refresh thread is created and
	 * started only on the first call and reused afterwards. An empty slotId only logs a warning.
	 */
	public void loadAd() {
		try {
			if (slotId.isEmpty())
				AdLog.warn("Your SlotID is empty, create banner ad failed!");
			else {
				this.lastLoadTime = new Date().getTime();
				this.isLoading = true;
				nextRefreshTime = new Date().getTime();
				
				if (this.refreshThread == null) {
					this.refreshThread = new RefreshThread(this);
					this.refreshThread.start();
				}
			}
		}
		catch (Exception ex) {
		}
	}
	
	public void setAdsBannerListener(MVPAdsBannerListener bannerListener) {
		this.listener = bannerListener;
	}
	
	public void setBannerSize(MVPAdsBannerSize adSize) {
		this.bannerSize = adSize;
	}
}
