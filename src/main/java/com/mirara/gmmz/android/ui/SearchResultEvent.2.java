package com.mirara.gmmz.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendanor.utils.UIHelper;

/**
 * Shows a toast when the result fragment reports no matching products. It is registered only
 * between onResume and onPause.
 */
class SearchResultEvent extends BroadcastReceiver{

	final ActivityProdcutsNewList activity;
	
	SearchResultEvent(ActivityProdcutsNewList activityProdcutsNewList){
		super();
		this.activity = activityProdcutsNewList;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing event type reads as -1. Only the no-result type triggers the toast.
		if(intent.getIntExtra(FragmentProductsSearchResult.EVENT_TYPE_KEY, -1) == FragmentProductsSearchResult.EVENT_TYPE_NORESULT){
			UIHelper.showAppToast(activity, "亲，没有符合条件的产品哟~");
		}
	}

}
