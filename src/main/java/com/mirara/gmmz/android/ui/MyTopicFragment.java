/*
 * Lists a user's posts in a refresh-and-load-more list with an image header and an app progress
 * indicator: the logged-in user, or one given by usid. onCreateView reads oid from the arguments
 * Bundle, and oid is sent with each page request. onResume shows the progress and starts the first
 * load when there is a user to load for. setListViewData then hides the progress and either hides
 * the header or turns it into an empty-state picture. addListViewData appends later pages, and
 * count feeds isMoreData.
 */
package com.mirara.gmmz.android.ui;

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
import com.mirara.gmmz.android.adapter.FragmentPostCollectionAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.bean.SearchTalkResultList;
import com.mirara.gmmz.android.bean.jsonparse.SearchTalkResultList_Parse;

@SuppressLint("ValidFragment")
public class MyTopicFragment extends AbsFragmentListViewRefreshAndLoadmore
		implements AdapterView.OnItemClickListener {

	private static final String TAG = "TryOutFragment";
	private ListView refreshlistView;
	private View rootView_view;
	FragmentPostCollectionAdapter adapter;
	private static final int page_counts = 10;
	/**
	 * oid starts null. onCreateView overwrites it whenever a Bundle exists, so a Bundle without
	 * usid also leaves it null.
	 */
	private String oid;
	private ImageView headerImageView;
	/**
	 * 单个用户的post列表
	 * 
	 * @param usid
	 */
	public MyTopicFragment(String usid) {
		// The usid is stored in the arguments as well as in oid, so a fragment recreated through
		// the empty constructor gets it back in onCreateView.
		this.oid = usid;
		Bundle args = new Bundle();
		args.putString("usid", usid);
		setArguments(args);
	}

	public MyTopicFragment() {

	}

	public static MyTopicFragment newInstance() {
		MyTopicFragment fragment = new MyTopicFragment();
		// With null arguments, onCreateView leaves oid unset, so whether onResume loads depends on
		// the login check.
		fragment.setArguments(null);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			oid = getArguments().getString("usid");
		}
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setOnItemClickListener(MyTopicFragment.this);
		refreshlistView.setDividerHeight(0);
		View headerView = createHeaderView(inflater);
		// The header goes in before any setAdapter call in setListViewData, which older ListView
		// versions require.
		refreshlistView.addHeaderView(headerView);
		return rootView_view;
	}
	private View createHeaderView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_post_list_item_header,
				refreshlistView, false);
		headerImageView = (ImageView) view.findViewById(R.id.activity_post_header_iv);
		headerImageView.setVisibility(View.VISIBLE);
		headerImageView.setImageResource(R.drawable.default_list_top);
		return view;
	}
	@Override
	protected void addListViewData(NetResult result) {
		SearchTalkResultList tbResult = (SearchTalkResultList) result;
		adapter.addData(tbResult.getListItem());
		// count is the size of the page just appended. With page_counts at 10, 10 items allows
		// another page and 4 ends loading.
		count = tbResult.getListItem().size();
	}

	private int count;

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new SearchTalkResultList_Parse();
	}

	@Override
	protected String getFirstPostData(int page) {
		return APIHelperTwo.getMyTopicParams(page, oid);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.server.example/common/mapi/v150/?";
	}

	@Override
	protected boolean isMoreData() {
		return count >= page_counts;
	}

	@Override
	protected void setListViewData(NetResult result) {

		SearchTalkResultList netResult = (SearchTalkResultList) result;
		if (netResult.getListItem().size() != 0) {
			adapter = new FragmentPostCollectionAdapter(getActivity(),
					netResult.getListItem(), false);
			refreshlistView.setAdapter(adapter);
			// The adapter was just built from this page, so its count equals the first page's
			// size.
			count = adapter.getCount();
			headerImageView.setVisibility(View.GONE);
			// The progress shown in onResume is hidden in both branches, so an empty reply clears
			// it too.
			hideAppProgress();
			showFooter();
			// Fewer than 5 items on the first page hides the footer. For example, 2 items removes
			// it, while 8 leaves it visible.
			if (netResult.getListItem().size() < 5) {
				dismissFooter();
			}
		} else {

			adapter = new FragmentPostCollectionAdapter(getActivity(),
					netResult.getListItem(), false);
			refreshlistView.setAdapter(adapter);
			headerImageView.setVisibility(View.VISIBLE);
			hideAppProgress();
			// With no usid the picture is default_mytopic; a given user gets
			// default_list_rndefault.
			if (StringUtils.isEmpty(oid)) {
				headerImageView.setImageResource(R.drawable.default_mytopic);
			} else {
				headerImageView.setImageResource(R.drawable.default_list_rndefault);
			}
			dismissFooter();
		}

	}

	@Override
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The progress shows on resume only when a load starts.
		// 已登录或指定了用户时加载数据
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {
			showAppProgress(true);
			// Every qualifying resume reloads the first page, so setListViewData rebuilds the
			// adapter and resets the header each time.
			startLoadFirstData(true);
		}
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
		NineTopicTimeItem feedData = (NineTopicTimeItem) parent.getAdapter()
				.getItem(position);
		// The header row at position 0 yields a null item and is skipped. A post opens through
		// openForResult with 1, its id, tt and is_short.
		if (feedData != null) {
			ActivityPostContantWebView.openForResult(getActivity(), 1,
					feedData.getId(), feedData.getTt(), feedData.getIs_short());
		}
	}
}
