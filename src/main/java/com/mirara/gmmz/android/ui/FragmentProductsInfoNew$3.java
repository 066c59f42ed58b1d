package com.mirara.gmmz.android.ui;

import android.util.Log;
import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.Products;

class FragmentProductsInfoNew$3 implements NetRequest.NetRequestCallback {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$3(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		// Callbacks that arrive after the fragment has left its activity are dropped, since there
		// is nowhere to show toasts or views.
		if (this.this$0.getActivity() != null) {
			failed.toastFailStr(this.this$0.getActivity());
			// An invisible list means this was the first load behind the full-screen progress, so
			// that progress is hidden; otherwise only the refresh header stops.
			if (this.this$0.mListView.getVisibility() == View.INVISIBLE) {
				this.this$0.hideAppProgress();
			} else {
				this.this$0.mListView.stopRefresh();
			}
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		if (this.this$0.getActivity() != null) {
			if (this.this$0.mListView.getVisibility() == View.INVISIBLE) {
				this.this$0.mListView.setEnabled(true);
				this.this$0.mListView.setVisibility(View.VISIBLE);
			} else {
				this.this$0.mListView.stopRefresh();
			}
			this.this$0.mProducts = (Products) result;
			Log.d("tttt", "想用数==" + this.this$0.mProducts.getPwc() + "-----用过数==" + this.this$0.mProducts.getPuc());
			this.this$0.setProductsViewData(this.this$0.mProducts);
			// Each successful product load also reloads the comment list.
			this.this$0.doUpdatePingLun(FragmentProductsInfoNew$Options.REFRESH);
		}
	}
}
