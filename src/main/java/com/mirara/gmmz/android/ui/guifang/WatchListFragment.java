/*
 * Lists follow entries page by page on top of the refresh and load-more base class. The base class
 * fetches a page using getFirstURL, getFirstPostData and the FansListPars factory, then passes the
 * result to setListViewData on first load or refresh, and to addListViewData for each later page,
 * and both cast it to FansList. A first page posts its total as event 21 for WatchListActivity.
 * Tapping an entry opens ActivityGuiFang for its ud and remembers it, so an IWatchEvent can flip
 * that entry's follow flag.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.guifang.WatchListAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.FansItem;
import com.mirara.gmmz.android.bean.guifang.FansList;
import com.mirara.gmmz.android.bean.guifang.FansListPars;
import com.mirara.gmmz.android.event.GuiFangUpdateCountEvent;
import com.mirara.gmmz.android.event.IWatchEvent;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.squareup.otto.Subscribe;

@SuppressLint("ValidFragment")
public class WatchListFragment extends AbsFragmentListViewRefreshAndLoadmore
		implements android.widget.AdapterView.OnItemClickListener {
	private static final String TAG = "FansListFragment";
	/**
	 * isMoreData compares the size of the last loaded page against this page size.
	 */
	private static final int page_counts = 10;
	/**
	 * Size of the most recently loaded data, set on first load and on each later page.
	 */
	private int count;
	private WatchListAdapter adapter;
	private ListView refreshlistView;
	private FansList dataResult;
	private View rootView_view;
	private ImageView headerImageView;
	/**
	 * Last tapped entry, kept so updateWatchStyle can change its follow flag in place.
	 */
	private FansItem item;
	private int positiona = 0;
	private String oud;

	public WatchListFragment() {
		super();
	}

	/**
	 * oud goes into the arguments as well as the field, so a fragment re-created through the empty
	 * constructor gets it back in onCreateView.
	 */
	public WatchListFragment(String oud) {
		super();
		this.oud = oud;
		Bundle args = new Bundle();
		args.putString("oud", oud);
		setArguments(args);
	}

	/**
	 * The header holds an image that stays hidden unless a loaded result is empty.
	 */
	private View createHeaderView(LayoutInflater inflater) {
		View mHeaderView = inflater.inflate(R.layout.view_guifang_fans_item,
				refreshlistView, false);
		headerImageView = (ImageView) mHeaderView
				.findViewById(R.id.guifang_fans_item_tips_iv);
		headerImageView.setVisibility(View.GONE);
		headerImageView
				.setImageResource(R.drawable.unpublish_nofan_icon_background);
		return mHeaderView;
	}

	/**
	 * The constructor has already stored the arguments; the same bundle is set again.
	 */
	public static WatchListFragment newInstance(String param1) {
		WatchListFragment fragment = new WatchListFragment(param1);
		Bundle args = fragment.getArguments();
		fragment.setArguments(args);
		return fragment;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores oud from the arguments, which covers re-creation through the empty constructor.
		if (getArguments() != null) {
			oud = getArguments().getString("oud");
		}
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);
		View hearderView = createHeaderView(inflater);

		refreshlistView.addHeaderView(hearderView);
		setEnableLoadMore(true);
		// Loading starts only when the user is logged in or an oud is given; otherwise the list
		// stays empty.
		if (AppContext.getInstance().isLogin()
				|| !StringUtils.isEmpty(oud)) {
			startLoadFirstData(false);
		}
		BusProvider.getInstance().register(this);
		return rootView_view;
	}

	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// parent.getAdapter() is the header-wrapping adapter, so positions count the header, and
		// tapping the header yields null and returns early.
		item = ((FansItem) parent.getAdapter().getItem(position));
		if (item == null || StringUtils.isEmpty(item.getUd())) {
			return;
		}
		ActivityGuiFang.open(getActivity(), item.getUd());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows, for example follow flags changed by updateWatchStyle while another screen
		// was in front.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	protected void addListViewData(NetResult nr) {
		FansList dataResult = (FansList) nr;
		// Appends the page; count becomes its size, so a page of 10 keeps load-more on and a page
		// of 9 ends it.
		adapter.addMore(dataResult.getAey());
		count = dataResult.getAey().size();
	}

	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {

		return new FansListPars();
	}

	protected String getFirstPostData(int page) {
		return APIHelperTwo.getWatchList(page, oud);
	}

	protected String getFirstURL() {

		return "http://misc.appservice.example/common/mapi/v151/?";
	}

	protected boolean isMoreData() {
		// Example: a page of 10 returns true, a page of 7 returns false.
		return count >= page_counts;
	}

	protected void setListViewData(NetResult nr) {
		dataResult = (FansList) nr;
		showFooter();
		// The footer is shown first and then hidden again when the result has fewer than 6
		// entries.
		if (dataResult.getAey().size() < 6) {
			dismissFooter();
		}
		if (dataResult.getAey().size() == 0) {
			// An empty result shows the no-fan image when oud is empty and the no-follow image
			// otherwise.
			headerImageView.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(oud)){
				headerImageView
						.setImageResource(R.drawable.unpublish_nofan_icon_background);
			}else {
				headerImageView
						.setImageResource(R.drawable.unpublish_nofollow_icon_background);
			}
		} else {
			headerImageView.setVisibility(View.GONE);
		}
		// WatchListActivity takes this total as its new Count through event id 21.
		BusProvider.getInstance().post(
				new GuiFangUpdateCountEvent(21, dataResult.getTotal()));
		// A new adapter replaces the old one on each first load or refresh, so earlier pages are
		// dropped.
		adapter = new WatchListAdapter(getActivity(), dataResult.getAey(), oud);
		refreshlistView.setAdapter(adapter);
		count = adapter.getCount();
	}

	protected void updateListViewData(NetResult nr) {
		// A refresh rebuilds the list exactly as a first load does.
		setListViewData(nr);
	}

	@Subscribe
	public void updateWatchStyle(IWatchEvent event) {
		switch (event.eventId) {
		case 1006:
			// Only on the own list does the last tapped item's follow flag change, when the event is
			// that user's: "1" for watch, "0" for unwatch.
			if ("".equals(oud)) {
				if (item != null && item.getUd() != null && item.getUd().equals(event.ud)) {
					if (event.watch) {
						item.setIsf("1");
					} else {
						item.setIsf("0");
					}
					// Redraws so the changed flag on the tapped row is shown.
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

}
