/*
 * Opens the detail screen for a tapped comment through openForResult with request code 999, so the
 * result returns to the fragment.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mirara.gmmz.android.bean.ProductsInfoComment;

class ProductsCommentItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentProductsInfo fragment;

	ProductsCommentItemClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductsInfoComment pingLun = (ProductsInfoComment) parent.getAdapter().getItem(position);
		// Rows whose adapter item is null are ignored, so nothing opens for them.
		if (pingLun != null) {
			String pingLunid = pingLun.getCd();

			// Reads fragment.mProducts, which ProductsDetailCallback sets only after the detail
			// request succeeds, so the product must already be loaded when a comment is tapped.
			String productsDetailUrl = fragment.mProducts.getPd();
			String title = "点评-" + fragment.mProducts.getPe();
			ActivityProdcutInfoCommentInfo.openForResult(fragment, 999,
					title, pingLunid, null, productsDetailUrl);
		}
	}
}
