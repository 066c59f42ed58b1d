/*
 * Passes load-more from the recycler view to the fragment's handler as a LOAD_MORE message;
 * pull-down is left empty, so it starts no load.
 */
package com.mirara.gmmz.android.ui;

import android.os.Message;

import space.sye.z.library.listener.OnBothRefreshListener;

class FrendTrendsRefreshListener implements OnBothRefreshListener {
	
	final FrendTrendsFragment fragment ;
	FrendTrendsRefreshListener(FrendTrendsFragment fragment)
	{
		this.fragment = fragment ;
	}
	
	@Override
	public void onLoadMore() {
		Message message = new Message();
		message.what = FrendTrendsFragment.LOAD_MORE;
		fragment.mHandler.sendMessage(message);
	}

	@Override
	public void onPullDown() {
		
	}
}
