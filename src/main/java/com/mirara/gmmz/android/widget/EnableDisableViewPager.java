/*
 * A ViewPager whose setEnabled also switches finger paging. When disabled, both touch methods
 * return false without reaching ViewPager, so pages change only from code.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手指滑动翻页的 ViewPager: setEnabled(false) 后只能由代码 setCurrentItem 切页.
 */
public class EnableDisableViewPager extends ViewPager {

	private boolean mSwipeEnabled = true;

	public EnableDisableViewPager(Context context) {
		super(context);
	}

	public EnableDisableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mSwipeEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuit: while disabled, ViewPager never sees the event and cannot start a drag.
		return mSwipeEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSwipeEnabled && super.onTouchEvent(ev);
	}
}
