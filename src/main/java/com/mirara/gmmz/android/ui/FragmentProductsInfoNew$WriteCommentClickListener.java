/*
 * Opens the write-comment screen only for a logged-in user and sends everyone else to the login
 * screen. The click is logged for analytics only on the logged-in path.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class FragmentProductsInfoNew$WriteCommentClickListener implements View.OnClickListener {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$WriteCommentClickListener(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppContext.getInstance().isLogin()) {
			ActivityLogin.open(this.fragment.getActivity());
		} else {
			UmengAnalysisUtils.ClickEvent(this.fragment.getActivity(), "产品详情-写点评");
			// The fragment starts the screen with request code 1 and mPd, so the result comes back
			// to the fragment's onActivityResult with that code.
			ActivityProductsWriteCommentNew.openForResult(this.fragment, 1, this.fragment.mPd);
		}
	}
}
