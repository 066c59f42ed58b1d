/*
 * Posts an OPEN event on the event bus for the condition picker. The event says which condition
 * column was tapped and which position is currently selected there.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.utils.BusProvider;

class ProductsInfoChangeClickListener implements View.OnClickListener {
	final FragmentProductsInfo fragment;

	ProductsInfoChangeClickListener(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentConditionsWithBtn.FragmentProductsConditions_Event event = new FragmentConditionsWithBtn.FragmentProductsConditions_Event();
		event.mCurrentOption = FragmentConditionsWithBtn.FragmentProductsConditions_Event.Options.OPEN;
		// Each column has a plain view and a top view, so both are checked. Flags "1", "0" and "2"
		// pair with the fen, fu and year positions.
		if (v == fragment.mChangeHeader.fen || v == fragment.mChangeHeader.topFen) {
			event.flag = "1";
			event.selectPosition = fragment.mCondition_fen_position;
		} else if (v == fragment.mChangeHeader.fu || v == fragment.mChangeHeader.topFu) {
			event.flag = "0";
			event.selectPosition = fragment.mCondition_fu_position;
		} else if (v == fragment.mChangeHeader.old || v == fragment.mChangeHeader.topOld) {
			event.flag = "2";
			event.selectPosition = fragment.mCondition_year_position;
		}
		// A click from any other view still posts the event, with flag and selectPosition left at
		// their defaults.
		BusProvider.getInstance().post(event);
	}
}
