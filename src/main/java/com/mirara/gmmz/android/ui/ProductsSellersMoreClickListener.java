/*
 * Switches the seller price comparison between an expanded and a collapsed list by rebuilding it
 * through setShopsPriceCompare, and swaps which of checkmore and packUp is visible.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.R;

class ProductsSellersMoreClickListener implements View.OnClickListener {
	final FragmentProductsInfo fragment;
	ProductsSellersMoreClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.begin_pop:
			// When sellersNumber is 1, nothing is expanded: a toast is shown and the more button
			// stays visible.
			if(fragment.sellersNumber == 1){
				UIHelper.showAppToast(fragment.getActivity(), "没有更多的商家了！");
				fragment.checkmore.setVisibility(View.VISIBLE);
			}else{
				fragment.setShopsPriceCompare(fragment.sellersNumber, fragment.allSellers);
				fragment.checkmore.setVisibility(View.GONE);
				fragment.packUp.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.packup_pop:
			// Collapsing rebuilds from selleresList with the same sellersNumber that expanding
			// passes alongside allSellers.
			fragment.setShopsPriceCompare(fragment.sellersNumber, fragment.selleresList);
			fragment.packUp.setVisibility(View.GONE);
			fragment.checkmore.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

}
