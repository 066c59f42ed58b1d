/*
 * Builds a second list header, a grid of recommended search keys. It is filled by one request
 * whose response carries both the product keys and the topic keys. showProductKey and showPostKey
 * send that request if nothing is cached and nothing is pending, or else show the cached list for
 * their mode. KeysCallback stores both lists at once and shows the one matching the current mode
 * if history is still listed. Tapping a key opens the product or topic result list for it through
 * the activity.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.SearchTuiJianKey_List;
import com.mirara.gmmz.android.bean.jsonparse.SearchTuiJianKey_List_Parse;
import com.mirara.gmmz.android.widget.ExpandableHeightGridView;

class ActivitySearch$TuiJianKeyHeader implements AdapterView.OnItemClickListener {

	final ActivitySearch search;
	final ExpandableHeightGridView gv;
	private final View rootView;

	public ActivitySearch$TuiJianKeyHeader(ActivitySearch s) {
		isDoing = false;
		search = s;
		rootView = search.getLayoutInflater().inflate(
				R.layout.layout_search_grid_header, search.mListView, false);
		gv = (ExpandableHeightGridView) rootView
				.findViewById(R.id.gv_search_ad);
		gv.setExpanded(true);
		gv.setOnItemClickListener(this);
		hide();
	}

	public void hide() {
		gv.setVisibility(View.GONE);
	}

	/**
	 * Shared by both show methods: one response fills both adapters, so a call in either mode
	 * while the request is pending sends nothing more.
	 */
	boolean isDoing;

	/**
	 * KeysCallback sets both together, so they are either both null or both built.
	 */
	ActivitySearch$ADHeaderAdapter threadAdapter;
	ActivitySearch$ADHeaderAdapter productAdapter;

	private void doData() {

		isDoing = true;

		String url = "http://misc.app.example/common/mapi/v151/";
		String params = APIHelper.SearchTuiJianKey();
		SearchTuiJianKey_List_Parse parser = new SearchTuiJianKey_List_Parse();

		// Uses ad_net_flag so keystroke cancels of net_flag do not stop it.
		NetRequest request = new AppRequestDataNoCacheAdapter(url,
				params, search.ad_net_flag, parser);
		request.setCallBack(new KeysCallback(ActivitySearch$TuiJianKeyHeader.this));
		request.doRequest();

	}

	public void showPostKey() {
		if (threadAdapter == null) {
			if (!isDoing)
				doData();
		} else {
			if (threadAdapter.getCount() > 0) {
				gv.setAdapter(threadAdapter);
				gv.setVisibility(View.VISIBLE);
			}
		}
	}

	public void showProductKey() {
		if (productAdapter == null) {
			if (!isDoing)
				doData();
		} else {
			if (productAdapter.getCount() > 0) {
				gv.setAdapter(productAdapter);
				gv.setVisibility(View.VISIBLE);
			}
		}
	}

	public View getHeaderView() {
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The cast expects each cell's item to be a String.
		String key = (String) gv.getAdapter().getItem(position);

		// The mode is read from the search box hint at click time. Both open methods store the key
		// as the search box tag, and onActivityResult falls back to that tag when the box is
		// empty.
		if (key != null)
			if (search.isPostQuckSearch()) {
				// 处理帖子
				search.openPostResultListPageForResultBySearchAction(key);
			} else {
				// 处理产品
				search.openProductResultListPageForResultBySearchAction(key);
			}

	}

	static class KeysCallback implements NetRequest.NetRequestCallback {

		final ActivitySearch$TuiJianKeyHeader header;

		KeysCallback(ActivitySearch$TuiJianKeyHeader h) {
			header = h;
		}

		@Override
		public void onFailed(NetFailedResult result) {
			// Only the flag is reset, so a later show call in either mode retries.
			header.isDoing = false;
		}

		@Override
		public void onSucceed(NetResult result) {
			header.isDoing = false;
			SearchTuiJianKey_List data = (SearchTuiJianKey_List) result;

			header.productAdapter = new ActivitySearch$ADHeaderAdapter(
					header.search, data.getProduct());
			header.threadAdapter = new ActivitySearch$ADHeaderAdapter(
					header.search, data.getThread());
			// Shows nothing if quick-search results replaced the history while the request ran;
			// the adapters stay cached for the next show call.
			if (header.search.isShowHistoryData()) {
				if (header.search.isPostQuckSearch()) {
					if (header.threadAdapter.getCount() > 0) {
						header.gv.setAdapter(header.threadAdapter);
						header.gv.setVisibility(View.VISIBLE);
					}
				} else {
					if (header.productAdapter.getCount() > 0) {
						header.gv.setAdapter(header.productAdapter);
						header.gv.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
