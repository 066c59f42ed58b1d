/*
 * Watches the product list's scrolling. It shows the top copy of the condition bar once the list
 * is scrolled far enough down, and it asks the fragment to load more comments when scrolling stops
 * with the last row on screen.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.AbsListView;

import com.fendanor.utils.OSVersionUtils;

class ProductsInfoScrollListener implements AbsListView.OnScrollListener {

	final FragmentProductsInfo fragment;
	boolean lastItemVisible;

	ProductsInfoScrollListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
		lastItemVisible = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True when the last row is on screen and the list does not fit entirely. For example,
		// first=20, visible=5, total=25 gives true, while first=0, visible=8, total=8 gives false,
		// so a list that fits on screen never triggers load-more.
		lastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)
				&& (visibleItemCount != totalItemCount);

		// Once the first visible position reaches 12, topChangeView is shown; below that it is
		// hidden. Visibility is changed only when it differs from the target.
		if (firstVisibleItem >= 12) {
			if (fragment.mChangeHeader.topChangeView.getVisibility() == View.INVISIBLE) {
				fragment.mChangeHeader.topChangeView.setVisibility(View.VISIBLE);
			}
		} else {
			if (fragment.mChangeHeader.topChangeView.getVisibility() == View.VISIBLE) {
				fragment.mChangeHeader.topChangeView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == SCROLL_STATE_FLING && !OSVersionUtils.hasHoneycomb()) {

		}

		// Load-more fires only when scrolling comes to rest, not on every onScroll call.
		if (scrollState == SCROLL_STATE_IDLE) {
			if (lastItemVisible) {
				fragment.doLoadMorePing();
			}
		}
	}

}
