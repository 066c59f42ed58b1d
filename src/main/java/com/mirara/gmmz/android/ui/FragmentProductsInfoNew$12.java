package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.BusProvider;

class FragmentProductsInfoNew$12 implements View.OnClickListener {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$12(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	/**
	 * Each control exists twice, once in the list header and once in the pinned top header, so
	 * both copies are matched and behave alike.
	 */
	@Override
	public void onClick(View v) {
		FragmentConditionsWithBtn.FragmentProductsConditions_Event event = new FragmentConditionsWithBtn.FragmentProductsConditions_Event();
		event.mCurrentOption = FragmentConditionsWithBtn.FragmentProductsConditions_Event.Options.OPEN;
		// Flags "0", "1" and "2" pick which condition list to open. Each event carries that list's
		// last chosen position so the picker reopens on it.
		if (v == this.this$0.mChangeHeader.linea_fuzhi_products || v == this.this$0.mChangeHeader.top_linea_fuzhi_products) {
			event.flag = "0";
			event.selectPosition = this.this$0.mCondition_fu_position;
			BusProvider.getInstance().post(event);
		} else if (v == this.this$0.mChangeHeader.linea_pingfen_products || v == this.this$0.mChangeHeader.top_linea_pingfen_products) {
			event.flag = "1";
			event.selectPosition = this.this$0.mCondition_fen_position;
			BusProvider.getInstance().post(event);
		} else if (v == this.this$0.mChangeHeader.linea_old_products || v == this.this$0.mChangeHeader.top_linea_old_products) {
			event.flag = "2";
			event.selectPosition = this.this$0.mCondition_year_position;
			BusProvider.getInstance().post(event);
		}
		// 全部点评
		else if (v == this.this$0.mChangeHeader.all_comment || v == this.this$0.mChangeHeader.top_all_comment) {
			// Switching tabs nulls the other tabs' adapters and mAdapter (the shown tab's) so the
			// comment callback attaches a fresh one. The filter bars show only on the all-comments tab.
			this.this$0.mAdapter = null;
			this.this$0.likeAdapter = null;
			this.this$0.articalAdapter = null;
			this.this$0.dispatchAnimator("fu");
			this.this$0.down_layout.setVisibility(View.VISIBLE);
			this.this$0.down_layout_top.setVisibility(View.VISIBLE);
			this.this$0.type = "1";
			this.this$0.doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);
		} else if (v == this.this$0.mChangeHeader.top_relate_product || v == this.this$0.mChangeHeader.relate_product) {
			// 相关产品
			this.this$0.mAdapter = null;
			this.this$0.articalAdapter = null;
			this.this$0.dispatchAnimator("fen");
			this.this$0.down_layout.setVisibility(View.GONE);
			this.this$0.down_layout_top.setVisibility(View.GONE);
			this.this$0.type = "2";
			// pcdy becomes the part before the first colon of the first pcy entry, so "x:y" gives
			// "x". It is null when the product has no pcy.
			if (this.this$0.mProducts.getPcy() != null) {
				for (int i = 0; i < this.this$0.mProducts.getPcy().length; i++) {
					String[] index = this.this$0.mProducts.getPcy()[0].split(":");
					this.this$0.pcdy = index[0];
				}
			} else {
				this.this$0.pcdy = null;
			}
			String[] index = this.this$0.mProducts.getPcy();
			this.this$0.doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);
		} else if (v == this.this$0.mChangeHeader.recomment_artical || v == this.this$0.mChangeHeader.top_recomment_artical) {
			// 相关晒图文章
			this.this$0.likeAdapter = null;
			this.this$0.mAdapter = null;
			this.this$0.dispatchAnimator("old");
			this.this$0.down_layout.setVisibility(View.GONE);
			this.this$0.down_layout_top.setVisibility(View.GONE);
			this.this$0.type = "3";
			this.this$0.doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);
		}
	}
}
