/*
 * A vertical scroll view that leaves sideways drags to its children. It records where each touch
 * starts, and once a move has gone further sideways than up or down, it declines to intercept.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 包着横向 ViewPager 的 ScrollView: 横向滑动时不拦截, 交给里面的 ViewPager.
 */
public class PagerScrollView extends ScrollView {

	private float mDownX;
	private float mDownY;

	public PagerScrollView(Context context) {
		super(context);
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Compares total travel from the down point, not the last step; when travel is equal
			// both ways, the scroll view's own rule decides.
			if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
