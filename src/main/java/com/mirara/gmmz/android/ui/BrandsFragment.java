/*
 * Lists brands for a given oid, or for the signed-in user when no oid is set, on top of a
 * refresh-and-load-more list base. The base drives the request: this class supplies the URL, post
 * body and parser, and receives results in setListViewData for a first load or refresh and in
 * addListViewData for a further page. A header image acts as the empty-state placeholder and is
 * shown only when a load returns no brands. Tapping a brand opens the product list filtered to
 * that brand.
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
import com.mirara.gmmz.android.adapter.MyHaremBrandsAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Brands;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Brrands_List;
import com.mirara.gmmz.android.bean.jsonparse.My_Girl_Friend_Brands_Pars;

import java.util.ArrayList;

/**
 * The lint check is suppressed because of the constructor taking oid. oid is also kept in the
 * arguments, so an instance recreated through the empty constructor gets it back.
 */
@SuppressLint("ValidFragment")
public class BrandsFragment extends AbsFragmentListViewRefreshAndLoadmore implements AdapterView.OnItemClickListener {

	private final static String TAG = "BrandsFragment";

	private View rootView_view;// 用于加载布局
	private ListView refreshlistView;// refreshlistView控件
	private MyHaremBrandsAdapter adapter;
	private ImageView headerImageView;
	/**
	 * Set by the constructor and also saved in the arguments; onCreateView reads it back when the
	 * instance was recreated through the empty constructor.
	 */
	private String oid;
	private final static int page_counts = 10;
	/**
	 * Row count from the last load: total rows after a first load, page size after a further page.
	 */
	private int count;

	public BrandsFragment() {

	}

	public BrandsFragment(String oid) {
		this.oid = oid;
		Bundle args = new Bundle();
		args.putString("oid", oid);
		setArguments(args);
	}

	/**
	 * 创建HeaderView头View视图对象
	 */
	private View createHeaderView(LayoutInflater inflater) {
		// Inflated against the list without attaching it, so the list's layout params apply; the
		// image stays hidden until an empty result.
		View headerView = inflater.inflate(R.layout.mirara_harem_header_layout,refreshlistView, false);
		headerImageView = (ImageView) headerView.findViewById(R.id.header_layout_imageview);
		headerImageView.setVisibility(View.GONE);
		headerImageView.setImageResource(R.drawable.mirara_harem_brandnodata_layout);
		return headerView;
	}

	public static BrandsFragment newInstance() {
		BrandsFragment fragment = new BrandsFragment();
		fragment.setArguments(null);
		return fragment;
	}

	@Override
	protected void addListViewData(NetResult t) {
		My_Girl_Friend_Brrands_List mgfbl = (My_Girl_Friend_Brrands_List) t;
		// Appends the page to the current rows; count then holds only this page's size.
		adapter.addMore(mgfbl.getAey());
		count = mgfbl.getAey().size();

	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new My_Girl_Friend_Brands_Pars();
	}

	@Override
	protected String getFirstPostData(int type) {
		// The request depends on oid alone; the type argument is not used.
		return APIHelperTwo.getBrandParams(oid);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.api.example/common/?c=mapi";
	}

	@Override
	protected boolean isMoreData() {
		// Reports no further page whatever count holds.
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Restores oid from the arguments after a recreation, before anything below uses it.
		if (oid == null && getArguments() != null) {
			oid = getArguments().getString("oid");
		}
		// The base class creates the list view, so getListView is only valid after this call.
		rootView_view = super.onCreateView(inflater, container, savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);
		View headerView = createHeaderView(inflater);
		refreshlistView.addHeaderView(headerView);
		// Only a signed-in user or a set oid gets an adapter, a progress indicator and a first
		// load; otherwise the list stays empty.
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {// 是否是登陆用户
			adapter = new MyHaremBrandsAdapter(getActivity().getApplicationContext(), new ArrayList<My_Girl_Friend_Brands>());
			showAppProgress(true);
			refreshlistView.setAdapter(adapter);
		}
		// The footer stays hidden until results arrive.
		dismissFooter();
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {// 是否是登陆用户
			startLoadFirstData(true);
		}
		return rootView_view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read through the list's adapter, so position counts the header row; the header's item is
		// null and is skipped.
		My_Girl_Friend_Brands imageBean = (My_Girl_Friend_Brands) parent.getAdapter().getItem(position);
		if (imageBean != null) {
			// The product screen takes an array of brand ids; here it holds just the tapped brand.
			String[] bids = new String[] { imageBean.getBid() };
			ActivityProdcutsList.openAsBrandInit(getActivity(), bids, imageBean.getBm());
		}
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
	protected void setListViewData(NetResult t) {
		My_Girl_Friend_Brrands_List mgfbl = (My_Girl_Friend_Brrands_List) t;
		hideAppProgress();
		// A non-empty result replaces the adapter rather than adding to it. The footer is shown
		// only for 5 or more rows: 3 rows hide it, 7 keep it.
		if (mgfbl.getAey().size() != 0) {
			adapter = new MyHaremBrandsAdapter(getActivity().getApplicationContext(), mgfbl.getAey());
			refreshlistView.setAdapter(adapter);
			count = adapter.getCount();
			headerImageView.setVisibility(View.GONE);
			showFooter();
			if (mgfbl.getAey().size() < 5) {
				dismissFooter();
			}
		} else {
			adapter = new MyHaremBrandsAdapter(getActivity().getApplicationContext(), mgfbl.getAey());
			refreshlistView.setAdapter(adapter);
			headerImageView.setVisibility(View.VISIBLE);
			// The placeholder differs for the user's own empty list and for an empty list under an
			// oid.
			if (StringUtils.isEmpty(oid)) {
				headerImageView.setImageResource(R.drawable.mirara_harem_brandnodata_layout);
			} else {
				headerImageView.setImageResource(R.drawable.oid_no_data);
			}
			dismissFooter();
		}
	}

	@Override
	protected void updateListViewData(NetResult t) {
		// A refresh redoes the first-load path and replaces all rows.
		setListViewData(t);
	}
}
