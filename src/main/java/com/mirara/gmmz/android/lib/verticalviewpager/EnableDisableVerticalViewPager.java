/*
 * Reuses setEnabled as the swipe lock. While it is off, both touch entry points return false
 * without ever passing the event to the pager.
 */
package com.mirara.gmmz.android.lib.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁住手势翻页的上下翻页器: setEnabled(false) 后只能由代码翻页.
 */
public class EnableDisableVerticalViewPager extends VerticalViewPager {

	private boolean mSwipeEnabled = true;

	public EnableDisableVerticalViewPager(Context context) {
		super(context);
	}

	public EnableDisableVerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mSwipeEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false without calling super means the pager neither intercepts children's
		// touches nor starts a drag.
		return mSwipeEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSwipeEnabled && super.onTouchEvent(ev);
	}
}
