/*
 * Handles messages from FrendTrendsRefreshListener: LOAD_MORE advances the fragment's page by one
 * and requests that page, and PULL_DOWN does nothing.
 */
package com.mirara.gmmz.android.ui;

import android.os.Handler;
import android.os.Message;

class FrendTrendsHandler extends Handler {
	
	final FrendTrendsFragment fragment ;
	
	FrendTrendsHandler(FrendTrendsFragment fragment)
	{
		this.fragment = fragment ;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case FrendTrendsFragment.PULL_DOWN://下拉刷新
			
			break;
		case FrendTrendsFragment.LOAD_MORE://上拉加载更多
			fragment.page += 1;
			fragment.doLoadDataFromNetWork(fragment.page);
			break;
		}
	};
	
}
