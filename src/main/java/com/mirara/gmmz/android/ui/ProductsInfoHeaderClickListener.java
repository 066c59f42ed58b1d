/*
 * Handles clicks on two header views. The product text header logs an analytics event and posts an
 * open event carrying the product's titles, price and introduction. The product image opens its
 * URL through UIHelper.openBigTouchImage.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class ProductsInfoHeaderClickListener implements View.OnClickListener {
	final FragmentProductsInfo fragment;

	ProductsInfoHeaderClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == fragment.mProductInfoTextHeader) {
			UmengAnalysisUtils.ClickEvent(fragment.getActivity(), "产品详情-更多产品介绍");
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent event = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent(fragment
					.getActivity().hashCode());
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder holder = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder();
			holder.titleCH = fragment.mProductsNameCH.getText().toString();
			holder.priceStr = fragment.mProductsHeader.price.getText().toString();
			// The introduction text comes from the header view's tag, not its displayed text, so
			// that tag must be set before this click.
			holder.jianjieStr = fragment.mProductInfoTextHeader.getTag().toString();
			holder.englishTitle = fragment.mProductsNameEN.getText().toString();

			event.isOpen = true;
			event.dataHolder = holder;
			BusProvider.getInstance().post(event);
		} else if (v == fragment.mProductsHeader.src) {
			// The image URL is read from the view's tag; while no tag is set, a click does
			// nothing.
			Object tag = fragment.mProductsHeader.src.getTag();
			if (tag != null) {
				String url = tag.toString();

				// The single URL is passed both as the image to open and as a one-element list.
				UIHelper.openBigTouchImage(fragment.getActivity(), url, new String[] { url });

			}
		}
	}
}
