/*
 * Lists the products on the "want to see" list of the current user, or of the user named by oid,
 * in a pull-to-refresh list from the base class. The overrides give the URL, a POST body built
 * from the page and oid, and the parser, and setListViewData turns each parsed result into a new
 * adapter. This list has one page only: isMoreData always reports false and addListViewData does
 * nothing. The header with the empty-state picture is attached only when a load will run, which
 * happens only with a login or a non-empty oid. Tapping a row opens the detail page for its
 * product.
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
import com.mirara.gmmz.android.adapter.MyHaremWantSeeAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Want;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Want_List;
import com.mirara.gmmz.android.bean.jsonparse.My_Girl_Friend_Want_Pars;

import java.util.ArrayList;

/**
 * The lint check is suppressed for the oid constructor. oid is also kept in the arguments, so an
 * instance recreated through the empty constructor gets it back. With an empty oid, nothing loads
 * unless a user is logged in.
 */
@SuppressLint("ValidFragment")
public class WantSeeFragment extends AbsFragmentListViewRefreshAndLoadmore
		implements AdapterView.OnItemClickListener {
	private static final String TAG = "TryOutFragment";

	private ListView refreshlistView;
	private View rootView_view;
	private MyHaremWantSeeAdapter adapter;
	private ImageView headerImageView;

	private static final int page_counts = 10;
	/**
	 * Set from the first page's adapter count; isMoreData does not read it.
	 */
	private int count;
	private String oid = "";

	public static WantSeeFragment newInstance() {
		WantSeeFragment fragment = new WantSeeFragment();
		// Null arguments keep oid as "", so this instance shows only the logged-in user's list.
		fragment.setArguments(null);
		return fragment;
	}

	public WantSeeFragment() {

	}

	public WantSeeFragment(String oid) {
		this.oid = oid;
		Bundle args = new Bundle();
		args.putString("oid", oid);
		setArguments(args);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		  super.onActivityCreated(savedInstanceState);
	}
	
	private View createHeaderView(LayoutInflater inflater) {

		// Inflated with the list as parent for layout params only; it is attached to the list only
		// when a load is going to run.
		View headerView = inflater.inflate(
				R.layout.chat_imagemix_docover_layout, refreshlistView, false);

		headerImageView = (ImageView) headerView
				.findViewById(R.id.chat_imagemix_cover_imageview);
		headerImageView.setVisibility(View.GONE);
		headerImageView.setImageResource(R.drawable.ic_my_harem_no_wantsee);

		return headerView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An oid given to the constructor is kept; otherwise it is read from the arguments with ""
		// as the default.
		if (StringUtils.isEmpty(oid) && getArguments() != null) {
			oid = getArguments().getString("oid", "");
		}
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);

		refreshlistView =  getListView();
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);
		View headerView = createHeaderView(inflater);

		// The header, adapter and progress indicator are all set up only when a load will follow.
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {
			refreshlistView.addHeaderView(headerView);
			adapter = new MyHaremWantSeeAdapter(getActivity().getApplicationContext(),new ArrayList<My_Girl_Friend_Want>());
			refreshlistView.setAdapter(adapter);
			showAppProgress(true);
		}
		dismissFooter();
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {
			// This list passes true here, while the try-out and used lists pass false.
			startLoadFirstData(true);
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
		return APIHelperTwo.getWantSeeParams(page,oid);
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new My_Girl_Friend_Want_Pars();
	}

	@Override
	protected void setListViewData(NetResult result) {
		My_Girl_Friend_Want_List info = (My_Girl_Friend_Want_List) result;
		// An empty page shows the header picture: no-wantsee for the user's own list, no-content
		// when oid is set.
		if (info.getAey().size() == 0) {
			adapter = new MyHaremWantSeeAdapter(getActivity().getApplicationContext(),info.getAey());
			refreshlistView.setAdapter(adapter);
			headerImageView.setVisibility(View.VISIBLE);
			hideAppProgress();
			
			if(StringUtils.isEmpty(oid)){
				headerImageView.setImageResource(R.drawable.ic_my_harem_no_wantsee);
			}else{
				headerImageView.setImageResource(R.drawable.ic_my_harem_no_content);
			}
			
			dismissFooter();
		} else {
			// A fresh adapter replaces the old one on every first load or refresh.
			adapter = new MyHaremWantSeeAdapter(getActivity().getApplicationContext(),info.getAey());
			refreshlistView.setAdapter(adapter);

			count = adapter.getCount();
			headerImageView.setVisibility(View.GONE);
			hideAppProgress();
			showFooter();
			// The footer stays only when the page has 5 or more items; for example, 8 items keep
			// it and 4 hide it.
			if (info.getAey().size() < 5) {
				dismissFooter();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header row gives a null item through the wrapped adapter and is skipped.
		Object item = parent.getAdapter().getItem(position);
		if (item != null) {
			My_Girl_Friend_Want info = (My_Girl_Friend_Want) item;
			ActivityProductsInfNew.open(getActivity(), info.getPd());
		}
	}

	/***************************** 加载更多数据 *****************************/

	@Override
	protected boolean isMoreData() {
		// Always false, so no further page is requested and the empty addListViewData is not
		// relied on for data.
		return false;
	}

	@Override
	protected void addListViewData(NetResult result) {}

	/***************************** 刷新数据 *****************************/

	@Override
	protected void updateListViewData(NetResult result) {
		// A refresh reruns the first-page handling and rebuilds the list from the new result.
		setListViewData(result);
	}

}
