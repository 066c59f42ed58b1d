/*
 * Switches the seller price-compare block between the full allSellers list and the shorter
 * selleresList. It also swaps which of the check-more and pack-up buttons is shown, keyed on the
 * tapped view's id.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.R;

class FragmentProductsInfoNew$SellerExpandClickListener implements View.OnClickListener {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$SellerExpandClickListener(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_more_seller:
			// With only one seller there is nothing to expand, so it shows a "no more sellers"
			// toast and keeps check-more visible.
			if (this.fragment.sellersNumber == 1) {
				UIHelper.showAppToast(this.fragment.getActivity(), "没有更多的商家了！");
				this.fragment.checkmore.setVisibility(View.VISIBLE);
			} else {
				this.fragment.setShopsPriceCompare(this.fragment.sellersNumber, this.fragment.allSellers);
				this.fragment.checkmore.setVisibility(View.GONE);
				this.fragment.packUp.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.pack_up:
			// Packing up redraws with selleresList and brings check-more back, undoing the expand
			// branch.
			this.fragment.setShopsPriceCompare(this.fragment.sellersNumber, this.fragment.selleresList);
			this.fragment.packUp.setVisibility(View.GONE);
			this.fragment.checkmore.setVisibility(View.VISIBLE);
			break;
		}

	}

}
