/*
 * Handles two header taps on the product page. A tap on the intro text posts an open event on the
 * bus carrying the product's Chinese and English names, price and full intro text. A tap on the
 * product image opens its URL in the full-screen image viewer.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class FragmentProductsInfoNew$IntroHeaderClickListener implements View.OnClickListener {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$IntroHeaderClickListener(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == this.fragment.mProductInfoTextHeader) {
			UmengAnalysisUtils.ClickEvent(this.fragment.getActivity(), "产品详情-更多产品介绍");
			// The event is tagged with the hosting activity's hashCode; the analytics click is
			// logged before the event is sent.
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent event = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent(this.fragment.getActivity().hashCode());
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder dataHolder = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder();
			dataHolder.titleCH = this.fragment.mProductsNameCH.getText().toString();
			dataHolder.priceStr = this.fragment.mProductsHeader.price.getText().toString();
			// The full intro comes from the header's tag, not its shown text; if no tag has been
			// set, toString on null throws NullPointerException.
			dataHolder.jianjieStr = this.fragment.mProductInfoTextHeader.getTag().toString();
			dataHolder.englishTitle = this.fragment.mProductsNameEN.getText().toString();
			event.isOpen = true;
			event.dataHolder = dataHolder;
			BusProvider.getInstance().post(event);
		} else if (v == this.fragment.mProductsHeader.src) {
			Object mTag = this.fragment.mProductsHeader.src.getTag();
			// With no tag, the tap does nothing; otherwise the viewer gets the URL both as the
			// current image and as a one-item list.
			if (mTag != null) {
				String url = mTag.toString();
				UIHelper.openBigTouchImage(this.fragment.getActivity(), url, new String[] { url });
			}
		}
	}
}
