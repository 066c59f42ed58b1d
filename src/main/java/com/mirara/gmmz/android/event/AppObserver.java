/*
 * Callback contract that AppObservable invokes on the main thread for each event.
 */
package com.mirara.gmmz.android.event;

import com.mirara.gmmz.android.bean.SearchResult;

public interface AppObserver {
	public void productListItemClick(SearchResult trendyItem);

	public void onPostTopicSucceed(String isMine);
}
