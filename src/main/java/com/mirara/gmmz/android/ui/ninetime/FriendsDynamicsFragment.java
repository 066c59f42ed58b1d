/*
 * Shows the logged-in user's friend activity feed as a paged list with refresh and load-more,
 * built on AbsFragmentListViewRefreshAndLoadmore. getFirstURL, getFirstPostData and
 * getFirstJSONObjectResultBeanFactory supply the request and its parser. setListViewData and
 * updateListViewData rebuild the list from a page, while addListViewData appends one to the
 * existing adapter. The count field links loading to isMoreData, and tapping a row opens the post
 * in ActivityPostContantWebView.
 */
package com.mirara.gmmz.android.ui.ninetime;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ninetime.FriendsDynamicsAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics_List;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics_Pars;
import com.mirara.gmmz.android.database.dao.UnReadMessageMarrow;
import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FriendsDynamicsFragment extends
		AbsFragmentListViewRefreshAndLoadmore implements
		android.widget.AdapterView.OnItemClickListener {

	private static final String TAG = "BrandsFragment";
	private View rootView_view;
	private XListView refreshlistView;
	private FriendsDynamicsAdapter adapter;
	/**
	 * Item count that the next isMoreData check reads: the whole list size after setListViewData,
	 * but only the size of the appended page after addListViewData.
	 */
	private int count;
	private static final int page_counts = 10;

	private ImageView headerImageView;

	public static FriendsDynamicsFragment newInstance() {
		FriendsDynamicsFragment fragment = new FriendsDynamicsFragment();
		fragment.setArguments(null);
		return fragment;
	}

	protected void addListViewData(NetResult result) {
		Friends_Dynamics_List group_Happiness = (Friends_Dynamics_List) result;
		adapter.addMore(group_Happiness.getAey());
		count = group_Happiness.getAey().size();
	}

	private View createHeaderView(LayoutInflater inflater) {
		View headerView = inflater.inflate(R.layout.row_header_indicator,
				refreshlistView, false);
		headerImageView = (ImageView) headerView
				.findViewById(R.id.ulinrowheader_headerId);
		headerImageView.setVisibility(View.GONE);
		headerImageView.setImageResource(R.drawable.rebate_endfloat);

		return headerView;
	}

	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new Friends_Dynamics_Pars();
	}

	protected String getFirstPostData(int PageOffSet) {
		return APIHelperTwo.getFriendsRegistration(PageOffSet);
	}

	protected String getFirstURL() {
		return "http://misc.host.example/common/mapi/v151/?";
	}

	/**
	 * A full page means more may follow: a page of 10 gives true, a page of 7 gives false.
	 */
	protected boolean isMoreData() {
		return count >= page_counts ? true : false;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);

		refreshlistView = ((XListView) getListView());
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);

		// Without a login no adapter is set and no first load starts, so the list stays empty
		// behind the dismissed footer.
		if (AppContext.getInstance().isLogin()) {
			adapter = new FriendsDynamicsAdapter(getActivity()
					.getApplicationContext(), new ArrayList<Friends_Dynamics>());
			refreshlistView.setAdapter(adapter);
			showAppProgress(true);
		}
		dismissFooter();
		if (AppContext.getInstance().isLogin()) {
			startLoadFirstData(false);
		}

		return rootView_view;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Object localObject = paramAdapterView.getAdapter().getItem(paramInt);
		// Positions whose item is null are ignored; otherwise the post opens with the item's
		// getTd, getTe and getIs_short values.
		if (null != localObject) {
			Friends_Dynamics localFriends_Dynamics = (Friends_Dynamics) localObject;
			ActivityPostContantWebView.openPost(getActivity(),
					localFriends_Dynamics.getTd(),
					localFriends_Dynamics.getTe(),
					localFriends_Dynamics.getIs_short());
		}
	}

	/**
	 * Bus registration is tied to the resumed period: register in onResume, unregister here, so
	 * each register is matched by an unregister.
	 */
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	protected void setListViewData(NetResult result) {

		Friends_Dynamics_List friends_Dynamics_List = (Friends_Dynamics_List) result;

		// The latest timestamp is stored for the current user before the size check, so it is
		// recorded even when the page is empty.
		UnReadMessageMarrow.upDateUnReadTimeMessageId(AppContext
				.getInstance().getUserId_2(), friends_Dynamics_List
				.getLastestTimestamp());

		// A non-empty page replaces the adapter rather than merging; the footer is shown, then
		// hidden again when fewer than 5 items came back, so 3 items hide it while 8 keep it even
		// though a count of 8 makes isMoreData false.
		if (friends_Dynamics_List.getAey().size() != 0) {
			adapter = new FriendsDynamicsAdapter(getActivity()
					.getApplicationContext(),
					friends_Dynamics_List.getAey());
			refreshlistView.setAdapter(adapter);
			count = adapter.getCount();
			hideAppProgress();
			showFooter();
			if (friends_Dynamics_List.getAey().size() < 5) {
				dismissFooter();
			}
		} else {
			// An empty result swaps in an empty adapter, clearing old rows, and shows a toast;
			// count is reset to zero.
			adapter = new FriendsDynamicsAdapter(getActivity()
					.getApplicationContext(),
					friends_Dynamics_List.getAey());
			refreshlistView.setAdapter(adapter);
			count = 0;
			UIHelper.showAppToast(getActivity(), "还没有好友动态哦....");
			hideAppProgress();

		}

	}

	/**
	 * A refresh takes the same path as a first load, discarding rows already appended.
	 */
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}

}
