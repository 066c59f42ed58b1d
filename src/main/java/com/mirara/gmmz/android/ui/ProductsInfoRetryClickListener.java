/*
 * Calls fragment.doWantedNetWork on each click of the view it is registered on.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

class ProductsInfoRetryClickListener implements View.OnClickListener {
	final FragmentProductsInfo fragment;
	ProductsInfoRetryClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.doWantedNetWork();
	}

}
