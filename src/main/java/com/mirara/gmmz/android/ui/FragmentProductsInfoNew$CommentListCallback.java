/*
 * Turns a comment-list response into what the product page's list shows, using whichever of three
 * adapters matches fragment.type: "1" for all comments, "2" for related products and "3" for
 * related articles. Each branch runs the same steps. It shows or hides the empty header, creates
 * or refreshes the tab's adapter and points mAdapter at it. It then picks the footer state from
 * isMoreData() and moves the list back to the tab bar. The click listener that switches tabs nulls
 * these adapter fields, so this callback attaches a fresh adapter after every tab change.
 */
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

class FragmentProductsInfoNew$CommentListCallback implements NetRequest.NetRequestCallback {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$CommentListCallback(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		// A null activity means the fragment is detached, so all view work is skipped; the
		// progress header and app progress then stay as they are.
		if (this.fragment.getActivity() != null) {
			failed.toastFailStr(this.fragment.getActivity());
			this.fragment.mProgressHeader.setVisibility(View.GONE);
			this.fragment.hideAppProgress();
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		if (this.fragment.getActivity() != null) {
			// The cast holds only if the request was built to parse into ProductsInfoComment_List;
			// any other result type throws ClassCastException here.
			ProductsInfoComment_List plist = (ProductsInfoComment_List) result;
			this.fragment.mProgressHeader.setVisibility(View.GONE);
			if ("1".equals(this.fragment.type)) {
				if (plist.getCy().size() > 0) {
					// The empty header is hidden once some items arrive and shown again when the
					// getCy() list is empty.
					if (this.fragment.mEmptyHeader.getVisibility() == View.VISIBLE) {
						this.fragment.mEmptyHeader.setVisibility(View.GONE);
					}
				} else {
					this.fragment.mEmptyHeader.setVisibility(View.VISIBLE);
				}
				// mAdapter is null on the first load and after a tab switch, so a new adapter is
				// built and attached; otherwise the existing one is refilled through updateData.
				if (this.fragment.mAdapter == null) {
					this.fragment.mAdapter = new ProductsInfoCommentAdapter(this.fragment.getActivity(), plist.getCy());
					this.fragment.mAdapter.setNetTag("prodcutPingZan_net_flag");
					this.fragment.mListView.setAdapter(this.fragment.mAdapter);
				} else {
					this.fragment.mAdapter.updateData(plist.getCy());
				}

				if (plist.getCy().size() > 0) {
					this.fragment.showFooterView();
				} else {
					this.fragment.dismissFooterView();
				}
				// The footer asks the adapter whether more pages exist, so it reflects what the
				// adapter holds after this update.
				if (this.fragment.mAdapter.isMoreData()) {
					this.fragment.showNormalLoadMoreFooterView(this.fragment.mLoadMoreFooterView);
				} else {
					this.fragment.showNoMoreDataFooterView(this.fragment.mLoadMoreFooterView);
				}
				// The first load of the page skips repositioning and sets firstLoadData to 2, so
				// only later loads (tab switch, refresh, load more) move the list.
				if (this.fragment.firstLoadData == 1) {
					this.fragment.firstLoadData = 2;
				} else {
					// If the pinned copy of the tab bar is visible, the user had scrolled past
					// layoutNum, so the list jumps to the tab bar. Otherwise it jumps only when
					// the first visible row lies strictly between 4 and layoutNum; with layoutNum
					// 8, row 6 jumps to 8, while row 3 stays put.
					if (this.fragment.mChangeHeader.topChangeView.getVisibility() == View.VISIBLE) {
						this.fragment.mListView.setSelection(this.fragment.layoutNum);
					} else {
						if (4 < this.fragment.FirstVisibleItem_new && this.fragment.FirstVisibleItem_new < this.fragment.layoutNum) {
							this.fragment.mListView.setSelection(this.fragment.layoutNum);
						}
					}
				}
			} else if ("2".equals(this.fragment.type)) {
				if (plist.getCy().size() > 0) {
					if (this.fragment.mEmptyHeader.getVisibility() == View.VISIBLE) {
						this.fragment.mEmptyHeader.setVisibility(View.GONE);
					}
				} else {
					this.fragment.mEmptyHeader.setVisibility(View.VISIBLE);
				}
				if (this.fragment.likeAdapter == null) {
					this.fragment.likeAdapter = new ProductsInfoCommentLikeAdapter(this.fragment.getActivity(), plist.getCy());
					this.fragment.mListView.setAdapter(this.fragment.likeAdapter);
				} else {
					this.fragment.likeAdapter.updateData(plist.getCy());
				}
				// the shown tab's adapter is the one that load-more pages into
				this.fragment.mAdapter = this.fragment.likeAdapter;

				if (plist.getCy().size() > 0) {
					this.fragment.showFooterView();
				} else {
					this.fragment.dismissFooterView();
				}
				if (this.fragment.likeAdapter.isMoreData()) {
					this.fragment.showNormalLoadMoreFooterView(this.fragment.mLoadMoreFooterView);
				} else {
					this.fragment.showNoMoreDataFooterView(this.fragment.mLoadMoreFooterView);
				}
				// Unlike type "1", this tab repositions on every response because it has no
				// first-load check.
				if (this.fragment.mChangeHeader.topChangeView.getVisibility() == View.VISIBLE) {
					this.fragment.mListView.setSelection(this.fragment.layoutNum);
				} else {
					if (4 < this.fragment.FirstVisibleItem_new && this.fragment.FirstVisibleItem_new < this.fragment.layoutNum) {
						this.fragment.mListView.setSelection(this.fragment.layoutNum);
					}
				}
			} else if ("3".equals(this.fragment.type)) {
				if (plist.getCy().size() > 0) {
					if (this.fragment.mEmptyHeader.getVisibility() == View.VISIBLE) {
						this.fragment.mEmptyHeader.setVisibility(View.GONE);
					}
				} else {
					this.fragment.mEmptyHeader.setVisibility(View.VISIBLE);
				}
				// articalAdapter is nulled when another tab is chosen, so returning to this tab
				// builds a new adapter over the fresh list.
				if (this.fragment.articalAdapter == null) {
					this.fragment.articalAdapter = new ProductsInfoCommentArticalAdapter(this.fragment.getActivity(), plist.getCy());
					this.fragment.mListView.setAdapter(this.fragment.articalAdapter);
				} else {
					this.fragment.articalAdapter.updateData(plist.getCy());
				}
				this.fragment.mAdapter = this.fragment.articalAdapter;

				if (plist.getCy().size() > 0) {
					this.fragment.showFooterView();
				} else {
					this.fragment.dismissFooterView();
				}
				if (this.fragment.articalAdapter.isMoreData()) {
					this.fragment.showNormalLoadMoreFooterView(this.fragment.mLoadMoreFooterView);
				} else {
					this.fragment.showNoMoreDataFooterView(this.fragment.mLoadMoreFooterView);
				}
				if (this.fragment.mChangeHeader.topChangeView.getVisibility() == View.VISIBLE) {
					this.fragment.mListView.setSelection(this.fragment.layoutNum);
				} else {
					if (4 < this.fragment.FirstVisibleItem_new && this.fragment.FirstVisibleItem_new < this.fragment.layoutNum) {
						this.fragment.mListView.setSelection(this.fragment.layoutNum);
					}
				}
			}
			// This runs after any type branch, and also when type matches none of them, so the app
			// progress is always cleared on success.
			this.fragment.hideAppProgress();
		}
	}
}
