/*
 * Picks a splash ad network from a cached, encrypted config and starts that network's loader in
 * the given container. The constructor decrypts the cached file, fills platforms through
 * parseConfig, shows the entry at platformIndex and then starts a ConfigLoadTask. When there is no
 * usable cache it only starts the task. Errors in choosing or starting a loader go to
 * adTimeoutListener.
 */
package com.telbelix.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.telbelix.ads.Listeners.MVPAdsSplashListener;
import com.telbelix.ads.util.AdLog;
import com.telbelix.ads.util.AdUtils;
import com.telbelix.ads.util.Crypto;
import com.telbelix.ads.util.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class MVPAdsSplashAd
{

    public MVPAdsSplashAd(Activity activity1, ViewGroup viewgroup, String s, MVPAdsSplashListener mvpadssplashlistener)
    {
        appId = "";
        configPath = "";
        platforms = new HashMap();
        timeout = 0L;
        platformIndex = 0;
        handler = new SplashMessageHandler(this);
        adTimeoutListener = new SplashTimeoutListener(this);
        activity = activity1;
        appId = s;
        container = viewgroup;
        listener = mvpadssplashlistener;
        // The cached config lives at <filesDir>/MVPSplashConfig.
        configPath = (new StringBuilder(String.valueOf(activity1.getFilesDir().getPath()))).append("/").append("MVPSplashConfig").toString();
        String s1 = "";
        String s2 = AdUtils.readFile(activity1, configPath);
        try
        {
            if(!s2.isEmpty())
            {
                // Cached config: key part before the first '/', encrypted payload after it
                String s3 = s2.substring(0, s2.indexOf("/"));
                // With no '/' in the file, substring(0, -1) throws, s1 stays empty and the network
                // path below is taken.
                String s4 = s2.substring(1 + s2.indexOf("/"));
                s1 = Crypto.withKey(Crypto.decodeKey(s3)).decrypt(s4);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // The task gets true when nothing has been shown yet and false after the cached config was
        // already used to show an ad.
        if(s1.isEmpty())
        {
            (new ConfigLoadTask(this)).execute(new Boolean[] {
                Boolean.valueOf(true)
            });
            return;
        } else
        {
            parseConfig(s1);
            showCurrentPlatform();
            (new ConfigLoadTask(this)).execute(new Boolean[] {
                Boolean.valueOf(false)
            });
            return;
        }
    }

    void showCurrentPlatform()
    {
        String s;
        try
        {
            // A missing index yields null, and the resulting exception is reported through
            // onAdFailed.
            PlatformConfig platformconfig = (PlatformConfig)platforms.get(Integer.valueOf(platformIndex));
            int i = platformconfig.getPlatform();
            s = platformconfig.getAppId();
            String s1 = platformconfig.getSlotId();
            // Only platform codes 4 and 5 start a loader; any other code silently shows nothing.
            switch(i)
            {
            case 4:
                new SplashPlatformAdLoader(activity, new Object[] {
                    s, s1
                }, container, adTimeoutListener);
                return;

            case 5:
                new SplashPlatformAdLoaderAlt(activity, new Object[] {
                    s, s1
                }, container, adTimeoutListener);
                return;
            }
        }
        catch(Exception exception)
        {
            adTimeoutListener.onAdFailed(String.valueOf(exception));
            return;
        }
    }

    void parseConfig(String s)
    {
        JSONTokener jsontokener = new JSONTokener(s);
        try
        {
            JSONArray jsonarray = ((JSONObject)jsontokener.nextValue()).getJSONArray("platforms");
            for(int i = 0; i < jsonarray.length(); i++)
            {
                PlatformConfig platformconfig = new PlatformConfig();
                JSONObject jsonobject = (JSONObject)jsonarray.get(i);
                // Platform codes arrive as strings and are parsed to int.
                platformconfig.setPlatform(Integer.parseInt(jsonobject.getString("platform")));
                platformconfig.setAppId(jsonobject.getString("app_id"));
                platformconfig.setSlotId(jsonobject.getString("slot_id"));
                // Keys are array positions starting at 0, which is what platformIndex refers to.
                platforms.put(Integer.valueOf(i), platformconfig);
            }

        }
        catch(JSONException jsonexception)
        {
            // Entries parsed before a JSON error stay in the map.
            jsonexception.printStackTrace();
            AdLog.log(jsonexception.getMessage());
        }
    }

    Activity activity;
    String appId;
    ViewGroup container;
    MVPAdsSplashListener listener;
    String configPath;
    /**
     * Maps the position in the config array to its PlatformConfig.
     */
    Map platforms;
    long timeout;
    int platformIndex;
    Handler handler;
    MVPAdsSplashListener adTimeoutListener;


}
