package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.FragmentGridViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.adapter.GvItemLvItemAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.Learn_makeup_item_List;
import com.mirara.gmmz.android.bean.Learn_makeup_item_item;
import com.mirara.gmmz.android.bean.Learn_makeup_item_Pars;
import com.mirara.gmmz.android.ui.view.GridViewWithHeaderAndFooter;

/**
 * Lint's ValidFragment check is suppressed because a constructor takes sid.
 */
@SuppressLint("ValidFragment")
public class LearnMakeUpItemFragment extends FragmentGridViewRefreshAndLoadmore
		implements AdapterView.OnItemClickListener {

	private static final String TAG = "TryOutFragment";
	private GridViewWithHeaderAndFooter refreshlistView;
	private View rootView_view;
	private GvItemLvItemAdapter adapter;
	private static final int page_counts = 20;
	private String sid;

	private int count;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			sid = getArguments().getString("sid");
		}
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setOnItemClickListener(LearnMakeUpItemFragment.this);
		// The first load starts once the grid and its click listener are in place. The footer is
		// hidden straight after that call, until setListViewData shows a first page.
		startLoadFirstData(true);
		dismissFooter();
		return rootView_view;
	}

	public LearnMakeUpItemFragment() {
	}

	public LearnMakeUpItemFragment(String sid) {
		// sid is kept in the arguments Bundle too, so a recreated fragment gets it back. It is
		// sent with every page request.
		this.sid = sid;
		Bundle args = new Bundle();
		args.putString("sid", sid);
		setArguments(args);
	}

	@Override
	protected void addListViewData(NetResult result) {
		Learn_makeup_item_List netResult = (Learn_makeup_item_List) result;
		// This appends to the adapter that setListViewData built from the first page.
		adapter.addMore(netResult.getMakeup_list_items());
		// count holds the size of the last page loaded. With page_counts at 20, a page of 20
		// items means more may follow, and a page of 12 ends loading.
		count = netResult.getMakeup_list_items().size();
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new Learn_makeup_item_Pars();
	}

	@Override
	protected String getFirstPostData(int page) {

		return APIHelperTwo.getLearnMakeUpItem(sid, page);
	}

	@Override
	protected String getFirstURL() {

		return "http://misc.server.example/common/mapi/v250/?";
	}

	@Override
	protected boolean isMoreData() {
		return count >= page_counts;
	}

	@Override
	protected void setListViewData(NetResult result) {
		Learn_makeup_item_List netResult = (Learn_makeup_item_List) result;
		// An empty first page leaves the grid's current adapter unchanged.
		if (netResult.getMakeup_list_items().size() != 0) {
			adapter = new GvItemLvItemAdapter(getActivity(),
					netResult.getMakeup_list_items());
			refreshlistView.setAdapter(adapter);
			// The first page counts for isMoreData too, and the footer hidden in onCreateView
			// comes back so that the grid's end loads the next page.
			count = netResult.getMakeup_list_items().size();
			showFooter();
		}
	}

	@Override
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Learn_makeup_item_item item = (Learn_makeup_item_item) parent.getItemAtPosition(position);
		ActivityPostContantWebView.open(getActivity(), item.getTid(), item.getSubject());
	}
}
