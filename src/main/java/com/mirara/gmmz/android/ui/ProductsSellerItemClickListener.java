/*
 * Opens a tapped seller's buy URL in ActivityWebView with an empty title, logging an analytics
 * click first.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.mirara.gmmz.android.bean.Products;
import com.mirara.gmmz.android.bean.Products.Sellers;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class ProductsSellerItemClickListener implements AdapterView.OnItemClickListener {
	
	final FragmentProductsInfo fragment;
	ProductsSellerItemClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is cast directly, so the adapter must return a Products.Sellers at every
		// position. Sellers whose buy URL is null are ignored.
		Products.Sellers sellers = (Products.Sellers) parent.getAdapter().getItem(position);
		if (sellers.getBuyUrl() != null) {
			UmengAnalysisUtils.ClickEvent(fragment.getActivity(), "商家比价-购买链接跳转");
			ActivityWebView.openURL(fragment.getActivity(), sellers.getBuyUrl(), "");
		}
	}
}
