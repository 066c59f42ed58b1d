/*
 * Opens a product list for a tapped tag. It uses openAsClassInit when the adapter marks the
 * position as a class tag, otherwise openAsGongXiaoInit, each with a one-element id array and the
 * tag text as the title.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.AdapterView;

class ProductsTagItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentProductsInfo fragment;

	ProductsTagItemClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires the list's adapter to be FragmentProductsInfo$ProductsTagAdapter.
		FragmentProductsInfo$ProductsTagAdapter adapter = (FragmentProductsInfo$ProductsTagAdapter) parent.getAdapter();
		boolean classTag = adapter.isClassTag(position);
		String tagId = adapter.getTagId(position);
		String title = adapter.getItem(position);
		if (classTag) {
			ActivityProdcutsList.openAsClassInit(fragment.getActivity(), new String[] { tagId }, title);
		} else {
			ActivityProdcutsList.openAsGongXiaoInit(fragment.getActivity(), new String[] { tagId }, title);
		}
	}
}
