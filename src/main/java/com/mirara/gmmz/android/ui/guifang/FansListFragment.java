/*
 * Loads and pages a fans list for a user id (oud) through the refresh-and-load-more base class,
 * which requests with the URL and post data supplied here and calls back with parsed FansList
 * results. A full load replaces the adapter, shows an empty-state image when the list is empty and
 * posts the total on the event bus for the hosting activity. A later page appends to the list. oud
 * survives recreation through the saved instance state.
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
import com.mirara.gmmz.android.adapter.guifang.FansListAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.FansList;
import com.mirara.gmmz.android.bean.guifang.FansListPars;
import com.mirara.gmmz.android.event.GuiFangUpdateCountEvent;

/**
 * @类说明：粉丝列表Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class FansListFragment extends AbsFragmentListViewRefreshAndLoadmore
		implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "FansListFragment";

	/**
	 * Holds the size of the most recent page, or of the whole adapter after a full load;
	 * isMoreData compares it with page_counts.
	 */
	private int count;
	private static final int page_counts = 10;

	private View rootView_view;
	private ListView refreshlistView;
	private FansList dataResult; // 总数据
	private FansListAdapter adapter; // 适配器
	private String oud;
	private ImageView headerImageView;

	/**
	 * oud is kept in this field, not in the arguments Bundle. It is saved with the instance
	 * state so that a recreated fragment gets it back.
	 */
	public FansListFragment(String oud) {
		super();
		this.oud = oud;
	}

	public FansListFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores oud when the no-argument constructor is used during recreation.
		if (savedInstanceState != null)
			oud = savedInstanceState.getString("oud");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("oud", oud);
	}

	private View createHeaderView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.listitem_nobody, refreshlistView, false);
		headerImageView = (ImageView) contentView.findViewById(R.id.iv_position_result);
		headerImageView.setVisibility(View.GONE);
		headerImageView.setImageResource(R.drawable.no_fans);
		return contentView;
	}
	
	public static FansListFragment newInstance(String oud) {
		FansListFragment fragment = new FansListFragment(oud);
		// No arguments are set, so oud reaches the fragment only through the constructor and the
		// saved state.
		fragment.setArguments(null);
		return fragment;
	}

	@Override
	protected void addListViewData(NetResult result) {
		FansList array = (FansList) result;
		// This needs the adapter that setListViewData creates, so a page can only be appended
		// after a full load.
		adapter.addMore(array.getAey());
		count = array.getAey().size();
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new FansListPars();
	}

	@Override
	protected String getFirstPostData(int id) {
		return APIHelperTwo.getFansList(id, oud);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.shop.example/common/mapi/v151/?";
	}

	@Override
	protected boolean isMoreData() {
		// For example, a page of 10 items allows another load, while a page of 7 ends paging.
		return count >= page_counts;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);

		View header = createHeaderView(inflater);
		// The header is added before any adapter is set, which older ListView versions require.
		refreshlistView.addHeaderView(header);
		
		setEnableLoadMore(true);
		// Nothing is requested when no user is logged in and no oud was given.
		if (AppContext.getInstance().isLogin()
				|| !StringUtils.isEmpty(oud))
			startLoadFirstData(false);

		return rootView_view;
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void setListViewData(NetResult result) {
		dataResult = (FansList) result;
		showFooter();
		// A result with fewer than 6 items hides the load-more footer.
		if (dataResult.getAey().size() < 6)
			dismissFooter();
		
		if (dataResult.getAey().size() == 0) {
			headerImageView.setVisibility(View.VISIBLE);
			// The empty-state image depends on whether an oud was given.
			if(StringUtils.isEmpty(oud))
				headerImageView.setImageResource(R.drawable.no_fans);
			else
				headerImageView.setImageResource(R.drawable.no_guanzhu);	
		}else {
			headerImageView.setVisibility(View.GONE);
		}
		
		// Event id 20 is the one FansListActivity handles to update its total label.
		BusProvider.getInstance().post(new GuiFangUpdateCountEvent(20,dataResult.getTotal()));

		adapter = new FansListAdapter(getActivity(), dataResult.getAey(),oud);
		refreshlistView.setAdapter(adapter);
		count = adapter.getCount();

	}

	@Override
	protected void updateListViewData(NetResult result) {
		// A refresh takes the same path, so the list is rebuilt rather than merged.
		setListViewData(result);
	}


}
