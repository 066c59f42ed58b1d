/*
 * Shows a paged list of live trailers in a pull-to-refresh recycler view and loads each page over
 * the network. onCreateView builds the list and requests page 1. Pull-down and load-more gestures
 * post messages to mHandler, which sets the shared page counter and calls doLoadDataFromNetWork. A
 * successful page 1 replaces the adapter's data and toggles between the list and the empty-state
 * layout, while later pages are appended. Bus events are received only while the fragment is
 * resumed, and its pending requests are cancelled by the tag net_flag when the view is destroyed.
 */
package com.mirara.gmmz.android.ui.media.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.media.LiveTrailerDetaileActivity;
import com.mirara.gmmz.android.ui.media.adapter.LiveTrailerAdapter;
import com.mirara.gmmz.android.ui.media.bean.LiveTrailerInfo;
import com.mirara.gmmz.android.ui.media.bean.LiveTrailer_List;
import com.mirara.gmmz.android.ui.media.bean.LiveTrailer_Parse;
import com.squareup.otto.Subscribe;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

public class FragmentLiveTrailerInfo extends FragmentBase {

	/**
	 * Page most recently requested. It starts at 1, is incremented before a load-more request and
	 * is decremented again if that request fails.
	 */
	int page = 1;
	private View mParentView;
	LiveTrailerAdapter mAdapter;
	RefreshRecyclerView recyclerView;
	RelativeLayout noDataShow;
	/**
	 * Request tag built in onCreate from the class name plus the hash code, so onDestroyView
	 * cancels only this instance's requests.
	 */
	private String net_flag;
	
	public static FragmentLiveTrailerInfo newInstance(String title) {
		FragmentLiveTrailerInfo fragment = new FragmentLiveTrailerInfo();
		Bundle args = new Bundle();
		args.putString("typeName", title);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reloads page 1 only when the empty-state layout is visible and the list is gone, which is
	 * the state left by a page-1 response with no items.
	 */
	private void requestNetForData() {
		if (noDataShow.getVisibility() == View.VISIBLE
				&& recyclerView.getVisibility() == View.GONE) {
			doLoadDataFromNetWork(1);
		}
	}

	/**
	 * The page parameter is captured by both callbacks, so each response is handled against the
	 * page it asked for rather than the current value of the field.
	 */
	public void doLoadDataFromNetWork(final int page) {
		String url = APIHelperTwo.getLivetrailer(page);
		LiveTrailer_Parse liveTrailerParse = new LiveTrailer_Parse();
		final NetRequest mNetRequest = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/mapi/v250/?", url, net_flag,
				liveTrailerParse);
		mNetRequest.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult mNetResult) {
				LiveTrailer_List data = (LiveTrailer_List) mNetResult;

				// An empty page 1 hides the list and shows noDataShow. An empty later page just
				// appends nothing and leaves the list as it was.
				if (page == 1) {
					if (data.getTey().size() > 0) {
						recyclerView.setVisibility(View.VISIBLE);
						noDataShow.setVisibility(View.GONE);
						mAdapter.setFirstData(data.getTey());
						mAdapter.notifyDataSetChanged();
					} else {
						recyclerView.setVisibility(View.GONE);
						noDataShow.setVisibility(View.VISIBLE);
					}
				} else {
					mAdapter.loadMoreData(data.getTey());
					mAdapter.notifyDataSetChanged();
				}
				recyclerView.onRefreshCompleted();

			}

			@Override
			public void onFailed(NetFailedResult mNetFailedResult) {
				// Rolls back only if no newer request has moved the counter. For example, if page
				// was 2 and a load-more to 3 fails while the field is still 3, it returns to 2, so
				// the next load-more asks for 3 again.
				if (page > 1 && FragmentLiveTrailerInfo.this.page == page) {
					FragmentLiveTrailerInfo.this.page = page - 1;
				}
				// Skips the toast and the refresh reset when the fragment has no activity, because
				// the failure message needs an activity to be shown in.
				if(getActivity()!=null) {
					mNetFailedResult.toastFailStr(getActivity());
					recyclerView.onRefreshCompleted();
				}
			}
		});
		mNetRequest.doRequest();
	}

	@Subscribe
	public void getFlagDoRequestData(FirstItemVisibleEvent mEvent) {
		switch (mEvent.eventId) {
		// Only events carrying this id trigger the retry; all other ids are ignored.
		case 555666:
			requestNetForData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		net_flag = getClass().getName() + hashCode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.layout_recyclerview, container,
				false);

		recyclerView = (RefreshRecyclerView) mParentView.findViewById(R.id.recyclerView);
		recyclerView.setRefreshHeaderView(true);
		noDataShow=(RelativeLayout) mParentView.findViewById(R.id.noDataShowLayout);
		mAdapter = new LiveTrailerAdapter(getActivity());
		RecyclerViewManager.with(mAdapter,new LinearLayoutManager(getActivity()))
				.setMode(RecyclerMode.BOTH).setOnBothRefreshListener(new OnBothRefreshListener() {

					@Override
					public void onLoadMore() {
						Message message = new Message();
						message.what = LOAD_MORE;
						mHandler.sendMessage(message);
					}

					@Override
					public void onPullDown() {
						Message message = new Message();
						message.what = PULL_DOWN;
						mHandler.sendMessage(message);
					}
				}).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(RecyclerView.ViewHolder holder, int position) {
						LiveTrailerInfo livetrailerinfo = mAdapter.getItemPosition(position);
						LiveTrailerDetaileActivity.open(getActivity(),livetrailerinfo.getId());
					}
				}).into(recyclerView, getActivity());
		// Resets the counter so a recreated view starts from the first page even if the fragment
		// instance kept a higher page number.
		page = 1;
		doLoadDataFromNetWork(page);
	
		return mParentView;
	}
	private static final int LOAD_MORE = 2;
	private static final int PULL_DOWN = 1;

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PULL_DOWN:
				// A pull-down resets paging to 1. A load-more increments the page before
				// requesting it, and a failed load-more rolls it back.
				page = 1;
				doLoadDataFromNetWork(1);
				break;
			case LOAD_MORE:
				page++;
				doLoadDataFromNetWork(page);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels any in-flight request with this fragment's tag, so no callback runs after the
		// view is gone.
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register call in onResume, so events reach the fragment only while it is
		// in the foreground.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	
}
