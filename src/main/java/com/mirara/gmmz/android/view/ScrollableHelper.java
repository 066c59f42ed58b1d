/*
 * Holds the page currently in front and asks it for its scrolling view. isTop reports whether that
 * view can still scroll up, and smoothScrollBy passes leftover scroll on to it according to its
 * view type.
 */
package com.mirara.gmmz.android.view;

import android.view.View;

/**
 * 记住当前页里可滚动的那个视图, 回答它是否已滚到顶(ScrollableLayout 据此决定手势给头部还是给列表).
 */
public class ScrollableHelper {

	/** 首页各分页实现它, 交出自己的列表视图. */
	public interface ScrollableContainer {
		View getScrollableView();
	}

	private ScrollableContainer mCurrentScrollableContainer;

	public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
		this.mCurrentScrollableContainer = scrollableContainer;
	}

	public ScrollableContainer getCurrentScrollableContainer() {
		return mCurrentScrollableContainer;
	}

	private View getScrollableView() {
		if (mCurrentScrollableContainer == null) {
			return null;
		}
		return mCurrentScrollableContainer.getScrollableView();
	}

	/**
	 * 当前列表是否在顶部; 没有列表(页面还没建好)时算在顶部.
	 */
	public boolean isTop() {
		View view = getScrollableView();
		if (view == null) {
			return true;
		}
		// canScrollVertically(-1) is false when the content cannot move any further toward its
		// start, which means it is at the top.
		return !view.canScrollVertically(-1);
	}

	/** 把头部收起后剩下的甩动速度交给列表. */
	public void smoothScrollBy(int velocityY, int distance, int duration) {
		View view = getScrollableView();
		// AbsListView scrolls by distance over duration, while the other three types fling with
		// the velocity; any other view type, or no view, is left alone.
		if (view instanceof android.widget.AbsListView) {
			((android.widget.AbsListView) view).smoothScrollBy(distance, duration);
		} else if (view instanceof android.widget.ScrollView) {
			((android.widget.ScrollView) view).fling(velocityY);
		} else if (view instanceof android.support.v7.widget.RecyclerView) {
			((android.support.v7.widget.RecyclerView) view).fling(0, velocityY);
		} else if (view instanceof android.webkit.WebView) {
			((android.webkit.WebView) view).flingScroll(0, velocityY);
		}
	}
}
