/*
 * Lists the try-out entries of the current user, or of the user named by oid, in a pull-to-refresh
 * list that comes from the base class. The overrides supply the request URL, the POST body for
 * each page and the parser, and they take the parsed pages in setListViewData, addListViewData and
 * updateListViewData. A header image stays hidden until an empty result comes back, and then it
 * shows an empty-state picture chosen by whether oid is set. Loading starts only if a user is
 * logged in or oid is non-empty. The field count holds the size of the last page and drives the
 * decision on load-more.
 */
package com.mirara.gmmz.android.ui;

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
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.MyHaremTryOut;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Try;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Try_List;
import com.mirara.gmmz.android.bean.jsonparse.My_Girl_Friend_Try_Pars;
import com.mirara.gmmz.android.lib.xlistview.XListView;

import java.util.ArrayList;

/**
 * The lint check is suppressed for the oid constructor; it also writes oid into the arguments so
 * that an instance rebuilt through the empty constructor recovers it in onCreateView.
 */
@SuppressLint("ValidFragment")
public class TryOutFragment extends AbsFragmentListViewRefreshAndLoadmore
		implements AdapterView.OnItemClickListener {
	private static final String TAG = "TryOutFragment";

	private XListView refreshlistView;
	private View rootView_view;
	private MyHaremTryOut adapter;
	private ImageView headerImageView;

	private static final int page_counts = 10;
	/**
	 * Size of the last page received: the adapter count after a first load, the batch size after a
	 * load-more; isMoreData compares it with 10.
	 */
	private int count;
	
	/**
	 * Empty means the current user; it is sent in every request and chooses which empty-state
	 * picture is shown.
	 */
	private String oid = "";

	public static TryOutFragment newInstance() {
		TryOutFragment fragment = new TryOutFragment();
		// With null arguments, onCreateView keeps oid as "", so this instance loads only for a
		// logged-in user.
		fragment.setArguments(null);
		return fragment;
	}
	
	public TryOutFragment() {
		
	}
	public TryOutFragment(String genOid) {
		oid = genOid;
		Bundle args = new Bundle();
		args.putString("oid", genOid);
		setArguments(args);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private View createHeaderView(LayoutInflater inflater) {

		// Inflated against the list for layout params but not attached here; onCreateView adds it
		// as a list header.
		View headerView = inflater.inflate(
				R.layout.chat_imagemix_docover_layout, refreshlistView, false);

		headerImageView = (ImageView) headerView
				.findViewById(R.id.chat_imagemix_cover_imageview);
		headerImageView.setVisibility(View.GONE);
		headerImageView.setImageResource(R.drawable.ic_my_harem_no_tryout);

		return headerView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Arguments take priority, so an oid restored after recreation replaces the "" default.
		if (args != null && args.containsKey("oid")) {
			oid = args.getString("oid");
		}
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);

		refreshlistView = (XListView) getListView();
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);
		View headerView = createHeaderView(inflater);
		refreshlistView.addHeaderView(headerView);

		// Without login and without oid, no adapter is created and no load starts, so later
		// callbacks are not expected.
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {
			adapter = new MyHaremTryOut(getActivity(),new ArrayList<My_Girl_Friend_Try>(),false);
			showAppProgress(true);
			refreshlistView.setAdapter(adapter);
		}
		// The footer starts hidden and is shown again only by setListViewData when a non-empty
		// page arrives.
		dismissFooter();
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {
			startLoadFirstData(false);
		}
		return rootView_view;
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

	/***************************** 加载首页数据 *****************************/

	@Override
	protected String getFirstURL() {
		return "http://misc.service.example/common/?c=mapi";
	}

	@Override
	protected String getFirstPostData(int page) {
		return APIHelperTwo.getBaoParams(page,oid,"0");
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new My_Girl_Friend_Try_Pars();
	}

	@Override
	protected void setListViewData(NetResult result) {
		My_Girl_Friend_Try_List info = (My_Girl_Friend_Try_List) result;
		// A null result is treated like an empty list: a fresh empty adapter, the header picture
		// visible, the no-tryout image for the user's own list and the no-content image when oid
		// is set.
		if (info == null || info.getAey().size() == 0) {
			adapter = new MyHaremTryOut(getActivity(), info == null ? new ArrayList<My_Girl_Friend_Try>() : info.getAey(),false);
			refreshlistView.setAdapter(adapter);
			headerImageView.setVisibility(View.VISIBLE);
			hideAppProgress();
			
			if(StringUtils.isEmpty(oid)){
				headerImageView.setImageResource(R.drawable.ic_my_harem_no_tryout);
			}else{
				headerImageView.setImageResource(R.drawable.ic_my_harem_no_content);
			}
			
			dismissFooter();
		} else {

			// A new adapter replaces the old one, so a refresh through updateListViewData drops
			// any pages loaded earlier.
			adapter = new MyHaremTryOut(getActivity(), info.getAey(),false);
			refreshlistView.setAdapter(adapter);
			
			count = adapter.getCount();
			headerImageView.setVisibility(View.GONE);
			hideAppProgress();
			showFooter();
			// For example, 4 items hide the footer; 7 items keep it, but isMoreData then reports
			// false because 7 < 10.
			if (info.getAey().size() < 5) {
				dismissFooter();
			}
			if (info.getAey().size() < 3) {
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has a header, so the ListView wraps the adapter; the header position yields a
		// null item, which the check skips.
		Object item = parent.getAdapter().getItem(position);
		if (item != null) {
			My_Girl_Friend_Try info = (My_Girl_Friend_Try) item;
			// An empty value or "0" opens the detail page without a big image; any other value
			// opens the variant with a big image.
			String bigImg = info.getIsBigImg();
			if(StringUtils.isEmpty(bigImg)){
				ActivityShiYongInfo.openNoBigImg(getActivity(), info.getTd());
			}else{
				if("0".equals(bigImg)){
					ActivityShiYongInfo.openNoBigImg(getActivity(), info.getTd());
				}else{
					ActivityShiYongInfo.openHasBigImg(getActivity(), info.getTd(),null);
				}
			}
		}
	}

	/***************************** 加载更多数据 *****************************/

	@Override
	protected boolean isMoreData() {
		// A page of at least 10 items is taken to mean more may follow; for example, a first page
		// of 10 allows one more load.
		return count >= 10 ? true : false;
	}

	@Override
	protected void addListViewData(NetResult result) {
		My_Girl_Friend_Try_List info = (My_Girl_Friend_Try_List) result;
		adapter.addMore(info.getAey());
		// The size of this batch replaces count rather than adding to it; for example, pages of 10
		// and then 6 stop further loads because 6 < 10.
		count = info.getAey().size();
	}

	/***************************** 刷新数据 *****************************/

	@Override
	protected void updateListViewData(NetResult result) {
		// A refresh is handled like a first load, so the adapter, header and footer are all
		// rebuilt.
		setListViewData(result);
	}

}
