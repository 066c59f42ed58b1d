/*
 * Routes the write-comment button. Users who are not logged in are sent to the login screen;
 * logged-in users open the write screen with request code 1 and fragment.mPd.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

class ProductsInfoWriteCommentClickListener implements View.OnClickListener {

	final FragmentProductsInfo fragment;

	ProductsInfoWriteCommentClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppContext.getInstance().isLogin()) {
			// 若未登录，显示登录页面
			ActivityLogin.open(fragment.getActivity());
		} else {
			// The analytics click is recorded only for logged-in users.
			UmengAnalysisUtils.ClickEvent(fragment.getActivity(),
					"产品详情-写点评");
			ActivityProductsWriteComment.openForResult(fragment,
					1, fragment.mPd);
		}
	}

}
