/*
 * Lists friend activity in a RecyclerView with pull-down and load-more; only logged-in users see
 * it, and others see the no-data view. Loads go through doLoadDataFromNetWork, and its callback
 * fills the adapter: page 1 replaces the data, and later pages are passed to setData. Load-more
 * reaches the fragment through FrendTrendsRefreshListener and FrendTrendsHandler, which advance
 * page. The bus event in doUpdateData reloads page 1, and when that load succeeds,
 * FirstItemVisibleEvent 10121 is posted. The fragment is on the bus only between onResume and
 * onPause, and its requests are canceled by tag when the view is destroyed.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetRequest;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.FriendTrendsRecycleAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics_Pars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.view.ScrollAbleFragment;
import com.mirara.gmmz.android.view.ScrollableHelper.ScrollableContainer;
import com.squareup.otto.Subscribe;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class FrendTrendsFragment extends ScrollAbleFragment implements
		ScrollableContainer {
	private View mParentView;
	RefreshRecyclerView recyclerView;
	FriendTrendsRecycleAdapter adapter;
	RelativeLayout mNoDatashow;
	private TextView mTvOneshow;
	private TextView mTvTwoshow;
	/**
	 * Last page requested; reset to 1 for each first load and advanced by FrendTrendsHandler.
	 */
	int page = 1;
	/**
	 * Message codes for mHandler; only LOAD_MORE does anything there.
	 */
	final static int PULL_DOWN = 1;
	final static int LOAD_MORE = 2;
	private String net_flag;
	public static FrendTrendsFragment newInstance(String name) {
		FrendTrendsFragment frendTrendsFragment = new FrendTrendsFragment();
		Bundle data = new Bundle();
		data.putString("typeName", name);
		frendTrendsFragment.setArguments(data);

		return frendTrendsFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.frend_trends_fragment,
				container, false);
		recyclerView = (RefreshRecyclerView) mParentView
				.findViewById(R.id.rev_recyclerView);
		mNoDatashow = (RelativeLayout) mParentView
				.findViewById(R.id.fragment_my_friend);
		mTvOneshow = (TextView) mParentView.findViewById(R.id.frend_no_one);
		mTvTwoshow = (TextView) mParentView.findViewById(R.id.frend_no_two);
		mTvOneshow.setTypeface(AppContext.getInstance().getTypeface());
		mTvTwoshow.setTypeface(AppContext.getInstance().getTypeface());
		// Request tag unique to this instance, used to cancel its requests in onDestroyView.
		net_flag = getClass().getName()+hashCode();
		adapter = new FriendTrendsRecycleAdapter(
				getActivity());

		RecyclerViewManager.with(adapter, new LinearLayoutManager(getActivity()))
				.setMode(RecyclerMode.BOTH)
				.setOnBothRefreshListener(new FrendTrendsRefreshListener(this))
				.setOnItemClickListener(new FrendTrendsItemClickListener(this))
				.into(recyclerView, getActivity());

		return mParentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (AppContext.getInstance().isLogin()) {
			recyclerView.setVisibility(View.VISIBLE);
			page = 1;
			doLoadDataFromNetWork(1);
		} else {
			mNoDatashow.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);

	}

	/**
	 * 54321: FragmentHomeNew's friends tab selected by a logged-in user; page 1 loads, as a pull does.
	 */
	@Subscribe
	public void doUpdateData(FirstItemVisibleEvent event) {
		if (event.eventId == 54321) {
			refushLodeMore();
		}
	}

	@Override
	public View getScrollableView() {
		return recyclerView;
	}


	Handler mHandler = new FrendTrendsHandler(this);
	/**
	 * Set by refushLodeMore so that the next page-1 success posts event 10121 and clears it; the
	 * page-1 load from onViewCreated does not set it.
	 */
	boolean isResfush = false;

	/**
	 * 刷新头部或者加载更多
	 */
	final void doLoadDataFromNetWork(int type) {
		// type is the page number: 1 for a first load and page for later ones. It goes to the
		// request parameters and to the callback, which treats 1 as a replace.
		String params = APIHelperTwo.getFriendsRegistration(type);
		Friends_Dynamics_Pars factory = new Friends_Dynamics_Pars();
		// No-cache request tagged with net_flag so onDestroyView can cancel it;
		// Friends_Dynamics_Pars parses the result.
		NetRequest netRequest = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/mapi/v151/?", params, net_flag, factory);
		netRequest.setCallBack(new FrendTrendsRequestCallback(this,type));
		netRequest.doRequest();
	}

	public void refushLodeMore() {
		isResfush = true;
		page = 1;
		doLoadDataFromNetWork(1);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels by the tag that each request of this fragment carries.
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}

}
