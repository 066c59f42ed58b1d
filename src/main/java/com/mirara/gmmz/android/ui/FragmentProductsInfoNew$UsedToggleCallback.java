/*
 * Handles the response to toggling the "used" mark. Whether the request succeeds or fails, it
 * hides used_p and makes re_useafter_new clickable again. On success it reads mProducts.isUsed()
 * to learn which way the toggle went, then updates the flag, the used count string and the header.
 * Marking as used also clears a "wanted" mark, which mirrors WantedToggleCallback.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

class FragmentProductsInfoNew$UsedToggleCallback implements NetRequest.NetRequestCallback {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$UsedToggleCallback(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		if (this.fragment.getActivity() != null) {
			this.fragment.mWriteHeader.used_p.setVisibility(View.INVISIBLE);
			this.fragment.mWriteHeader.re_useafter_new.setClickable(true);
			failed.toastFailStr(this.fragment.getActivity());
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		if (this.fragment.getActivity() != null) {
			this.fragment.mWriteHeader.used_p.setVisibility(View.INVISIBLE);
			this.fragment.mWriteHeader.re_useafter_new.setClickable(true);
			ProductsMarkUsed mCollect = (ProductsMarkUsed) result;
			if (mCollect.getEe().equals("1")) {

				// 如果点击之前是已经用过了，执行取消用过操作
				if (this.fragment.mProducts.isUsed()) {
					// 数字--
					int usedCount = Integer.parseInt(this.fragment.mProducts.getPuc());
					// The count never goes below zero: "0" stays "0", and "5" becomes "4".
					if (usedCount > 0) {
						usedCount--;
					}
					this.fragment.mProducts.setPuc(usedCount + "");

					this.fragment.mWriteHeader.changeViewToNoUsed(this.fragment.mProducts.getPuc());
					this.fragment.mProducts.setUsed(false);
					UIHelper.showAppToast(this.fragment.getActivity(), "取消用过成功");
				} else {
					this.fragment.mProducts.setUsed(true);
					// 数字++
					int usedCount = Integer.parseInt(this.fragment.mProducts.getPuc()) + 1;
					this.fragment.mProducts.setPuc(usedCount + "");

					this.fragment.mWriteHeader.changeViewToUsed(usedCount + "");
					UIHelper.showAppToast(this.fragment.getActivity(), "添加用过成功");
					// 如果之前是想用，执行取消想用操作
					if (this.fragment.mProducts.isWanted()) {
						// 数字--
						int wantedCount = Integer.parseInt(this.fragment.mProducts.getPwc());
						if (wantedCount > 0) {
							wantedCount--;
						}
						this.fragment.mProducts.setPwc(wantedCount + "");

						this.fragment.mWriteHeader.changeViewToNoWant(this.fragment.mProducts.getPwc());
						this.fragment.mProducts.setWanted(false);
					}
				}
			} else {
				// For any other getEe() value, the counts and flags stay unchanged.
				UIHelper.showEEErorr(this.fragment.getActivity(), mCollect.getEe());
			}
		}
	}
}
