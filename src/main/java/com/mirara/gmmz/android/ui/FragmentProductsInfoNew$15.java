package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

/**
 * Result of the wanted toggle. It mirrors the used toggle: local counts change only when ee is
 * "1", and other codes are shown as errors.
 */
class FragmentProductsInfoNew$15 implements NetRequest.NetRequestCallback {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$15(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		if (this.this$0.getActivity() != null) {
			// The spinner hides and the button takes taps again so the user can retry.
			this.this$0.mWriteHeader.want_p.setVisibility(View.INVISIBLE);
			this.this$0.mWriteHeader.re_wantuse_new.setClickable(true);
			failed.toastFailStr(this.this$0.getActivity());
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		if (this.this$0.getActivity() != null) {
			this.this$0.mWriteHeader.want_p.setVisibility(View.INVISIBLE);
			this.this$0.mWriteHeader.re_wantuse_new.setClickable(true);
			ProductsMarkUsed mCollect = (ProductsMarkUsed) result;
			if (mCollect.getEe().equals("1")) {

				// 如果点击之前是已经想用了，执行取消想用操作
				if (this.this$0.mProducts.isWanted()) {
					// 数字--
					int wantedCount = Integer.parseInt(this.this$0.mProducts.getPwc());
					// Decrement stops at zero. parseInt throws if the stored count is not numeric.
					if (wantedCount > 0) {
						wantedCount--;
					}
					this.this$0.mProducts.setPwc(wantedCount + "");

					this.this$0.mWriteHeader.changeViewToNoWant(this.this$0.mProducts.getPwc());
					this.this$0.mProducts.setWanted(false);
					UIHelper.showAppToast(this.this$0.getActivity(), "取消想用成功");
				} else {
					// Marking wanted also clears a used mark and lowers its count, so the two
					// marks never both hold locally.
					this.this$0.mProducts.setWanted(true);
					// 数字++
					int wantedCount = Integer.parseInt(this.this$0.mProducts.getPwc()) + 1;
					this.this$0.mProducts.setPwc(wantedCount + "");

					this.this$0.mWriteHeader.changeViewToWanted(wantedCount + "");
					UIHelper.showAppToast(this.this$0.getActivity(), "添加想用成功");
					// 如果点击之前是已经用过了，执行取消用过操作
					if (this.this$0.mProducts.isUsed()) {
						int usedCount = Integer.parseInt(this.this$0.mProducts.getPuc());
						if (usedCount > 0) {
							usedCount--;
						}
						this.this$0.mProducts.setPuc(usedCount + "");

						this.this$0.mWriteHeader.changeViewToNoUsed(this.this$0.mProducts.getPuc());
						this.this$0.mProducts.setUsed(false);
					}
				}
			} else {
				UIHelper.showEEErorr(this.this$0.getActivity(), mCollect.getEe());
			}
		}
	}
}
