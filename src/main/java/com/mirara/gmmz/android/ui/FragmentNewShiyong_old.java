/*
 * Lists past tryout items page by page in a RefreshRecyclerView with pull-down refresh and
 * load-more, parsed with the same list parser as the ongoing items. Refresh callbacks post
 * messages to mHandler, which updates the page field and calls doLoadDataFromNetWork. Page 1
 * replaces the adapter data, later pages append, and a failed load-more steps the page back. A
 * tapped item opens its detail screen in one of two forms chosen by getIsBigImg. Requests tagged
 * with net_flag are cancelled in onDestroyView, and bus registration is tied to onResume and
 * onPause.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.FragmentTryoutNewOldAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsShiYongIng;
import com.mirara.gmmz.android.bean.ProductsShiYongIngList;
import com.mirara.gmmz.android.bean.jsonparse.ProduceTryoutIngNewList_Parse;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class FragmentNewShiyong_old extends FragmentBase {
	
	private String net_flag;
	
	
	
    
  
    private View mParentView;
 
	private static final int PULL_DOWN = 0x001;
	private static final int LOAD_MORE = 0x002;
	/**
	 * Last page requested: 1 after a refresh, raised by each load-more and lowered when that page
	 * fails.
	 */
	int page = 1;
	/** 适配器 **/
	FragmentTryoutNewOldAdapter mAdapter;

	/** 实例对象 **/
	RefreshRecyclerView mRecycleView;

	public static FragmentNewShiyong_old newInstance() {
		return new FragmentNewShiyong_old();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		net_flag = getClass().getName() + hashCode();
		// The first page is requested in onCreateView, after mAdapter and mRecycleView are set.
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.activity_my_aboutme_hudong,
				container, false);
		mRecycleView = (RefreshRecyclerView) mParentView
				.findViewById(R.id.refresh_recycler);
		mRecycleView.setRefreshHeaderView(true);
		mAdapter = new FragmentTryoutNewOldAdapter(getActivity());
		// BOTH enables pull-down and load-more; the listeners only post messages, so page changes
		// happen only inside mHandler.
		RecyclerViewManager.with(mAdapter,  new LinearLayoutManager(getActivity()))
				.setMode(RecyclerMode.BOTH)
				.setOnBothRefreshListener(new OnBothRefreshListener() {

					@Override
					public void onPullDown() {
						Message msg = new Message();
						msg.what = PULL_DOWN;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onLoadMore() {
						Message msg = new Message();
						msg.what = LOAD_MORE;
						mHandler.sendMessage(msg);
					}

				})
				.setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(RecyclerView.ViewHolder holder, int position) {
						ProductsShiYongIng temData = mAdapter
								.getItemPosition(position);
						if (temData != null) {
							String id = temData.getId();
							int isOpen = temData.getIsBigImg();
							// 1 opens the big-image detail with a null title, 0 the plain detail,
							// and any other value opens nothing.
							if (isOpen==1) {
								ActivityShiYongInfo.openHasBigImg(getActivity(), id,null);
							}else if(isOpen==0){
								ActivityShiYongInfo.openNoBigImg(getActivity(), id);
							}
						}

					}
				}).into(mRecycleView, getActivity());
		// Paging restarts each time the view is rebuilt, and page 1 replaces rather than appends.
		page = 1;
		doLoadDataFromNetWork(1);
		
		return mParentView;
	}
	/**数据加载**/
	final void doLoadDataFromNetWork(final int page) {
		// The page parameter shadows the field; the callbacks use it to tell which page this
		// response belongs to.
		String testResult = APIHelper.getShiYongOld(page);
		ProduceTryoutIngNewList_Parse parse = new ProduceTryoutIngNewList_Parse();
		NetRequest nr = new AppRequestDataNoCacheAdapter("http://misc.cosmetics.example/common/?c=mapi",
				testResult, net_flag, parse);
		nr.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult result) {
				// Rolls back only a failed load-more that is still the latest request, e.g. field
				// 4, page 4 fails, field returns to 3 and the next load-more retries 4; if a
				// refresh has meanwhile reset the field to 1 nothing changes.
				if (page > 1 && FragmentNewShiyong_old.this.page == page) {
					FragmentNewShiyong_old.this.page--;
				}
				// Without an activity the toast and the end of the refresh indicator are both
				// skipped.
				if (getActivity() != null) {
					result.toastFailStr(getActivity());
					mRecycleView.onRefreshCompleted();
				}
			}

			@Override
			public void onSucceed(NetResult result) {
				ProductsShiYongIngList r = (ProductsShiYongIngList) result;
				// Page 1 replaces the adapter's data, later pages append to it.
				if (page==1) {
					mAdapter.setFirstData(r.getTtry());
					mAdapter.notifyDataSetChanged();
				}else{
					mAdapter.loadMoreData(r.getTtry());
					mAdapter.notifyDataSetChanged();
				}
				mRecycleView.onRefreshCompleted();
			}
		});
		nr.doRequest();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Matches the register in onResume, so the bus holds this fragment only while it is
		// resumed.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);

	}

	// 下拉刷新,上拉加载时请求网络会回调
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PULL_DOWN:
				page = 1;
				doLoadDataFromNetWork(1);
				break;
			case LOAD_MORE:
				// Incremented before the request so the field names the page in flight, which
				// onFailed compares against.
				page++;
				doLoadDataFromNetWork(page);
				break;
			default:
				break;
			}
		};
	};
}
