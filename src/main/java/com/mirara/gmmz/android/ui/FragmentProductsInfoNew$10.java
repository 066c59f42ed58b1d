package com.mirara.gmmz.android.ui;

import android.view.View;

class FragmentProductsInfoNew$10 implements View.OnClickListener {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$10(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onClick(View v) {
		this.this$0.doWantedNetWork();
	}
}
