package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class FragmentProductsInfoNew$13 implements View.OnClickListener {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$13(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onClick(View v) {
		// Posts an open event keyed by the activity's hash code. The names and price come from the
		// visible views, and the full intro text comes from the header's tag.
		if (v == this.this$0.mProductInfoTextHeader) {
			UmengAnalysisUtils.ClickEvent(this.this$0.getActivity(), "产品详情-更多产品介绍");
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent event = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent(this.this$0.getActivity().hashCode());
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder dataHolder = new FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder();
			dataHolder.titleCH = this.this$0.mProductsNameCH.getText().toString();
			dataHolder.priceStr = this.this$0.mProductsHeader.price.getText().toString();
			dataHolder.jianjieStr = this.this$0.mProductInfoTextHeader.getTag().toString();
			dataHolder.englishTitle = this.this$0.mProductsNameEN.getText().toString();
			event.isOpen = true;
			event.dataHolder = dataHolder;
			BusProvider.getInstance().post(event);
		} else if (v == this.this$0.mProductsHeader.src) {
			Object mTag = this.this$0.mProductsHeader.src.getTag();
			if (mTag != null) {
				String url = mTag.toString();
				UIHelper.openBigTouchImage(this.this$0.getActivity(), url, new String[] { url });
			}
		}
	}
}
