package com.mirara.gmmz.android.ui;

import com.mirara.gmmz.android.lib.newquickaction3d.QuickAction;

class ActivitySearch$1 implements QuickAction.OnActionItemClickListener {

	final ActivitySearch search;

	ActivitySearch$1(ActivitySearch s) {
		search = s;
	}

	@Override
	public void onItemClick(QuickAction source, int pos, int actionId) {
		// Ids come from the ActionItems built in initQuckAction; any other id is ignored.
		if (actionId == 1) {
			search.switchToProductsSearch();
		} else if (actionId == 2)
			search.switchToTalkSearch();
	}
}
