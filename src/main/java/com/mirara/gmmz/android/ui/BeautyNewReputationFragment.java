/*
 * Shows a refreshable, pageable list of product reviews for brands the user has not followed,
 * under two header rows: a search bar with a scan button, and a brand selector plus four category
 * tiles. onCreateView collects the followed brand ids from the local database, and every list
 * request sends them through APIHelper. The first page goes through setListViewData and later
 * pages are appended in addListViewData. A separate header request fills the four tiles and stores
 * the result in list, which onClick needs before most tiles react. Bus events and setBrandsId swap
 * the brand selector views and reload the list from page one.
 */
package com.mirara.gmmz.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.zxing.activity.MipcaActivityCapture;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.NewBrendAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.FindComment_New;
import com.mirara.gmmz.android.bean.FindComment_New_List;
import com.mirara.gmmz.android.bean.brands.Brands_Header_Pars;
import com.mirara.gmmz.android.bean.brands.Brands_Header_list;
import com.mirara.gmmz.android.bean.jsonparse.FindComment_New_List_Parse;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 美妆口碑<br>
 * 选品牌
 */
public class BeautyNewReputationFragment extends AbsFragmentListViewRefreshAndLoadmore implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Page size used by isMoreData: a last batch of 6 or more reviews allows another load, a batch
	 * of 5 ends paging.
	 */
	private static final int ONE_PAGE_ITEMS = 6;
	private static final String NEWS_WORK_TAG = BeautyNewReputationFragment.class.getName();
	private ListView mListView;
	private NewBrendAdapter homelistAdapter;
	private RelativeLayout select_brand_font, select_brand_end;
	private String uid;
	/**
	 * De-duplicated brand ids sent with every list request; their order follows the HashSet
	 * iteration, not the database or caller order.
	 */
	private String[] strings;
	ImageView iv_caizhuang, iv_hufu, iv_pinpai, iv_gongxiao;
	TextView tv_caizhuang, tv_hufu, tv_pinpai, tv_gongxiao;
	/**
	 * Header category data; stays null until getBrendsHeaderMessage succeeds, and onClick tests it
	 * before reading entries.
	 */
	Brands_Header_list list;
	private String type;
	/**
	 * Starts at 0 but is set to 1 whenever a first page is shown, so the first load-more asks for
	 * page 2.
	 */
	private int pageNubmer = 0;/* 分页的页数 */
	private int getPageNumber() {
		return pageNubmer;
	}

	/**
	 * Called from getLoadMorePostData before the number is read, so each load-more requests the
	 * page after the last one.
	 */
	private void pageNumberNext() {
		++pageNubmer;
	}

	private void resetPageNumber() {
		pageNubmer = 1;
	}

	public static BeautyNewReputationFragment newInstance(String mkey) {
		BeautyNewReputationFragment f = new BeautyNewReputationFragment();

		Bundle args = new Bundle();
		args.putString("type", mkey);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Logged-out users get a fixed fallback id so the database lookup below still has a user
		// key.
		if (AppContext.getInstance().isLogin()) {
			uid = AppContext.getInstance().getUserId_2();
		} else {
			uid = "1111";
		}
		// Taken from the hosting activity's intent extra.
		type = getActivity().getIntent().getStringExtra("type");

		// Second argument "1" is passed unchanged to the DAO filter; each row's attbid is a
		// followed brand id, and the set drops duplicates.
		List<AttentionBrandDao> list = AttentionBrandDao.getLikeAllAll(uid, "1");
		HashSet<String> set = new HashSet<String>();
		for (int i = 0; i < list.size(); i++) {
			set.add(list.get(i).attbid);
		}

		// Copies the set into an array sized to it, so a user with no followed brands sends an
		// empty array.
		String[] brandid = new String[set.size()];

		Iterator<String> iter = set.iterator();
		int a = 0;
		while (iter.hasNext()) {
			brandid[a] = iter.next();
			a++;
		}
		strings = brandid;
		mListView = getListView();
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setOnItemClickListener(this);

		// Headers are added before any adapter is set, and they take list positions 0 and 1 ahead
		// of the reviews.
		View header = createSearchOneHeaderView(inflater);
		mListView.addHeaderView(header);
		View header2 = createProductTwoHeaderView(inflater);
		mListView.addHeaderView(header2);

		// Runs apart from the list load in onActivityCreated, so the tiles may fill before or
		// after the reviews appear.
		getBrendsHeaderMessage(); // 顶部数据部分

		return view;
	}

	/**
	 * 搜索
	 */
	private View createSearchOneHeaderView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.view_headerview_beauty_one, mListView, false);
		RelativeLayout search_rl = (RelativeLayout) view.findViewById(R.id.rl_search);
		TextView search_et = (TextView) view.findViewById(R.id.et_search);

		ImageView scan_iv = (ImageView) view.findViewById(R.id.iv_comment);
		scan_iv.setOnClickListener(this);

		search_et.setTypeface(AppContext.getInstance().getTypeface());
		search_rl.setOnClickListener(this);
		return view;
	}

	/**
	 * 产品库
	 */
	private View createProductTwoHeaderView(LayoutInflater inflater) {

		View view = inflater.inflate(R.layout.view_headerview_beauty_two, mListView, false);
		select_brand_font = (RelativeLayout) view.findViewById(R.id.rl_select_brand_font);// 罗列精选品牌
		select_brand_font.setOnClickListener(this);

		select_brand_end = (RelativeLayout) view.findViewById(R.id.rl_select_brand_end);
		RelativeLayout rl_demo = (RelativeLayout) view.findViewById(R.id.rl_demo);// 选择更多品牌
		rl_demo.setOnClickListener(this);

		LinearLayout ll_caizhuang = (LinearLayout) view.findViewById(R.id.ll_caizhuang);
		ll_caizhuang.setOnClickListener(this);

		LinearLayout ll_hufu = (LinearLayout) view.findViewById(R.id.ll_hufu);
		ll_hufu.setOnClickListener(this);

		LinearLayout ll_pinpai = (LinearLayout) view.findViewById(R.id.ll_pinpai);
		ll_pinpai.setOnClickListener(this);

		LinearLayout ll_gongxiao = (LinearLayout) view.findViewById(R.id.ll_gongxiao);
		ll_gongxiao.setOnClickListener(this);

		iv_caizhuang = (ImageView) view.findViewById(R.id.iv_caizhuang);
		tv_caizhuang = (TextView) view.findViewById(R.id.tv_caizhuang);

		iv_hufu = (ImageView) view.findViewById(R.id.iv_hufu);
		tv_hufu = (TextView) view.findViewById(R.id.tv_hufu);

		iv_pinpai = (ImageView) view.findViewById(R.id.iv_pinpai);
		tv_pinpai = (TextView) view.findViewById(R.id.tv_pinpai);

		iv_gongxiao = (ImageView) view.findViewById(R.id.iv_gongxiao);
		tv_gongxiao = (TextView) view.findViewById(R.id.tv_gongxiao);

		tv_caizhuang.setTypeface(AppContext.getInstance().getTypeface());
		tv_hufu.setTypeface(AppContext.getInstance().getTypeface());
		tv_pinpai.setTypeface(AppContext.getInstance().getTypeface());
		tv_gongxiao.setTypeface(AppContext.getInstance().getTypeface());
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Clicks that arrive after the fragment has detached are ignored, since every branch needs
		// the activity.
		if (null != getActivity()) {
			switch (v.getId()) {
			case R.id.iv_comment: {// 扫描
				Intent intent = new Intent();
				intent.setClass(getActivity(), MipcaActivityCapture.class);
				startActivity(intent);
				break;
			}
			// This row and rl_demo behave alike: logged-in users open the brand picker, others go
			// to login first.
			case R.id.rl_select_brand_font:// 罗列精选品牌
				if (AppContext.getInstance().isLogin()) {
					ActivityBrand.openResult(getActivity(), "3", 1052);
				} else {
					ActivityLogin.openForResult(getActivity(), 1056);
				}
				break;
			case R.id.rl_demo:// 选择更多品牌
				if (AppContext.getInstance().isLogin()) {
					ActivityBrand.openResult(getActivity(), "3", 1052);
				} else {
					ActivityLogin.openForResult(getActivity(), 1056);
				}
				break;

			case R.id.rl_search:
				ActivitySearchNew.open(getActivity());
				break;
			case R.id.rl_meizhuang_fragment_newprodect: /* 新品 */
				UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-新品");
				ActivityFindCommentNewProducts.open(getActivity(), "新品");
				break;
			case R.id.ll_caizhuang: /* 彩妆 */
				UmengAnalysisUtils.ClickEvent(getActivity(), "产品库-彩妆");
				// Category tiles use entry 0 (makeup) and entry 1 (skin care) from the header
				// data, so they stay inert until that request has succeeded.
				if (list != null) {
					Log.d("tttt", list.getAey().get(0).getId() + "====彩妆ID");

					ActivityProdcutsNewList.openAsClassInit(getActivity(), null, "彩妆", list.getAey().get(0).getId(), "0", false);
				}
				break;
			case R.id.ll_hufu: /* 护肤 */
				UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-护肤");
				if (list != null) {
					ActivityProdcutsNewList.openAsClassInit(getActivity(), null, list.getAey().get(1).getName(), list.getAey().get(1).getId(), "1", false);
				}
				break;
			case R.id.ll_pinpai: /* 品牌 */
				UmengAnalysisUtils.ClickEvent(getActivity(), "产品库-品牌");
				ActivityBrand.open(getActivity(), "2");
				break;
			case R.id.ll_gongxiao: /* 功效 */
				if (list != null) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "产品库-功效");
					ActivityFindCommentProductGongXiaoList.open(getActivity(), null);
				}
				break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();

		// Bus events reach doUpdateData only while resumed; onPause unregisters to keep the calls
		// paired.
		BusProvider.getInstance().register(this);
	}

	public void onPause() {
		super.onPause();

		BusProvider.getInstance().unregister(this);
	}

	protected void onListViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);

		// firstVisibleItem counts the two header views, so 3 means the second review row is at the
		// top.
		if (firstVisibleItem >= 3) {
			setEnableFastScrollToTop(true);
		} else {
			setEnableFastScrollToTop(false);
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the first list request once the activity exists; the hooks below supply its URL,
		// body and parser.
		startLoadFirstData(true);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	protected void setListViewData(NetResult nr) {
		FindComment_New_List netResult = (FindComment_New_List) nr;
		// A response can arrive after the fragment is removed; touching the adapter then would
		// need a missing activity.
		if (!isAdded()) {
			return;
		}

		// A fresh first page restarts paging at 1.
		resetPageNumber();

		ArrayList<FindComment_New> newData = netResult.getCfy();

		homelistAdapter = new NewBrendAdapter(getActivity(), newData);
		getListView().setAdapter(homelistAdapter);
	}

	@Override
	protected void updateListViewData(NetResult nr) {
		if (!isAdded()) {
			return;
		}

		resetPageNumber();

		// A refresh that lands before any first page falls back to building the adapter.
		if (null == homelistAdapter) {
			setListViewData(nr);
			return;
		}

		FindComment_New_List netResult = (FindComment_New_List) nr;
		ArrayList<FindComment_New> newData = netResult.getCfy();
		homelistAdapter.updateAdapter(newData);
	}

	@Override
	protected void addListViewData(NetResult nr) {
		if (!isAdded()) {
			return;
		}

		FindComment_New_List netResult = (FindComment_New_List) nr;
		// Assumes setListViewData already created the adapter; load-more follows a first page.
		homelistAdapter.addData(netResult.getCfy());

	}

	@Subscribe
	public void doUpdateData(FirstItemVisibleEvent event) {
		switch (event.eventId) {

		// 310 hides the front selector and shows the end one, then reloads; 311 does the reverse,
		// also reloading.
		case 310:
			select_brand_font.setVisibility(View.GONE);
			select_brand_end.setVisibility(View.VISIBLE);
			startLoadFirstData(true);
			break;
		case 311:
			select_brand_font.setVisibility(View.VISIBLE);
			select_brand_end.setVisibility(View.GONE);
			startLoadFirstData(true);
			break;
		}

	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new FindComment_New_List_Parse();
	}

	@Override
	protected String getLoadMorePostData(int where) {
		// Advances first, so after a reset to 1 this body asks for page 2.
		pageNumberNext();
		return APIHelper.getNotConcernedBrendCommnet(getPageNumber(), strings);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.api.example/common/mapi/v250/?";
	}

	@Override
	protected String getFirstPostData(int where) {

		// The first request always asks for page 1 with the current brand ids, whatever pageNubmer
		// holds.
		return APIHelper.getNotConcernedBrendCommnet(1, strings);
	}

	public void setBrandsId(String[] strings) {
		resetPageNumber();
		// De-duplicates the caller's ids the same way onCreateView does before replacing the
		// filter.
		HashSet<String> set = new HashSet<String>();
		for (int i = 0; i < strings.length; i++) {
			set.add(strings[i]);
		}
		String[] brandid = new String[set.size()];

		Iterator<String> iter = set.iterator();
		int a = 0;
		while (iter.hasNext()) {
			brandid[a] = iter.next();
			a++;
		}
		this.strings = brandid;
		// Reloads with the new ids before the selector views are switched.
		startLoadFirstData(true);

		// With no brand ids the front selector is shown; with any ids the end view is shown
		// instead.
		if (this.strings.length == 0) {
			select_brand_font.setVisibility(View.VISIBLE);
			select_brand_end.setVisibility(View.GONE);
		} else {
			select_brand_font.setVisibility(View.GONE);
			select_brand_end.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected boolean isMoreData() {
		// Without an adapter no page has loaded, so load-more is refused.
		return null != homelistAdapter && homelistAdapter.getAddMoreDataSize() >= ONE_PAGE_ITEMS;
	}

	public void scrolltoTop() {

		if (mListView != null) {
			mListView.setSelection(0);
		}
	}

	/** 获取顶部品牌，功效 **/
	public void getBrendsHeaderMessage() {
		String url = APIHelper.getBrandsHeaderMessage();
		NetRequest.NetRequestCallback nrcb = new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult nr) {
				if (!isAdded()) {
					return;
				}
				// Expects at least four entries: 0 to 3 fill the makeup, skin care, brand and
				// effect tiles in that order.
				list = (Brands_Header_list) nr;
				// The same placeholder drawable is used while loading and on failure for each
				// icon.
				Picasso.with(getActivity()).load(list.getAey().get(0).getIcon()).placeholder(AppContext.getResousePlaceDrawable(getActivity())).error(AppContext.getResousePlaceDrawable(getActivity())).into(iv_caizhuang);
				tv_caizhuang.setText(list.getAey().get(0).getName());
				Picasso.with(getActivity()).load(list.getAey().get(1).getIcon()).placeholder(AppContext.getResousePlaceDrawable(getActivity())).error(AppContext.getResousePlaceDrawable(getActivity())).into(iv_hufu);
				tv_hufu.setText(list.getAey().get(1).getName());
				Picasso.with(getActivity()).load(list.getAey().get(2).getIcon()).placeholder(AppContext.getResousePlaceDrawable(getActivity())).error(AppContext.getResousePlaceDrawable(getActivity())).into(iv_pinpai);
				tv_pinpai.setText(list.getAey().get(2).getName());
				Picasso.with(getActivity()).load(list.getAey().get(3).getIcon()).placeholder(AppContext.getResousePlaceDrawable(getActivity())).error(AppContext.getResousePlaceDrawable(getActivity())).into(iv_gongxiao);

				tv_gongxiao.setText(list.getAey().get(3).getName());
			}

			@Override
			public void onFailed(NetFailedResult nfr) {
				if (!isAdded()) {
					return;
				}
				// Failure only shows a toast; list stays null, so the category tiles keep doing
				// nothing.
				nfr.toastFailStr(getActivity());
			}
		};

		// Request without cache, tagged with the class name, parsed by Brands_Header_Pars into the
		// Brands_Header_list that onSucceed casts.
		NetRequest nr = new AppRequestDataNoCacheAdapter("http://misc.api.example/common/mapi/v250/?", url, NEWS_WORK_TAG, new Brands_Header_Pars());
		nr.setCallBack(nrcb);
		nr.doRequest();
	}
}
