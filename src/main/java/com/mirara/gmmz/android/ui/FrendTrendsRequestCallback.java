/*
 * Handles a friend-activity response for one page number. A failure shows a toast while the
 * fragment is attached. A success stores the latest timestamp for unread tracking and updates the
 * adapter.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics_List;
import com.mirara.gmmz.android.database.dao.UnReadMessageMarrow;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;

class FrendTrendsRequestCallback implements NetRequestCallback {
	
	final FrendTrendsFragment fragment ;
	final int pageNumber ;
	
	FrendTrendsRequestCallback(FrendTrendsFragment fragment , int pageNumber)
	{
		this.fragment = fragment ;
		this.pageNumber = pageNumber ;
	}
	
	@Override
	public void onFailed(NetFailedResult failedResult) {
		// A detached fragment has no activity to show the toast on.
		if (fragment.getActivity() == null) {
			return;
		}
		failedResult.toastFailStr(fragment.getActivity());
		
	}

	@Override
	public void onSucceed(NetResult result) {
		Friends_Dynamics_List lt = (Friends_Dynamics_List) result;
		
		// Stored on every success, for any page, under the current user's id.
		UnReadMessageMarrow.upDateUnReadTimeMessageId(
				AppContext.getInstance().getUserId_2(),
				lt.getLastestTimestamp());
		// Page 1 replaces the data and shows the no-data view when it is empty; other pages go to
		// setData and end the load-more indicator.
		if (pageNumber == 1) {
			fragment.adapter.setFirstData(lt.getAey());
			fragment.adapter.notifyDataSetChanged();
			if (lt.getAey().size() > 0) {
				fragment.recyclerView.setVisibility(View.VISIBLE);
				fragment.mNoDatashow.setVisibility(View.GONE);
			} else {
				fragment.recyclerView.setVisibility(View.INVISIBLE);
				fragment.mNoDatashow.setVisibility(View.VISIBLE);
				
			}
			// Cleared before posting, so one refresh posts 10121 only once.
			if (fragment.isResfush) {
				fragment.isResfush = false;
				BusProvider.getInstance().post(
						new FirstItemVisibleEvent(10121));
			}
		} else {
			fragment.adapter.setData(lt.getAey());
			fragment.recyclerView.onRefreshCompleted();
			fragment.adapter.notifyDataSetChanged();
		}
		
	}
}
