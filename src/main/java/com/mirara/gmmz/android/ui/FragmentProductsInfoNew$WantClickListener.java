/*
 * Any tap on the want button starts the fragment's "wanted" toggle request.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

class FragmentProductsInfoNew$WantClickListener implements View.OnClickListener {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$WantClickListener(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.doWantedNetWork();
	}
}
