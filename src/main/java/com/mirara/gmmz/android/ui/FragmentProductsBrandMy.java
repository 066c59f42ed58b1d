/*
 * Lists the user's own brands and reacts to taps. The base list fragment loads the list using the
 * URL, post data and parser returned by the create* hooks. It passes the parsed result to
 * setListViewData, which shows either the list or the empty layout. Tapping a row posts a
 * BrandMy_ProductsList with the brand's id and name, and tapping the select button posts
 * BrandMy_Click. fromType comes from the arguments and is handed to the adapter.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListView;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsBrandMyAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsBrandMyList;
import com.mirara.gmmz.android.bean.jsonparse.ProductsBrandMyList_Parse;

public class FragmentProductsBrandMy extends AbsFragmentListView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private View mNoBrandLayout;

	private ProductsBrandMyAdapter mAdapter;

	private String fromType;

	private View mGoSelectBrand;
	private String net_tag;

	/**
	 * fromType is read back in onCreate and passed unchanged to each adapter.
	 */
	public static FragmentProductsBrandMy newInstance(String fromType) {
		FragmentProductsBrandMy fragment = new FragmentProductsBrandMy();
		Bundle bundle = new Bundle();
		bundle.putString("fromType", fromType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public String createListViewDataPostData() {
		return VolleyUtils.converMapParamToStr(APIHelper.getProductsBrandMy());
	}

	@Override
	public NetResultFactory createListViewDataResultFactory() {
		return new ProductsBrandMyList_Parse();
	}

	@Override
	public String createLoadListViewDataURL() {
		return "http://misc.shop.example/common/?c=mapi";
	}

	/**
	 * 隐藏列表和空视图，并重新加载（不使用缓存）
	 */
	public void doShowWork() {

		// Needs onCreateView to have run, since both views are looked up there. Hiding both leaves
		// a blank area until setListViewData shows one of them.
		mListView.setVisibility(View.INVISIBLE);
		mNoBrandLayout.setVisibility(View.GONE);
		startLoadListData_noCache(true);

	}

	@Override
	public void onClick(View v) {
		// Only the select button posts an event; every other click matches no branch.
		if (v == mGoSelectBrand) {
			// 去选择品牌
			BrandMy_Click brandMy_Click = new BrandMy_Click();
			BusProvider.getInstance().post(brandMy_Click);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		fromType = bundle.getString("fromType");
		net_tag = FragmentProductsBrandMy.class.getName() + hashCode();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initAppProgress(v);
		mListView = getListView();
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		mListView.setFooterDividersEnabled(false);
		mListView.setHeaderDividersEnabled(false);
		mNoBrandLayout = v.findViewById(R.id.layout_no_mybrand);
		mNoBrandLayout.setOnClickListener(this);
		mGoSelectBrand = v.findViewById(R.id.id_brand_my_select);
		mGoSelectBrand.setOnClickListener(this);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mAdapter is set only when the result has entries, so a click reaches here only after a
		// non-empty load.
		final String pid = mAdapter.getItem(position).getBid();
		BrandMy_ProductsList brandMy_ProductsList = new BrandMy_ProductsList();
		brandMy_ProductsList.pid = pid;
		brandMy_ProductsList.pName = mAdapter.getItem(position).getBm();
		BusProvider.getInstance().post(brandMy_ProductsList);
	}

	@Override
	public void setListViewData(NetResult result) {
		ProductsBrandMyList mList = (ProductsBrandMyList) result;
		// Any value other than "1" shows an error and leaves both views as they were, which after
		// doShowWork means both stay hidden.
		if (!mList.getEe().equals("1")) {
			UIHelper.showEEErorr(getActivity(), mList.getEe());
		} else {
			// An empty list keeps the list view INVISIBLE rather than GONE and shows the empty
			// layout with its select button.
			if (mList.getHby().size() > 0) {
				mAdapter = new ProductsBrandMyAdapter(getActivity(), mList.getHby(), fromType);
				mListView.setAdapter(mAdapter);
				mNoBrandLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			} else {
				mListView.setVisibility(View.INVISIBLE);
				mNoBrandLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public String updateLocalVersion() {
		return super.updateLocalVersion();
	}

	/**
	 * Carries no data; posting it is the whole signal.
	 */
	public static class BrandMy_Click {

	}

	/**
	 * Brand id (from getBid) and name (from getBm) of the tapped row.
	 */
	public static class BrandMy_ProductsList {
		public String pName;
		public String pid;
	}
}
