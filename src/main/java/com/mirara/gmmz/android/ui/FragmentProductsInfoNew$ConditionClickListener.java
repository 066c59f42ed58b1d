/*
 * Handles clicks on the comment section's header, where each button exists twice: once in the list
 * header and once in the pinned top bar, and both copies lead to the same action. The three filter
 * buttons post an OPEN event on the bus, carrying a flag and the last selected position for that
 * filter. The three tab buttons clear cached adapters, animate the indicator, show or hide the
 * filter bars and set fragment.type. They then call doUpdatePingLun(CHANGE), and the comment-list
 * callback builds the list from that type.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.BusProvider;

class FragmentProductsInfoNew$ConditionClickListener implements View.OnClickListener {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$ConditionClickListener(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The event is built on every click, but only the three filter branches post it.
		FragmentConditionsWithBtn.FragmentProductsConditions_Event event = new FragmentConditionsWithBtn.FragmentProductsConditions_Event();
		event.mCurrentOption = FragmentConditionsWithBtn.FragmentProductsConditions_Event.Options.OPEN;
		// The flags "0", "1" and "2" go with mCondition_fu_position, mCondition_fen_position and
		// mCondition_year_position, so the opened conditions panel starts at that filter's current
		// choice.
		if (v == this.fragment.mChangeHeader.linea_fuzhi_products || v == this.fragment.mChangeHeader.top_linea_fuzhi_products) {
			event.flag = "0";
			event.selectPosition = this.fragment.mCondition_fu_position;
			BusProvider.getInstance().post(event);
		} else if (v == this.fragment.mChangeHeader.linea_pingfen_products || v == this.fragment.mChangeHeader.top_linea_pingfen_products) {
			event.flag = "1";
			event.selectPosition = this.fragment.mCondition_fen_position;
			BusProvider.getInstance().post(event);
		} else if (v == this.fragment.mChangeHeader.linea_old_products || v == this.fragment.mChangeHeader.top_linea_old_products) {
			event.flag = "2";
			event.selectPosition = this.fragment.mCondition_year_position;
			BusProvider.getInstance().post(event);
		}
		// 全部点评
		else if (v == this.fragment.mChangeHeader.all_comment || v == this.fragment.mChangeHeader.top_all_comment) {
			// Switching tabs nulls the other tabs' adapters and mAdapter (the shown tab's) so the
			// comment callback attaches a fresh one. The filter bars show only on the all-comments tab.
			this.fragment.mAdapter = null;
			this.fragment.likeAdapter = null;
			this.fragment.articalAdapter = null;
			this.fragment.dispatchAnimator("fu");
			this.fragment.down_layout.setVisibility(View.VISIBLE);
			this.fragment.down_layout_top.setVisibility(View.VISIBLE);
			// type must be set before doUpdatePingLun, because the comment-list callback reads it
			// to choose the adapter.
			this.fragment.type = "1";
			this.fragment.doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);
		} else if (v == this.fragment.mChangeHeader.top_relate_product || v == this.fragment.mChangeHeader.relate_product) {
			// 相关产品
			this.fragment.mAdapter = null;
			this.fragment.articalAdapter = null;
			this.fragment.dispatchAnimator("fen");
			this.fragment.down_layout.setVisibility(View.GONE);
			this.fragment.down_layout_top.setVisibility(View.GONE);
			this.fragment.type = "2";
			// pcdy becomes the text before the first colon of the first getPcy() entry, for
			// example "12:abc" gives "12". It is null when getPcy() returns null.
			if (this.fragment.mProducts.getPcy() != null) {
				for (int i = 0; i < this.fragment.mProducts.getPcy().length; i++) {
					String[] index = this.fragment.mProducts.getPcy()[0].split(":");
					this.fragment.pcdy = index[0];
				}
			} else {
				this.fragment.pcdy = null;
			}
			String[] index = this.fragment.mProducts.getPcy();
			this.fragment.doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);
		} else if (v == this.fragment.mChangeHeader.recomment_artical || v == this.fragment.mChangeHeader.top_recomment_artical) {
			// 相关晒图文章
			this.fragment.likeAdapter = null;
			this.fragment.mAdapter = null;
			this.fragment.dispatchAnimator("old");
			this.fragment.down_layout.setVisibility(View.GONE);
			this.fragment.down_layout_top.setVisibility(View.GONE);
			this.fragment.type = "3";
			this.fragment.doUpdatePingLun(FragmentProductsInfoNew$Options.CHANGE);
		}
	}
}
