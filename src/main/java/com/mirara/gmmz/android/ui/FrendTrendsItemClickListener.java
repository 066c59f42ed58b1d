/*
 * Opens the post behind a tapped friend-activity item, taking td, te and is_short from the
 * adapter's item at that position; a null item is ignored.
 */
package com.mirara.gmmz.android.ui;

import android.support.v7.widget.RecyclerView.ViewHolder;

import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics;

import space.sye.z.library.adapter.RefreshRecyclerViewAdapter.OnItemClickListener;

class FrendTrendsItemClickListener implements OnItemClickListener {
	final FrendTrendsFragment fragment ;
	FrendTrendsItemClickListener(FrendTrendsFragment fragment)
	{
		this.fragment = fragment ;
	}
	@Override
	public void onItemClick(ViewHolder vh, int position) {
		Friends_Dynamics fd = fragment.adapter.getItemPosition(position);
		if (fd != null) {
			ActivityPostContantWebView.openPost(
					fragment.getActivity(),fd.getTd() , fd.getTe(), fd.getIs_short());
		}
	
	}
}
