/*
 * Wraps one ad element from the ad library so the player can follow its playback and handle
 * clicks. createFromAdElementMime copies the click URL, duration and media URL and creates an
 * AdStatusManager for that element. The lifecycle methods forward to that manager and do nothing
 * if it was never created. onAdClicked opens the given URL and then reports the click.
 */
package com.lecloud.ad.types;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lecloud.ad.WebViewActivity;
import com.letv.adlib.managers.status.ad.AdStatusManager;
import com.letv.adlib.sdk.types.AdElementMime;

import java.io.Serializable;

public class BaseAdElement implements Serializable {
    private static final long serialVersionUID = 1L;
    public String sid;
    public String vid;
    public String pid;
    public String text;
    public int index;

    public String streamURL;

    public String localPath;

    private String shortPath;

    public int isRequestOffline;

    public int clickShowType;

    private AdElementMime mAdElementMime;

    public int mediaFileType;
    public String mediaFileUrl;
    public int duration;
    public String textEx;
    public int errCode = -1;
    public boolean hadExposed = false;
    private String clickUrl;

    private AdStatusManager mAdStatusManager;

    /**
     * Returns this, so a new element can be built and filled in one expression, as AdManager does.
     */
    public BaseAdElement createFromAdElementMime(AdElementMime adElement) {

        this.mAdElementMime = adElement;
        this.clickUrl = adElement.getClickThrough();
        this.duration = adElement.duration;
        this.mediaFileUrl = adElement.mediaFileUrl;

        mAdStatusManager = new AdStatusManager(adElement);

        return this;
    }

    public String getClickThrough() {
        return this.clickUrl;
    }

    /**
     * Returns true for every mediaFileType except 5. The field is not set by
     * createFromAdElementMime, so it keeps its default of 0 unless a caller assigns it.
     */
    public boolean isComplexAD() {
        if (mediaFileType != 5) {
            return true;
        }
        return false;
    }

    /**
     * Reads the wrapped element's clickShowType, so createFromAdElementMime must have been called
     * first. Type 2 opens the URL in the in-app WebViewActivity, and any other value uses an
     * ACTION_VIEW intent.
     */
    public void onAdClicked(Context context, String url) {
        if (mAdElementMime.clickShowType == 2) {
            try {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "广告");
                intent.putExtra("url", url);
                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
        // The click is reported only after an intent has been started; an exception from the
        // fallback or the else branch skips this report.
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdClicked();
        }
    }

    public void onAdLoadError() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdLoadError();
        }
    }

    public void onAdPaused() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdPaused();
        }
    }

    public void onAdPlayComplete() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdPlayComplete();
        }
    }

    public void onAdPlayStart() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdPlayStart();
        }
    }

    public void onAdResumed() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdResumed();
        }
    }

    @Override
    public String toString() {
        // Gives Object's default class-name-and-hash form, not the element's fields.
        return super.toString();
    }
}
