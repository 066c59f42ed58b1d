/*
 * Forwards the XListView pull-to-refresh gesture to fragment.doRefreshData. ProductsDetailCallback
 * calls stopRefresh on the list when it is already visible.
 */
package com.mirara.gmmz.android.ui;

import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.lib.xlistview.XListView.IXListViewListener;

class ProductsInfoRefreshListener implements XListView.IXListViewListener {

	final FragmentProductsInfo fragment;
	ProductsInfoRefreshListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		
		fragment.doRefreshData();
		
	}

	@Override
	public void onLoadMore() {
		
	}

}
