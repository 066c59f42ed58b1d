/*
 * Shows one ad inside a WebView and carries out what the user taps in it. loadAd builds a request
 * payload and starts a fetch thread, and getData posts that payload to the slot endpoint, fills
 * the shared AdData and sends the outcome as a Message to messageHandler. loadHtml renders
 * returned content, and showBanner fires the impression tracker, sizes and reveals the view and
 * notifies the listener. Tapped links go through handleUrl, where dispatchUrl picks an action by
 * the link's scheme prefix, and a successful dispatch fires the click tracker.
 */
package com.telbelix.ads.mobivans;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.telbelix.ads.AdActivity;
import com.telbelix.ads.DownLoadService;
import com.telbelix.ads.Listeners.MVPAdsBannerListener;
import com.telbelix.ads.util.AdLog;
import com.telbelix.ads.util.AdRequestBuilder;
import com.telbelix.ads.util.AdUtils;
import com.telbelix.ads.util.GeoFactory;
import com.telbelix.ads.util.GeoPoint;
import com.telbelix.ads.util.HttpResponse;
import com.qq.e.comm.DownloadService;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class MVPWebView
        extends WebView
{

    public MVPWebView(Context context)
    {
        // Sets only defaults and leaves the context field unset, so methods that read context
        // depend on the three-argument constructor having been used.
        super(context);
        viewWidth = 0;
        viewHeight = 0;
        adData = new AdData();
        viewType = 1;
        bannerListener = new BannerListenerAdapter(this);
        loadThread = new AdDataFetchThread(this);
        messageHandler = new AdMessageHandler(this);
    }

    public MVPWebView(Context context, int i, String s)
    {
        this(context);
        this.context = context;
        slotId = s;
        viewType = i;
        ViewSize size;
        // A type of 1 means banner, so it gets the fixed 320x50 request size; any other value is
        // treated as interstitial and sends 0x0.
        if(i == 1)
            size = ViewSize.Banner;
        else
            size = ViewSize.Interstitial;
        setSize(size);
        initSettings();
    }

    boolean handleUrl(String s)
    {
        // The click tracker is fired and onClick is reported only when an action was actually
        // started; a link that fails or is not recognised reports nothing.
        boolean flag = dispatchUrl(s);
        if(flag)
        {
            loadTask = new AdLoadTask(this, adData.getClickTracker(), adHtml);
            (new Thread(loadTask)).start();
            bannerListener.onClick();
        }
        return flag;
    }
    public static boolean isPackageInstalled(Context context, String packageName) {  
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);  
        List<String> pName = new ArrayList<String>();  
        // A null package list leaves pName empty, so the result is false.
        if (pinfo != null) {  
            for (int i = 0; i < pinfo.size(); i++) {  
                String pn = pinfo.get(i).packageName;  
                pName.add(pn);
            }  
        }  
        return pName.contains(packageName);
       }

    void initSettings()
    {
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The view stays hidden until showBanner makes it visible after an ad has loaded.
        setVisibility(View.GONE);
        setBackgroundColor(0);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollContainer(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(new AdWebViewClient(this));
        setFocusableInTouchMode(false);
    }

    // Checks whether this app declares the named component; i selects activities (PackageManager.GET_ACTIVITIES) or services (PackageManager.GET_SERVICES)
    boolean isComponentRegistered(int i, String s)
    {
        boolean flag1;
label0:
        {
            // The flag starts true and is reset to false only when the loops finish without a
            // match; a match breaks out of label0 and skips that reset.
            flag1 = true;
            PackageInfo packageinfo;
            try
            {
                packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), i);
                // Only the activity and service flags are scanned; any other flag value returns
                // false.
                switch(i)
                {
                default:
                    break;

                case PackageManager.GET_ACTIVITIES:
                    if(packageinfo.activities == null)
                        break;
                    ActivityInfo aactivityinfo[] = packageinfo.activities;
                    int i1 = aactivityinfo.length;
                    int j1 = 0;
                    do
                    {
                        if(j1 >= i1)
                            break;
                        ActivityInfo activityinfo1 = aactivityinfo[j1];
                        if(!activityinfo1.name.equals(s))
                        {
                            j1++;
                            continue;
                        }
                        break label0;
                    } while(true);
                    break;

                case PackageManager.GET_SERVICES:
                    if(packageinfo.services == null)
                        break;
                    ServiceInfo aserviceinfo[] = packageinfo.services;
                    int k1 = aserviceinfo.length;
                    int l1 = 0;
                    while(l1 < k1) 
                    {
                        ServiceInfo serviceinfo1 = aserviceinfo[l1];
                        if(!serviceinfo1.name.equals(s))
                        {
                            l1++;
                        } else
                        {
                            break label0;
                        }
                    }
                    break;
                }
            }
            catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
            {
                // A missing own package counts as not registered.
                return false;
            }
            flag1 = false;
        }
        return flag1;
    }

    protected void loadHtml(String s)
    {
        // An empty string is reported to the listener as a load failure instead of rendering a
        // blank page.
        if(s.isEmpty())
        {
            reportLoadFailed("NO AD!");
            return;
        }
        try
        {
            loadData(s, "text/html", "UTF-8");
        }
        catch(Exception exception)
        {
            // Rendering errors are only printed, so the listener gets no failure callback for
            // them.
            exception.printStackTrace();
        }
    }

    void reportLoadFailed(String s)
    {
        bannerListener.onLoadFailed(this, s);
    }

    // Starts the action behind an ad link, chosen by its scheme prefix
    boolean dispatchUrl(String s)
    {
        boolean flag =true;
        try {
		String s1 = s.substring(s.indexOf(":") + 1);
		Intent intent = null;
		url = s1;
		// Computed up front, but only the "mvp-http-in:" branch reads it.
		boolean flag1 = isComponentRegistered(PackageManager.GET_ACTIVITIES, AdActivity.class.getName());
		if (s.startsWith("mvp-dl:"))
			intent = parseLinkIntent(url);
		else if (!s.startsWith("mvp-http:") && !s.startsWith("mvp-app:")) {
			// "mvp-http-in:" and "mvp-app-in:" do not match the plain prefixes above, because a
			// hyphen, not a colon, follows "mvp-http" and "mvp-app".
			if (s.startsWith("mvp-app-in:")) {
				if (isComponentRegistered(PackageManager.GET_SERVICES,
						DownLoadService.class.getName())) {
					Intent serviceIntent = new Intent(context, DownLoadService.class);
					serviceIntent.putExtra("url", url);
					context.startService(serviceIntent);
					// Hands the URL to the download service and returns without building an
					// activity intent.
					return true;
				} else {
					AdLog.log("Have not register DownloadService!");
					return false;
				}
			} else {
				if (s.startsWith("mvp-http-in:")) {
					if (!flag1) {
						AdLog.log("Have not register AdActivity!");
						return false;
					}
					intent = new Intent();
					intent.setClass(context, AdActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url", url);
				} else if (s.startsWith("sms:")
						|| s.startsWith("mvp-sms")) {
					// The "sms:" scheme is put back in front of the stripped target, so
					// "mvp-sms:123" becomes "sms:123".
					intent = new Intent("android.intent.action.SENDTO",
							Uri.parse((new StringBuilder("sms:")).append(url).toString()));
				} else if (s.startsWith("mailto:")
						|| s.startsWith("mvp-mailto")) {
					intent = new Intent("android.intent.action.SENDTO",
							Uri.parse((new StringBuilder("mailto:")).append(url).toString()));
				} else if (s.startsWith("tel:")
						|| s.startsWith("mvp-tel:")) {
					// Instead of dialling directly, this shows a dialog with the stripped number
					// appended, and the two listeners handle the buttons; it returns true before
					// any choice is made.
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
					builder.setTitle("\u63D0\u793A");
					builder.setMessage((new StringBuilder(
							"\u662F\u5426\u786E\u5B9A\u62E8\u6253")).append(
							url).append("?").toString());
					builder.setPositiveButton("\u786E\u5B9A",
							new DialogConfirmListener(this));
					builder.setNegativeButton("\u53D6\u6D88",
							new DialogCancelListener(this));
					builder.create().show();
					return true;
				} else if (s.startsWith("mvp-geo:")) {
					// Expects "lat,lng"; for example, "mvp-geo:30.5,114.3" gives points 30.5 and
					// 114.3, and a missing comma or a non-numeric part throws into the catch, so
					// the result is false.
					String points[] = url.split(",");
					GeoPoint point = GeoFactory.convert(Double.parseDouble(points[0]),Double.parseDouble(points[1]));
					// Map targets are tried in order: the first installed map package, then the
					// second, then the third, and otherwise a web geocoder page.
					if (hasGoogleMaps()) {
						intent = new Intent("android.intent.action.VIEW",Uri.parse((new StringBuilder("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=")).append(url).toString()));
						intent.addFlags(0);
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
					} else if (isPackageInstalled(context, "com.baidu.BaiduMap")) {
						String s2 = (new StringBuilder(
								"intent://map/marker?location=")).append(
								point.toString()).append(
								"&title=%20&content=%20#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end")
								.toString();
						intent = Intent.getIntent(s2);
					} else if (isPackageInstalled(context, "com.autonavi.minimap")) {
						// This app is given the raw coordinates from the link, while the other
						// branches use the converted GeoPoint.
						String lat = url.substring(0, url.indexOf(","));
						String lng = url.substring(url.indexOf(",") + 1);
						String Amap = (new StringBuilder(
								"androidamap://viewMap?sourceApplication=%20&poiname=%20&lat=")).append(
								lat).append("&lon=").append(lng).append(
								"&dev=0").toString();
						intent = new Intent("android.intent.action.VIEW", Uri.parse(Amap));
					} else {
						intent = new Intent("android.intent.action.VIEW",
								Uri.parse((new StringBuilder(
										"http://api.map.baidu.com/geocoder?location=")).append(
										point.toString()).append(
										"&output=html").toString()));
					}
				}
			}
		} else {
			intent = new Intent("android.intent.action.VIEW", Uri
					.parse(url));
		}
		// A matched prefix that built no intent, or any prefix that is not recognised, leaves
		// intent null and returns false.
		if (intent != null) {
			context.startActivity(intent);
			flag = true;
		} else {
			flag = false;
		}
					
		} catch (Exception e) {
			// Any failure in parsing, lookup or startActivity turns into false rather than an
			// exception.
			flag = false;
		}

		return flag;
    }

    private static Intent parseLinkIntent(String s) throws URISyntaxException
    {
        // Parses the full intent URI given after the "mvp-dl:" prefix.
        Intent intent = Intent.parseUri(s, 0);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and the selector leaves resolution to intent filters, and
        // BROWSABLE limits it to activities that accept links from a browser.
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    public boolean hasGoogleMaps()
    {
    	boolean found = false;
    	try {
    		// Throws NameNotFoundException when the package is absent, so found stays false.
    		context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
    		found = true;
    	} catch (PackageManager.NameNotFoundException _e) {
    	}
        return found;
    }

    public void destroy()
    {
		try {
			// Pending callbacks for both workers are dropped; any exception here is ignored so
			// that super.destroy always runs.
			removeCallbacks(loadThread);
			removeCallbacks(loadTask);
			stopLoading();
			removeAllViews();
		} catch (Exception localException) {
		}
		super.destroy();
    }

    public void loadAd()
    {
        // The built payload is kept in adHtml and reused as the POST body in getData and for the
        // tracker tasks.
        adHtml = AdRequestBuilder.build(context, viewType, viewWidth, viewHeight);
        // A Thread can be started only once, so after the first load a fresh fetch thread is
        // created for each call.
        if(loadThread.getState() != Thread.State.NEW)
            loadThread = new AdDataFetchThread(this);
        loadThread.start();
    }

    void getData()
    {
        String s = "http://sdk.svc.adnetwork.example/slot/";
        HttpResponse httpresponse = AdUtils.request((new StringBuilder(String.valueOf(s))).append(slotId).toString(), adHtml);
        Message message = new Message();
        // Starts as a failure (-1) and becomes 0 only after every required field has parsed.
        message.what = -1;
        if(httpresponse.getStatusCode() != 200)
        {
        	String Type = "";
            if(viewType == 1)
                Type = "Banner";
            else
                Type = "Interstitial";
            // For example, a banner slot answered with 404 sends "MVP Banner Request failed[404]".
            message.obj = String.format("MVP %s Request failed[%d]",Type, Integer.valueOf(httpresponse.getStatusCode()));
            messageHandler.sendMessage(message);
            return;
        }
        if(httpresponse.getBody().isEmpty())
        {
            message.obj = "MVP Can not get AD info,Please check SlotID!";
            messageHandler.sendMessage(message);
            return;
        }
        try
        {
            // A body that is not a JSON object fails the cast and takes the parse-failure path.
            JSONObject jsonobject = (JSONObject)(new JSONTokener(httpresponse.getBody())).nextValue();
            adData.setId(jsonobject.getString("id"));
            adData.setImpTracker(jsonobject.getString("imp_tracker"));
            adData.setClickTracker(jsonobject.getString("click_tracker"));
            adData.setContent(jsonobject.getString("content"));
            // Optional fields are written only when present, so an absent one keeps the value left
            // in adData by an earlier load.
            if(!jsonobject.isNull("dl"))
            {
                adData.setDownloadLink(jsonobject.getString("dl"));
            }
            if(!jsonobject.isNull("info"))
            {
                adData.setInfo(jsonobject.getString("info"));
            }
            if(!jsonobject.isNull("bg_alp"))
            {
                adData.setBackgroundAlpha((float)jsonobject.getDouble("bg_alp"));
            }
            // A missing or non-integer w or h fails the whole parse even after the other fields
            // were set.
            adData.setWidth(jsonobject.getInt("w"));
            adData.setHeight(jsonobject.getInt("h"));
            message.what = 0;
            message.obj = adData.getContent();
            messageHandler.sendMessage(message);
            return;
        }
        catch(Exception exception)
        {
            AdLog.logException(exception);
            message.what = -1;
            message.obj = "MVP Can not parse AD info!";
            messageHandler.sendMessage(message);
        }
    }

    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Dropping move and scroll events keeps the ad content from scrolling, while taps still
        // reach the WebView.
        if(motionevent.getAction() == MotionEvent.ACTION_MOVE || motionevent.getAction() == MotionEvent.ACTION_SCROLL)
            return false;
        else
            return super.onTouchEvent(motionevent);
    }

    public void setBannerListener(MVPAdsBannerListener mvpadsbannerlistener)
    {
        bannerListener = mvpadsbannerlistener;
    }

    public void setSize(ViewSize viewsize)
    {
        switch(viewsize)
        {
        // No other ViewSize values exist, so this branch is unreachable.
        default:
            return;

        case Banner:
            viewWidth = 320;
            viewHeight = 50;
            return;

        case Interstitial:
            viewWidth = 0;
            viewHeight = 0;
            break;
        }
    }

    void showBanner()
    {
        loadTask = new AdLoadTask(this, adData.getImpTracker(), adHtml);
        (new Thread(loadTask)).start();
        // Needs layout parameters from a parent; the server width and height are in dp, and 50 dp
        // is added to the height, so w=320 and h=50 give 320 by 100 dp.
        getLayoutParams().width = AdUtils.dpToPx(getContext(), adData.getWidth());
        getLayoutParams().height = AdUtils.dpToPx(getContext(), 50 + adData.getHeight());
        setVisibility(View.VISIBLE);
        bannerListener.onLoaded(this);
    }

    /**
     * Holds the request payload from AdRequestBuilder, not the ad markup.
     */
    String adHtml;
    int viewWidth;
    int viewHeight;
    String slotId;
    AdData adData;
    /**
     * 1 for banner, any other value for interstitial.
     */
    int viewType;
    /**
     * Target of the most recently dispatched link, with its scheme prefix removed.
     */
    String url;
    MVPAdsBannerListener bannerListener;
    Thread loadThread;
    AdLoadTask loadTask;
    Context context;
    Handler messageHandler;

    public enum ViewSize
    {
 
	  Banner,
	   Interstitial
    }
}
