/*
 * A ViewPager that decides whether to take a gesture by comparing horizontal and vertical distance
 * from the down point. A move at least as vertical as it is horizontal stays with the children.
 * Otherwise ViewPager's own interception decides.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 分类页的 ViewPager: 只在横向滑动明显大于纵向时才拦截手势, 页内的纵向列表照常滚动.
 */
public class GestateViewPager extends ViewPager {

	private float mDownX;
	private float mDownY;

	public GestateViewPager(Context context) {
		super(context);
	}

	public GestateViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// ViewPager still sees DOWN so it can record the start of a later drag, but DOWN
			// itself is never intercepted.
			super.onInterceptTouchEvent(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// For example, a move 10 px right and 30 px down gives dx 10 <= dy 30, so the child
			// keeps it.
			if (dx <= dy) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
