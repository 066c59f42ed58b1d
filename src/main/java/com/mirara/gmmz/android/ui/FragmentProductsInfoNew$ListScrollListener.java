/*
 * Watches the comment list's scrolling for two jobs. On each scroll it records the first visible
 * row and shows the pinned tab bar only once the list has passed layoutNum. When scrolling stops
 * with the last row on screen, it asks the fragment to load the next page of comments.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.fendanor.utils.OSVersionUtils;

class FragmentProductsInfoNew$ListScrollListener implements AbsListView.OnScrollListener {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$ListScrollListener(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 是否已滑到最后一个item,包括LastViewItem
		if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount) && visibleItemCount != totalItemCount) {
			lastItemVisible = true;
		} else {
			lastItemVisible = false;
		}
		// The comment-list callback reads this value to decide whether to move the list back to
		// the tab bar after new data arrives.
		this.fragment.FirstVisibleItem_new = firstVisibleItem;
		// Above layoutNum the in-list tab bar is on screen, so the pinned copy is hidden. The
		// checks only switch between VISIBLE and INVISIBLE, so a bar set to GONE elsewhere is left
		// alone.
		if (firstVisibleItem < this.fragment.layoutNum) {
			if (this.fragment.mChangeHeader.topChangeView.getVisibility() == View.VISIBLE) {
				this.fragment.mChangeHeader.topChangeView.setVisibility(View.INVISIBLE);
			}
		} else {
			if (this.fragment.mChangeHeader.topChangeView.getVisibility() == View.INVISIBLE) {
				this.fragment.mChangeHeader.topChangeView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && !OSVersionUtils.hasHoneycomb()) {
		}
		// Paging waits for the idle state, so a single stop at the end sends one request instead
		// of one per scroll frame.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisible) {
			this.fragment.doLoadMorePing();
		}
	}

	/**
	 * Set on every onScroll call and read when the scroll state changes.
	 */
	boolean lastItemVisible = false;

}
