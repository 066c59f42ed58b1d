/*
 * Lets a WebView report whether it can still scroll up or down by comparing its scroll offset with
 * the top and with the scaled content height.
 */
package com.mirara.gmmz.android.lib.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context) {
		super(context);
	}

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean canScrollVertical(int direction) {

		if (direction < 0) {
			return !isReadyForPullStart();
		} else {
			return !isReadyForPullEnd();
		}
	}

	protected boolean isReadyForPullEnd() {
		float exactContentHeight = (float) Math.floor(getContentHeight()
				* getScale());
		Log.d("tt", "getScrollY()=DOWN==>" + getScrollY());
		Log.d("tt", "exactContentHeight=DOWN==>" + exactContentHeight);
		// For example, content 1000 tall at scale 1.5 gives 1500, so a view 800 tall is at the
		// bottom once getScrollY() reaches 700.
		return getScrollY() >= (exactContentHeight - getHeight());

	}

	protected boolean isReadyForPullStart() {
		Log.d("tt", "getScrollY()=UP==>" + getScrollY());
		return getScrollY()==0;
	}
}
