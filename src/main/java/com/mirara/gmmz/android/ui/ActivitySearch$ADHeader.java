/*
 * Builds a list header holding an expandable grid of SearchAD entries and fills it from the
 * network on demand. It keeps one list for product search and one for topic search. showProductAD
 * and showPostAD either send a request or, once that kind's adapter is cached, put the adapter in
 * the grid. The callbacks store the adapter, but show it only if the activity still lists history
 * in the matching mode. isProductDoing and isPostDoing are shared with the callbacks so each kind
 * has at most one request in flight, and clicks open a page chosen by each entry's type.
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
import com.mirara.gmmz.android.bean.SearchAD_List;
import com.mirara.gmmz.android.bean.SearchAD_List.SearchAD;
import com.mirara.gmmz.android.bean.jsonparse.SearchAD_List_Parse;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.widget.ExpandableHeightGridView;

class ActivitySearch$ADHeader implements AdapterView.OnItemClickListener {

	final ActivitySearch search;
	final ExpandableHeightGridView gv;
	private final View rootView;

	public ActivitySearch$ADHeader(ActivitySearch s) {
		isProductDoing = false;
		isPostDoing = false;
		search = s;
		rootView = search.getLayoutInflater().inflate(
				R.layout.layout_search_grid_header, search.mListView, false);
		gv = (ExpandableHeightGridView) rootView
				.findViewById(R.id.gv_search_ad);
		gv.setExpanded(true);
		gv.setOnItemClickListener(this);
		// Starts hidden; GONE takes no space, so a header still waiting for data or holding an
		// empty list leaves no gap above the list.
		hide();
	}

	public void hide() {
		gv.setVisibility(View.GONE);
	}

	/**
	 * Set when a request is sent and cleared by its callback in both onSucceed and onFailed. While
	 * it is set, the show methods send no second request of the same kind.
	 */
	boolean isProductDoing;
	boolean isPostDoing;

	/**
	 * Null until the first response of that kind arrives, then kept for the life of the header.
	 * Later show calls reuse it and never refetch, even when the response held an empty list,
	 * which then never shows.
	 */
	ActivitySearch$ADHeaderAdapter prodcutAdapter;
	ActivitySearch$ADHeaderAdapter postAdapter;

	private void doProductData() {

		isProductDoing = true;

		String url = "http://misc.app.example/common/mapi/v200/";
		String params = APIHelper
				.searchADPostParams("product");
		SearchAD_List_Parse parser = new SearchAD_List_Parse();

		
		// Tagged with ad_net_flag rather than net_flag, so the cancel that runs on every keystroke
		// leaves this request alone; onDestroy cancels it.
		NetRequest request = new AppRequestDataNoCacheAdapter(url,
				params, search.ad_net_flag, parser);
		request.setCallBack(new ProductAdCallback(ActivitySearch$ADHeader.this));
		request.doRequest();

	}

	private void doPostData() {

		isPostDoing = true;
		String url = "http://misc.app.example/common/mapi/v200/";
		String params = APIHelper
				.searchADPostParams("thread");
		SearchAD_List_Parse parser = new SearchAD_List_Parse();

		
		NetRequest request = new AppRequestDataNoCacheAdapter(url,
				params, search.ad_net_flag, parser);
		request.setCallBack(new PostAdCallback(ActivitySearch$ADHeader.this));
		request.doRequest();

	}

	public void showPostAD() {
		// With no cached adapter, a request is sent unless one is pending, and PostAdCallback
		// shows the grid when it returns. With a cached adapter, the grid is shown only if the
		// adapter holds at least one entry.
		if (postAdapter == null) {
			if (!isPostDoing)
				doPostData();
		} else {
			if (postAdapter.getCount() > 0) {
				gv.setAdapter(postAdapter);
				gv.setVisibility(View.VISIBLE);
			}
		}
	}

	public void showProductAD() {
		if (prodcutAdapter == null) {
			if (!isProductDoing)
				doProductData();
		} else {
			if (prodcutAdapter.getCount() > 0) {
				gv.setAdapter(prodcutAdapter);
				gv.setVisibility(View.VISIBLE);
			}
		}
	}

	public View getView() {
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// 直接点击执行
		SearchAD_List.SearchAD search_ad = (SearchAD_List.SearchAD) gv.getAdapter()
				.getItem(position);
		if (search_ad != null) {
			// openPageByType returns false when it opened no page for this type. Only then are the
			// two quick-search types handled here, each opening a result list for the entry's
			// name.
			if (!AppUIHelper.openPageByType(search, search_ad.getType(),
					search_ad.getVal(), search_ad.getName())) {
				if (search_ad.getType().equals("psch"))// 产品快速搜索
					ActivitySearchProductListResult.open(search,
							search_ad.getName());
				else if (search_ad.getType().equals("tsch"))// 帖子快速搜索
					ActivitySearchTalkListResult.openForResult(search,
							-1,

							search_ad.getName(), search_ad.getName());

				
			}
		}

	}

	static class ProductAdCallback implements NetRequest.NetRequestCallback {

		final ActivitySearch$ADHeader header;

		ProductAdCallback(ActivitySearch$ADHeader h) {
			header = h;
		}

		@Override
		public void onFailed(NetFailedResult result) {
			// Clearing only the flag leaves prodcutAdapter null, so the next showProductAD call
			// retries.
			header.isProductDoing = false;
		}

		@Override
		public void onSucceed(NetResult result) {
			header.isProductDoing = false;
			SearchAD_List data = (SearchAD_List) result;

			header.prodcutAdapter = new ActivitySearch$ADHeaderAdapter(
					header.search, data.getLst());
			// The reply can arrive after quick-search results have replaced the history. The grid
			// is shown only while history is listed and the mode is still product; otherwise the
			// adapter waits for the next showProductAD.
			if (header.search.isShowHistoryData()) {
				if (!header.search.isPostQuckSearch()) {
					if (header.prodcutAdapter.getCount() > 0) {
						header.gv.setAdapter(header.prodcutAdapter);
						header.gv.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	static class PostAdCallback implements NetRequest.NetRequestCallback {

		final ActivitySearch$ADHeader header;

		PostAdCallback(ActivitySearch$ADHeader h) {
			header = h;
		}

		@Override
		public void onFailed(NetFailedResult result) {
			// Same as the product callback: reset the flag so a later showPostAD retries.
			header.isPostDoing = false;
		}

		@Override
		public void onSucceed(NetResult result) {

			header.isPostDoing = false;

			SearchAD_List data = (SearchAD_List) result;

			header.postAdapter =  new ActivitySearch$ADHeaderAdapter(
					header.search, data.getLst());

			if (header.search.isShowHistoryData()) {

				// Mirror of ProductAdCallback with the mode test reversed: the grid is shown only
				// in topic mode.
				if (header.search.isPostQuckSearch()) {
					if (header.postAdapter.getCount() > 0) {
						header.gv.setAdapter(header.postAdapter);
						header.gv.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
