/*
 * Connects the list's pull-to-refresh gesture to doRefreshData.
 */
package com.mirara.gmmz.android.ui;

import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.lib.xlistview.XListView.IXListViewListener;

class FragmentProductsInfoNew$RefreshListener implements XListView.IXListViewListener {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$RefreshListener(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		this.fragment.doRefreshData();
	}

	/**
	 * The list's own load-more hook does nothing, because paging is started by the scroll
	 * listener's doLoadMorePing.
	 */
	@Override
	public void onLoadMore() {
	}
}
