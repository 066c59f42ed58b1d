package com.mirara.gmmz.android.ui;

import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.lib.xlistview.XListView.IXListViewListener;

class FragmentProductsInfoNew$1 implements XListView.IXListViewListener {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$1(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Pull-to-refresh reloads the product data; load-more is deliberately left empty here.
	 */
	@Override
	public void onRefresh() {
		this.this$0.doRefreshData();
	}

	@Override
	public void onLoadMore() {
	}
}
