/*
 * Lists the topics a user replied to, in a refresh-and-load-more list with an image header: the
 * logged-in user, or the one whose usid was passed in. The usid is kept in the arguments Bundle
 * and read back into oid in onCreateView, and oid goes into every page request. Loading starts in
 * onResume. setListViewData either hides the header or turns it into an empty-state picture,
 * depending on whether the first page has items. addListViewData appends later pages and records
 * the last page's size in count, which isMoreData checks.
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
public class MyReplyTopicFragment extends AbsFragmentListViewRefreshAndLoadmore
		implements AdapterView.OnItemClickListener {

	private static final String TAG = "TryOutFragment";
	private ListView refreshlistView;
	private View rootView_view;
	private FragmentPostCollectionAdapter adapter;
	private static final int page_counts = 10;
	/**
	 * An empty oid means no user was given. onResume then loads only for a logged-in user, and the
	 * empty state shows default_no_mytopic.
	 */
	private String oid = "";
	private ImageView headerImageView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The key check keeps the default empty string when the Bundle lacks usid.
		if (getArguments() != null && getArguments().containsKey("usid")) {
			oid = getArguments().getString("usid");
		}
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setOnItemClickListener(MyReplyTopicFragment.this);
		refreshlistView.setDividerHeight(0);
		View headerView = createHeaderView(inflater);
		// The header is added here, before setListViewData calls setAdapter. Older ListView
		// versions reject a header that is added after the adapter.
		refreshlistView.addHeaderView(headerView);
		return rootView_view;
	}

	private View createHeaderView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_post_list_item_header,
				refreshlistView, false);
		headerImageView = (ImageView) view
				.findViewById(R.id.activity_post_header_iv);
		// Until the first page arrives, the header shows default_list_top as a placeholder.
		headerImageView.setVisibility(View.VISIBLE);
		headerImageView.setImageResource(R.drawable.default_list_top);
		return view;
	}

	public static MyReplyTopicFragment newInstance() {
		MyReplyTopicFragment fragment = new MyReplyTopicFragment();
		fragment.setArguments(null);
		return fragment;
	}

	public MyReplyTopicFragment() {

	}

	/**
	 * 单个用户的postList
	 * 
	 * @param usid
	 */
	public MyReplyTopicFragment(String usid) {
		this.oid = usid;
		Bundle args = new Bundle();
		args.putString("usid", usid);
		setArguments(args);
	}

	@Override
	protected void addListViewData(NetResult result) {
		SearchTalkResultList tbResult = (SearchTalkResultList) result;
		adapter.addData(tbResult.getListItem());
		// count becomes the size of the page just appended. With page_counts at 10, a page of 10
		// lets isMoreData ask for another page, and a page of 6 ends loading.
		count = tbResult.getListItem().size();
	}

	private int count;

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new SearchTalkResultList_Parse();
	}

	@Override
	protected String getFirstPostData(int page) {
		return APIHelperTwo.getMyReplyTopicParams(page, oid);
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
			// On a first page the adapter was just built from that page, so its count equals the
			// page size.
			count = adapter.getCount();
			headerImageView.setVisibility(View.GONE);
			showFooter();
			// A first page of fewer than 5 items hides the footer. For example, 3 items removes
			// it, while 7 keeps it shown even though isMoreData reports no more data, since 7 <
			// 10.
			if (netResult.getListItem().size() < 5) {
				dismissFooter();
			}
		} else {
			adapter = new FragmentPostCollectionAdapter(getActivity(),
					netResult.getListItem(), false);
			refreshlistView.setAdapter(adapter);
			headerImageView.setVisibility(View.VISIBLE);
			// The empty-state picture depends on whose list it is: default_no_mytopic when no usid
			// was given, default_list_rndefault for a given user.
			if (StringUtils.isEmpty(oid)) {
				headerImageView.setImageResource(R.drawable.default_no_mytopic);
			} else {
				headerImageView
						.setImageResource(R.drawable.default_list_rndefault);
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
		BusProvider.getInstance().register(this);
		// 已登录或指定了用户时加载数据
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {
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
		// parent.getAdapter() includes the header row at position 0, and that row's item is null,
		// so the null check skips header clicks.
		NineTopicTimeItem feedData = (NineTopicTimeItem) parent.getAdapter()
				.getItem(position);
		if (feedData != null) {
			ActivityPostContantWebView.open(getActivity(), feedData.getId(),
					feedData.getPd(), feedData.getTt(), feedData.getIs_short());
		}
	}
}
