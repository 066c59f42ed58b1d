/*
 * Shows one group's posts as a paged list with two tabs, built on the refresh-and-load-more base
 * class. For each page the base takes the URL and post data from getFirstURL and getFirstPostData
 * and parses the reply with the Nine_Time_Group_New_Topic_Pars factory. It then hands the result
 * to setListViewData or updateListViewData, which rebuild the adapter, or to addListViewData,
 * which appends. The size of the last page received decides whether more pages exist. isMarrow
 * selects which request parameters are sent, and switching tabs flips it and restarts from the
 * first page.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.mirara.gmmz.android.adapter.NineTimeTopicAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.bean.Nine_Time_Group_New_Topic_List;
import com.mirara.gmmz.android.bean.Nine_Time_Group_New_Topic_Pars;

/**
 * 晚九点--小组的帖子列表（版块 id = groupId），上面“最新”“精华”两个标签，点一条打开帖子
 */
@SuppressLint("ValidFragment")
public class NineTimeGroupItemFragment extends AbsFragmentListViewRefreshAndLoadmore {

	/**
	 * Expected full page size; any shorter page means the server has no more data.
	 */
	private static final int page_counts = 10;

	private String groupId;

	/** true：精华（tag=2）；false：最新（tag=1） */
	private boolean isMarrow = false;

	private NineTimeTopicAdapter adapter;

	/**
	 * Item count of the most recently received page, read by isMoreData.
	 */
	private int count;

	private ListView refreshlistView;

	private TextView mNewTab;
	private TextView mMarrowTab;

	/**
	 * Used when the framework re-creates the fragment; groupId is then recovered from the
	 * arguments in onCreateView.
	 */
	public NineTimeGroupItemFragment() {
		super();
	}

	/**
	 * groupId is also put in the arguments so a re-created instance can read it back.
	 */
	public NineTimeGroupItemFragment(String groupId) {
		super();
		this.groupId = groupId;
		Bundle args = new Bundle();
		args.putString("groupId", groupId);
		setArguments(args);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.example/common/mapi/v150/?";
	}

	@Override
	protected String getFirstPostData(int page) {
		return isMarrow ? APIHelperTwo.getNineTimeGroupMarrowParaters(page, groupId)
				: APIHelperTwo.getNineTimeGroupNewTopicParaters(page, groupId);
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new Nine_Time_Group_New_Topic_Pars();
	}

	@Override
	protected boolean isMoreData() {
		// Example: a page of 10 items allows another load, while a page of 7 stops further
		// loading.
		return count >= page_counts;
	}

	@Override
	protected void setListViewData(NetResult result) {
		// A reply that arrives after the fragment is detached is dropped, since there is no
		// activity left for the adapter.
		if (!isAdded()) {
			return;
		}
		Nine_Time_Group_New_Topic_List databean = (Nine_Time_Group_New_Topic_List) result;
		// A fresh adapter replaces the old one, so a refresh or tab switch discards all earlier
		// pages.
		adapter = new NineTimeTopicAdapter(getActivity(), databean.getAey());
		refreshlistView.setAdapter(adapter);
		count = databean.getAey().size();
	}

	@Override
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}

	@Override
	protected void addListViewData(NetResult result) {
		// With no adapter yet (no first page shown), a later page has nothing to append to and is
		// ignored.
		if (!isAdded() || adapter == null) {
			return;
		}
		Nine_Time_Group_New_Topic_List databean = (Nine_Time_Group_New_Topic_List) result;
		adapter.addData(databean.getAey());
		count = databean.getAey().size();
	}

	@Override
	protected View createAction(LayoutInflater inflater, FrameLayout action) {
		LinearLayout tabs = new LinearLayout(inflater.getContext());
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		tabs.setBackgroundColor(Color.WHITE);
		mNewTab = createTab(inflater, "最新");
		mMarrowTab = createTab(inflater, "精华");
		tabs.addView(mNewTab);
		tabs.addView(mMarrowTab);
		// Colours the tabs at once so the starting tab, 最新, is highlighted before any click.
		showTab();
		return tabs;
	}

	private TextView createTab(LayoutInflater inflater, String text) {
		TextView tab = new TextView(inflater.getContext());
		tab.setText(text);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(15);
		// Converts 10dp to pixels; for example, density 2.0 gives 20px of top and bottom padding.
		int pad = (int) (10 * inflater.getContext().getResources().getDisplayMetrics().density);
		tab.setPadding(0, pad, 0, pad);
		// Zero width with weight 1 makes the two tabs split the row equally.
		tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// The fragment itself is the listener; onClick tells the two tabs apart by identity.
		tab.setOnClickListener(this);
		return tab;
	}

	private void showTab() {
		// The active tab is pink and the other grey; isMarrow decides which is which.
		mNewTab.setTextColor(Color.parseColor(isMarrow ? "#666666" : "#ff7db1"));
		mMarrowTab.setTextColor(Color.parseColor(isMarrow ? "#ff7db1" : "#666666"));
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the tab check runs.
		super.onClick(v);
		// Only a click on the tab that is not already active does anything; tapping the current
		// tab reloads nothing.
		if ((v == mNewTab && isMarrow) || (v == mMarrowTab && !isMarrow)) {
			// 换标签：回到第一页重新加载
			isMarrow = v == mMarrowTab;
			showTab();
			// Clears the base class's paging and refresh state before the reload, so the other tab
			// begins from page one.
			resetLoadMoreState();
			resetRefreshState();
			startLoadFirstData(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reads groupId before the base builds the view, so an instance made with the no-arg
		// constructor still requests the right group.
		if (getArguments() != null) {
			groupId = getArguments().getString("groupId");
		}
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The list exists only after super.onCreateView, so it is fetched here.
		refreshlistView = getListView();
		refreshlistView.setVerticalScrollBarEnabled(false);
		refreshlistView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first page loads once the host activity exists.
		startLoadFirstData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's own adapter wraps the headers; a header gives no item.
		Object o = parent.getAdapter().getItem(position);
		if (o instanceof NineTopicTimeItem) {
			NineTopicTimeItem item = (NineTopicTimeItem) o;
			// "1" marks a video post, which opens through FragmentBase's video path; any other
			// value opens the normal post page.
			if ("1".equals(item.getHasVideo())) {
				doVideoMessageIDNetWork(getActivity(), item.getId(), item.getTt());
			} else {
				ActivityPostContantWebView.openPost(getActivity(), item.getId(), item.getTt(), item.getIs_short());
			}
		}
	}
}
