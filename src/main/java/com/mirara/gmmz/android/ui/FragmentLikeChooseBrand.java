/*
 * Shows the brands the user follows, fetched through the list base class, and either hands a
 * tapped brand to a product search or toggles its follow state. onCreate fixes the entry mode, a
 * per-instance request tag and the user id, and onCreateView wires the list and starts the first
 * load only for a logged-in user. setListViewData chooses between the list and the empty layout,
 * and copies a non-empty result into the local AttentionBrandDao table on a background thread.
 * Item taps either post a bus event or update both the local table and the in-memory brand.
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
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsBrandMyAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsBrandMy;
import com.mirara.gmmz.android.bean.ProductsBrandMyList;
import com.mirara.gmmz.android.bean.jsonparse.ProductsBrandMyList_Parse;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;

import java.util.List;

public class FragmentLikeChooseBrand extends AbsFragmentListView implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// 数据
	private ListView mListView;
	private ProductsBrandMyAdapter mAdapter;
	/**
	 * Last parsed response; kept as a field because the saving thread reads its brand list after
	 * setListViewData has returned.
	 */
	ProductsBrandMyList result;
	private List<AttentionBrandDao> mLikeBrandLocalList;
	// 控件
	private View mNoBrandLayout;
	// 控件 - 跳转选品牌
	private View mGoSelectBrand;

	/**
	 * Entry mode from the arguments: "1" and "2" make item taps post a search-condition event, and
	 * any other value, null included, makes taps toggle follow state.
	 */
	private String fromType;
	private String net_tag;
	private String uid;

	/**
	 * Fragments must be built here, because onCreate reads "fromType" from getArguments() without
	 * a null check.
	 */
	public static FragmentLikeChooseBrand newInstance(String fromType) {
		FragmentLikeChooseBrand f = new FragmentLikeChooseBrand();
		Bundle bundle = new Bundle();
		bundle.putString("fromType", fromType);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromType = getArguments().getString("fromType");
		// Class name plus hashCode keeps the tag distinct per instance; onDestroyView cancels
		// requests by this tag.
		net_tag = FragmentLikeChooseBrand.class.getName() + hashCode();
		// Logged-out users get the fixed id "1111", the same id saveLikeBrandDataToLocal writes
		// under, so follow toggles and saved rows use one key.
		if (AppContext.getInstance().isLogin()) {
			uid = AppContext.getInstance().getUserId_2();
		} else {
			uid = "1111";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initAppProgress(v);
		mListView = getListView();
		mListView.setOnItemClickListener(this);
		mListView.setDividerHeight(1);
		mListView.setFooterDividersEnabled(false);
		mListView.setHeaderDividersEnabled(false);
		mNoBrandLayout = v.findViewById(R.id.fragment_like_choose_brand_no);
		mNoBrandLayout.setOnClickListener(this);
		mGoSelectBrand = v
				.findViewById(R.id.fragment_like_choose_brand_no_bottom);
		mGoSelectBrand.setOnClickListener(this);
		// Without a login no load starts, and the list and empty layout keep the visibility the
		// layout gives them.
		if (AppContext.getInstance().isLogin()) {
			doShowWork();
		}
		return v;
	}

	
	
	// 数据加载
	@Override
	public String createLoadListViewDataURL() {
		return "http://misc.cosmetics.example/common/?c=mapi";
	}

	@Override
	public String createListViewDataPostData() {
		return VolleyUtils.converMapParamToStr(APIHelper
				.getProductsBrandMy());
	}

	@Override
	public NetResultFactory createListViewDataResultFactory() {
		// The parser must yield a ProductsBrandMyList, because setListViewData casts its result to
		// that type.
		return new ProductsBrandMyList_Parse();
	}

	@Override
	public String updateLocalVersion() {
		return super.updateLocalVersion();
	}

	/**
	 * Replaces the stored follow list: the user's rows for the "0" argument are deleted, then one
	 * row per brand is saved with its id and name. Login is checked again here rather than using
	 * uid, so the id matches the login state at save time.
	 */
	public void saveLikeBrandDataToLocal(final List<ProductsBrandMy> data) {
		if (AppContext.getInstance().isLogin()) {
			AttentionBrandDao.deleteAll(AppContext.getInstance().getUserId_2(), "0");
			for (ProductsBrandMy s : data) {
				AttentionBrandDao model = new AttentionBrandDao();
				model.saveData(AppContext.getInstance().getUserId_2(), s.getBid(), s.getBm(),
						"", "1", "0");
			}
		} else {
			AttentionBrandDao.deleteAll("1111", "0");
			for (ProductsBrandMy s : data) {
				AttentionBrandDao model = new AttentionBrandDao();
				model.saveData("1111", s.getBid(), s.getBm(), "", "1", "0");
			}
		}
	}

	@Override
	public void setListViewData(NetResult result) {
		this.result = (ProductsBrandMyList) result;
		// "1" marks success; any other code goes to UIHelper.showEEErorr and the views stay as
		// doShowWork left them.
		if (this.result.getEe().equals("1")) {
			if (this.result.getHby().size() > 0) {
				// Database writes run on a new thread so they stay off the UI thread, while the
				// adapter is built at once from the same list.
				new Thread(new Runnable() {
					@Override
					public void run() {
						saveLikeBrandDataToLocal(FragmentLikeChooseBrand.this.result
								.getHby());

					}
				}).start();
				mAdapter = new ProductsBrandMyAdapter(getActivity(),
						this.result.getHby(), fromType);
				mListView.setAdapter(mAdapter);
				mNoBrandLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			} else {
				// An empty brand list hides the list and shows the empty layout, whose bottom view
				// leads to brand selection.
				mListView.setVisibility(View.INVISIBLE);
				mNoBrandLayout.setVisibility(View.VISIBLE);
			}
		} else {
			UIHelper.showEEErorr(getActivity(), this.result.getEe());
		}
	}

	public void doShowWork() {
		// Both views stay hidden until the response decides which one to show.
		mListView.setVisibility(View.INVISIBLE);
		mNoBrandLayout.setVisibility(View.GONE);

		// 直接请求网络数据
		startLoadListData_noCache(true);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	@Override
	public void onClick(View v) {
		// Only the go-select view acts; clicks on mNoBrandLayout are consumed with no action.
		if (v == mGoSelectBrand) {
			FirstItemVisibleEvent e = new FirstItemVisibleEvent(19857);
			BusProvider.getInstance().post(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductsBrandMy brand = mAdapter.getItem(position);

		// Modes "1" and "2" build the same event: condition type 1 with the brand's id and name.
		if ("1".equals(fromType)) {
			FragmentProductsSearchResult_ConditionChanged_Event e = new FragmentProductsSearchResult_ConditionChanged_Event();
			e.coditionType = 1;
			e.condition_id = brand.getBid();
			e.condition_name = brand.getBm();
			BusProvider.getInstance().post(e);
		} else if ("2".equals(fromType)) {
			FragmentProductsSearchResult_ConditionChanged_Event e = new FragmentProductsSearchResult_ConditionChanged_Event();
			e.coditionType = 1;
			e.condition_id = brand.getBid();
			e.condition_name = brand.getBm();
			BusProvider.getInstance().post(e);
		} else {

			// The local table is written first, from the state before the flip: "1" becomes "0",
			// and any other value, null included, becomes "1". The in-memory flag is then set to
			// the same new value and the list redrawn; swapping the two blocks would store the old
			// state.
			if ("1".equals(brand.getIsFollow())) {
				AttentionBrandDao.updateAttentionBrands(uid, brand.getBid()+"", "0");
			} else {
				AttentionBrandDao.updateAttentionBrands(uid, brand.getBid()+"", "1");
			}
			if (!"1".equals(brand.getIsFollow())) {
				brand.setIsFollow("1");
				mAdapter.notifyDataSetChanged();
			} else {
				brand.setIsFollow("0");
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public static class BrandMy_Click {
	}

	public static class BrandMy_ProductsList {
		public String pid;
		public String pName;
	}

}
