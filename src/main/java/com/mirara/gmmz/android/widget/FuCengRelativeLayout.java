/*
 * A RelativeLayout overlay that consumes every touch. onInterceptTouchEvent always returns true,
 * so children never get events. onTouchEvent always returns true after letting RelativeLayout
 * handle the event, which is where a set OnClickListener fires.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 盖在页面上的引导浮层: 显示时吞掉所有触摸, 下面的页面收不到; 点击交给自己的 OnClickListener(通常是关掉浮层).
 */
public class FuCengRelativeLayout extends RelativeLayout {

	public FuCengRelativeLayout(Context context) {
		super(context);
	}

	public FuCengRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuCengRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The super call is what turns a tap into a click. Its result is ignored, so even without
		// a click listener the touch never reaches views underneath.
		super.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 浮层上的子控件也不响应, 整个浮层只作一次点击
		return true;
	}
}
