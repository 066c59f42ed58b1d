/*
 * Listens for FragmentProductsSearchResult broadcasts and shows a toast in the given activity when
 * EVENT_TYPE_NORESULT arrives. Intents without the type extra read -1 and are ignored.
 * ActivityProdcutsList registers a new receiver in each onResume.
 */
package com.mirara.gmmz.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendanor.utils.UIHelper;

 class SearchResultEvent extends BroadcastReceiver {

	final Context activity;

	SearchResultEvent(ActivityProdcutsList activity) {
		this.activity = activity;

	}

	SearchResultEvent(ActivityProdcutsNewList activityProdcutsNewList){
		super();
		this.activity = activityProdcutsNewList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int noresult = intent
				.getIntExtra(
						FragmentProductsSearchResult.EVENT_TYPE_KEY,
						-1);
		if (noresult == FragmentProductsSearchResult.EVENT_TYPE_NORESULT) {
			UIHelper.showAppToast(activity, "亲，没有符合条件的产品哟~");
		}
	}

}
