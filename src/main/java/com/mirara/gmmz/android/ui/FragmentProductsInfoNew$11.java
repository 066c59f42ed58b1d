package com.mirara.gmmz.android.ui;

import android.view.View;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class FragmentProductsInfoNew$11 implements View.OnClickListener {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$11(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onClick(View v) {
		if (!AppContext.getInstance().isLogin()) {
			ActivityLogin.open(this.this$0.getActivity());
		} else {
			UmengAnalysisUtils.ClickEvent(this.this$0.getActivity(), "产品详情-写点评");
			ActivityProductsWriteCommentNew.openForResult(this.this$0, 1, this.this$0.mPd);
		}
	}
}
