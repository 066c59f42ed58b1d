package com.mirara.gmmz.android.ui;

import android.view.View;

class FragmentProductsInfoNew$10 implements View.OnClickListener {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$10(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.doWantedNetWork();
	}
}
