/*
 * Calls fragment.doUsedNetWork on each click of the view it is registered on.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

class ProductsUsedClickListener implements View.OnClickListener {

	final FragmentProductsInfo fragment;

	ProductsUsedClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.doUsedNetWork();
	}

}
