package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.R;

class FragmentProductsInfoNew$17 implements View.OnClickListener {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$17(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onClick(View v) {
		// With sellersNumber 1 there are no more sellers, so the button stays visible. Otherwise
		// allSellers is listed, and packing up re-renders selleresList and restores the button.
		switch (v.getId()) {
		case R.id.check_more_seller:
			if (this.this$0.sellersNumber == 1) {
				UIHelper.showAppToast(this.this$0.getActivity(), "没有更多的商家了！");
				this.this$0.checkmore.setVisibility(View.VISIBLE);
			} else {
				this.this$0.setShopsPriceCompare(this.this$0.sellersNumber, this.this$0.allSellers);
				this.this$0.checkmore.setVisibility(View.GONE);
				this.this$0.packUp.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.pack_up:
			this.this$0.setShopsPriceCompare(this.this$0.sellersNumber, this.this$0.selleresList);
			this.this$0.packUp.setVisibility(View.GONE);
			this.this$0.checkmore.setVisibility(View.VISIBLE);
			break;
		}

	}

}
