/*
 * A WebView that reports every scroll-position change to a single optional callback. Setting a new
 * callback replaces the old one, and setting null stops the reports.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView
{
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public ObservableWebView(final Context context)
    {
        super(context);
    }

    public ObservableWebView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    public void destroy() {
    	super.destroy();
    }
    public OnScrollChangedCallback getOnScrollChangedCallback()
    {
        return mOnScrollChangedCallback;
    }
    
    @Override
    public void loadUrl(String url) {
    	super.loadUrl(url);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new horizontal and vertical offsets are passed on, after the superclass has
        // handled the change; the old offsets are dropped.
        if (mOnScrollChangedCallback != null) mOnScrollChangedCallback.onScroll(l, t);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback)
    {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * Receives the new left and top scroll offsets in pixels.
     */
    public interface OnScrollChangedCallback
    {
        public abstract void onScroll(int l, int t);
    }

}
