/*
 * Shows a paged list of live and replay entries in a RefreshRecyclerView. onCreateView resets page
 * to 1 and loads it. Pull-down and load-more post messages to mHandler, which resets or increments
 * page and calls doLoadDataFromNetWork. Page 1 replaces the adapter data or shows the empty view,
 * and later pages append. Every request carries net_flag, so onDestroyView cancels this fragment's
 * pending requests. A type "1" entry opens the live room after a network check, and a type "2"
 * entry opens the replay details.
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
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.media.LiveForSeeActivity;
import com.mirara.gmmz.android.ui.media.LivePlayBackDetailsActivity;
import com.mirara.gmmz.android.ui.media.adapter.LiveOrPlayBackAdapter;
import com.mirara.gmmz.android.ui.media.bean.LiveOrPlayBackInfo;
import com.mirara.gmmz.android.ui.media.bean.LiveOrPlayBack_List;
import com.mirara.gmmz.android.ui.media.bean.LiveOrPlayBack_Parse;
import com.mirara.gmmz.android.ui.media.bean.LivingParentData;
import com.mirara.gmmz.android.utils.CommonUtil;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * 看直播：正在直播和直播回放的列表（分页）。点正在直播进入直播间，点回放进入回放详情。
 */
public class FragmentLiveInfo extends FragmentBase {

	/**
	 * What values for mHandler, posted by the refresh listener.
	 */
	private static final int PULL_DOWN = 1, LOAD_MORE = 2;

	/**
	 * The counter kept by mHandler. It is raised before a load-more request and lowered again if
	 * that request fails.
	 */
	int page = 1;
	private String net_flag;
	LiveOrPlayBackAdapter mAdapter;
	RefreshRecyclerView recyclerView;
	RelativeLayout noDataShow;

	public static FragmentLiveInfo newInstance(String title) {
		FragmentLiveInfo fragment = new FragmentLiveInfo();
		Bundle args = new Bundle();
		args.putString("typeName", title);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The parameter is the page to fetch and is separate from the field. It is final so the
	 * callback can compare it with the field.
	 */
	public void doLoadDataFromNetWork(final int page) {
		String url = APIHelperTwo.getLiveOrPlayBack(page);
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v250/?", url,
				net_flag, new LiveOrPlayBack_Parse());
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult result) {
				LiveOrPlayBack_List data = (LiveOrPlayBack_List) result;
				// An empty first page hides the list and shows noDataShow, leaving the adapter
				// data as it was. An empty later page appends nothing.
				if (page == 1) {
					if (data.getTey().size() > 0) {
						recyclerView.setVisibility(View.VISIBLE);
						noDataShow.setVisibility(View.GONE);
						mAdapter.setFirstData(data.getTey());
					} else {
						recyclerView.setVisibility(View.GONE);
						noDataShow.setVisibility(View.VISIBLE);
					}
				} else {
					mAdapter.loadMoreData(data.getTey());
				}
				mAdapter.notifyDataSetChanged();
				// Ends the refresh or load-more spinner for both first and later pages.
				recyclerView.onRefreshCompleted();
			}

			@Override
			public void onFailed(NetFailedResult failedResult) {
				// Rolls back the load-more increment only if page has not moved since. For
				// example, page goes to 3, the fetch fails, page returns to 2, and the next
				// load-more asks for 3 again. First-page failures never decrement.
				if (page > 1 && FragmentLiveInfo.this.page == page) {
					FragmentLiveInfo.this.page--;
				}
				// getActivity is null once the fragment is detached, so the toast and the spinner
				// reset are skipped then.
				if (getActivity() != null) {
					failedResult.toastFailStr(getActivity());
					recyclerView.onRefreshCompleted();
				}
			}
		});
		request.doRequest();
	}

	/**
	 * 列表项转成直播间需要的数据
	 */
	static LivingParentData toLivingParentData(LiveOrPlayBackInfo info) {
		// Only these fields are copied; any other field of LivingParentData keeps what a new
		// instance has.
		LivingParentData data = new LivingParentData();
		data.setId(info.getId());
		data.setPlayUrl(info.getPlayUrl());
		data.setAvatar_middle(info.getAvatar_middle());
		data.setUid(info.getUid());
		data.setUseName(info.getUsername());
		data.setIsExpert(info.getIsExpert());
		data.setIsfollow(info.getIsfollow());
		data.setStreamId(info.getStreamId());
		data.setPicture_750_1334(info.getPicture_750_1334());
		data.setPicture_640_960(info.getPicture_640_960());
		data.setTitle(info.getTitle());
		return data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The class name plus hashCode normally gives each live instance its own tag for
		// cancelling requests.
		net_flag = getClass().getName() + hashCode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.fragment_live_info, container, false);
		recyclerView = (RefreshRecyclerView) parent.findViewById(R.id.recyclerView_fragment_liveinfo);
		recyclerView.setRefreshHeaderView(true);
		noDataShow = (RelativeLayout) parent.findViewById(R.id.nodatashow_liveplayback);
		mAdapter = new LiveOrPlayBackAdapter(getActivity());
		RecyclerViewManager.with(mAdapter, new LinearLayoutManager(getActivity())).setMode(RecyclerMode.BOTH)
				.setOnBothRefreshListener(new OnBothRefreshListener() {
					@Override
					public void onPullDown() {
						// The load runs on a later pass of the handler's looper, not inside the
						// refresh callback itself.
						mHandler.sendEmptyMessage(PULL_DOWN);
					}

					@Override
					public void onLoadMore() {
						mHandler.sendEmptyMessage(LOAD_MORE);
					}
				}).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(RecyclerView.ViewHolder holder, int position) {
						LiveOrPlayBackInfo info = mAdapter.getItemPosition(position);
						// Entries of any type other than "1" or "2" do nothing when tapped.
						if ("1".equals(info.getType())) {// 正在直播
							if (CommonUtil.isNetWorkOpen(getActivity())) {
								LiveForSeeActivity.open(getActivity(), toLivingParentData(info));
							} else {
								UIHelper.showAppToast(getActivity(), "网络连接出错啦！");
							}
						} else if ("2".equals(info.getType())) {// 直播回放
							LivePlayBackDetailsActivity.open(getActivity(), info);
						}
					}
				}).into(recyclerView, getActivity());
		// Reset on every view creation, because the fragment instance can outlive its view.
		page = 1;
		doLoadDataFromNetWork(page);
		return parent;
	}

	/**
	 * Created without an explicit looper, so it binds to the thread that constructs the fragment,
	 * normally the main thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PULL_DOWN:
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
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}
}
