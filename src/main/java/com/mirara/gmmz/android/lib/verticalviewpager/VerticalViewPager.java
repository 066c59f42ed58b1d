/*
 * Makes the horizontal ViewPager page vertically. Incoming touches are remapped with the axes
 * swapped and rescaled before ViewPager sees them. A page transformer then cancels each page's
 * horizontal offset and shifts it vertically instead. In onInterceptTouchEvent the event is
 * swapped back afterwards, so children that receive it still see the real coordinates.
 */
package com.mirara.gmmz.android.lib.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager: 把触摸的横纵坐标对换交给 ViewPager 处理, 再用页面变换把横向排布画成纵向.
 */
public class VerticalViewPager extends ViewPager {

	/** 翻页监听(与 ViewPager 的同形). */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The true argument reverses the drawing order of the pages; overscroll glow is turned
		// off.
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private static class VerticalPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			// Pages more than one page away are made invisible.
			if (position < -1 || position > 1) {
				view.setAlpha(0);
			} else {
				view.setAlpha(1);
				// 抵消横向位移, 改成纵向
				view.setTranslationX(view.getWidth() * -position);
				// E.g. on a 1080x1920 page at position 0.5, translationX -540 cancels the pager's
				// half-width shift and translationY 960 moves the page half a height down.
				view.setTranslationY(position * view.getHeight());
			}
		}
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Before layout the sizes are 0; the event is left as is to avoid dividing by zero.
		if (width <= 0 || height <= 0) {
			return ev;
		}
		// Coordinates are swapped as fractions of each axis so the point stays inside the view
		// when width differs from height; e.g. y 960 of 1920 becomes x at half the width.
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// 坐标已对换, dx 即纵向位移: 页内可纵向滚动的列表/网页先滚
		if (checkV && v instanceof ExtendedListView) {
			return ((ExtendedListView) v).canScrollVertical(-dx);
		}
		if (checkV && v instanceof ExtendedWebView) {
			return ((ExtendedWebView) v).canScrollVertical(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Applying the swap twice gives back the original point, so children that get this event
		// after a false return see it unchanged.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The event is left swapped here, since the pager itself handles it.
		return super.onTouchEvent(swapXY(ev));
	}
}
