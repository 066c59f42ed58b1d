package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.adapter.ProductsInfoCommentAdapter;
import com.mirara.gmmz.android.adapter.ProductsInfoCommentArticalAdapter;
import com.mirara.gmmz.android.adapter.ProductsInfoCommentLikeAdapter;
import com.mirara.gmmz.android.bean.ProductsInfoComment_List;

/**
 * Handles a comment-list response for the current tab: "1" is all comments, "2" related products
 * and "3" related articles. Each tab has its own adapter, built on its first result and updated
 * after that.
 */
class FragmentProductsInfoNew$4 implements NetRequest.NetRequestCallback {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$4(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		if (this.this$0.getActivity() != null) {
			failed.toastFailStr(this.this$0.getActivity());
			// The inline loading header is hidden on failure as well as on success.
			this.this$0.mProgressHeader.setVisibility(View.GONE);
			this.this$0.hideAppProgress();
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		if (this.this$0.getActivity() != null) {
			ProductsInfoComment_List plist = (ProductsInfoComment_List) result;
			this.this$0.mProgressHeader.setVisibility(View.GONE);
			// The three branches differ only in their adapter. Zero rows show the empty header and
			// hide the footer, and the footer text follows the adapter's isMoreData.
			if ("1".equals(this.this$0.type)) {
				if (plist.getCy().size() > 0) {
					if (this.this$0.mEmptyHeader.getVisibility() == View.VISIBLE) {
						this.this$0.mEmptyHeader.setVisibility(View.GONE);
					}
				} else {
					this.this$0.mEmptyHeader.setVisibility(View.VISIBLE);
				}
				// Leaving a tab nulls its adapter, so coming back builds a new one and attaches it
				// to the list instead of updating a detached adapter.
				if (this.this$0.mAdapter == null) {
					this.this$0.mAdapter = new ProductsInfoCommentAdapter(this.this$0.getActivity(), plist.getCy());
					this.this$0.mAdapter.setNetTag("prodcutPingZan_net_flag");
					this.this$0.mListView.setAdapter(this.this$0.mAdapter);
				} else {
					this.this$0.mAdapter.updateData(plist.getCy());
				}

				if (plist.getCy().size() > 0) {
					this.this$0.showFooterView();
				} else {
					this.this$0.dismissFooterView();
				}
				if (this.this$0.mAdapter.isMoreData()) {
					this.this$0.showNormalLoadMoreFooterView(this.this$0.mLoadMoreFooterView);
				} else {
					this.this$0.showNoMoreDataFooterView(this.this$0.mLoadMoreFooterView);
				}
				// The very first load leaves the list at the top. Later loads jump to the first
				// comment row when the pinned header is showing, or when the user is past row 4
				// but short of layoutNum. With layoutNum 8, row 6 jumps to 8 and row 3 stays.
				if (this.this$0.firstLoadData == 1) {
					this.this$0.firstLoadData = 2;
				} else {
					if (this.this$0.mChangeHeader.topChangeView.getVisibility() == View.VISIBLE) {
						this.this$0.mListView.setSelection(this.this$0.layoutNum);
					} else {
						if (4 < this.this$0.FirstVisibleItem_new && this.this$0.FirstVisibleItem_new < this.this$0.layoutNum) {
							this.this$0.mListView.setSelection(this.this$0.layoutNum);
						}
					}
				}
			} else if ("2".equals(this.this$0.type)) {
				if (plist.getCy().size() > 0) {
					if (this.this$0.mEmptyHeader.getVisibility() == View.VISIBLE) {
						this.this$0.mEmptyHeader.setVisibility(View.GONE);
					}
				} else {
					this.this$0.mEmptyHeader.setVisibility(View.VISIBLE);
				}
				if (this.this$0.likeAdapter == null) {
					this.this$0.likeAdapter = new ProductsInfoCommentLikeAdapter(this.this$0.getActivity(), plist.getCy());
					this.this$0.mListView.setAdapter(this.this$0.likeAdapter);
				} else {
					this.this$0.likeAdapter.updateData(plist.getCy());
				}
				// the shown tab's adapter is the one that load-more pages into
				this.this$0.mAdapter = this.this$0.likeAdapter;

				if (plist.getCy().size() > 0) {
					this.this$0.showFooterView();
				} else {
					this.this$0.dismissFooterView();
				}
				if (this.this$0.likeAdapter.isMoreData()) {
					this.this$0.showNormalLoadMoreFooterView(this.this$0.mLoadMoreFooterView);
				} else {
					this.this$0.showNoMoreDataFooterView(this.this$0.mLoadMoreFooterView);
				}
				// Tabs 2 and 3 skip the first-load check and always apply the jump rule.
				if (this.this$0.mChangeHeader.topChangeView.getVisibility() == View.VISIBLE) {
					this.this$0.mListView.setSelection(this.this$0.layoutNum);
				} else {
					if (4 < this.this$0.FirstVisibleItem_new && this.this$0.FirstVisibleItem_new < this.this$0.layoutNum) {
						this.this$0.mListView.setSelection(this.this$0.layoutNum);
					}
				}
			} else if ("3".equals(this.this$0.type)) {
				if (plist.getCy().size() > 0) {
					if (this.this$0.mEmptyHeader.getVisibility() == View.VISIBLE) {
						this.this$0.mEmptyHeader.setVisibility(View.GONE);
					}
				} else {
					this.this$0.mEmptyHeader.setVisibility(View.VISIBLE);
				}
				if (this.this$0.articalAdapter == null) {
					this.this$0.articalAdapter = new ProductsInfoCommentArticalAdapter(this.this$0.getActivity(), plist.getCy());
					this.this$0.mListView.setAdapter(this.this$0.articalAdapter);
				} else {
					this.this$0.articalAdapter.updateData(plist.getCy());
				}
				this.this$0.mAdapter = this.this$0.articalAdapter;

				if (plist.getCy().size() > 0) {
					this.this$0.showFooterView();
				} else {
					this.this$0.dismissFooterView();
				}
				if (this.this$0.articalAdapter.isMoreData()) {
					this.this$0.showNormalLoadMoreFooterView(this.this$0.mLoadMoreFooterView);
				} else {
					this.this$0.showNoMoreDataFooterView(this.this$0.mLoadMoreFooterView);
				}
				if (this.this$0.mChangeHeader.topChangeView.getVisibility() == View.VISIBLE) {
					this.this$0.mListView.setSelection(this.this$0.layoutNum);
				} else {
					if (4 < this.this$0.FirstVisibleItem_new && this.this$0.FirstVisibleItem_new < this.this$0.layoutNum) {
						this.this$0.mListView.setSelection(this.this$0.layoutNum);
					}
				}
			}
			// The full-screen progress is hidden for every type, including unknown ones.
			this.this$0.hideAppProgress();
		}
	}
}
