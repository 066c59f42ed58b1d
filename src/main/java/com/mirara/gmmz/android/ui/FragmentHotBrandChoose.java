/*
 * Loads a hot brand list from the server. Depending on the fromType argument, a tapped brand
 * either becomes a product search condition or has its follow state toggled. onCreateView picks
 * the user id, using the logged-in id or else the fixed "1111", and starts doHotBrandNetWork. Its
 * callbacks fill the list and copy every brand into the local AttentionBrandDao store on a
 * background thread. Item clicks post a FragmentProductsSearchResult_ConditionChanged_Event on the
 * BusProvider bus for types "1" and "2"; any other type flips the follow flag in both the database
 * and the list row.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataByVersionAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsHotBrandItem;
import com.mirara.gmmz.android.bean.ProductsHotBrandList;
import com.mirara.gmmz.android.bean.jsonparse.ProductsHotBrandList_Parse;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

import java.util.List;

public class FragmentHotBrandChoose extends FragmentBase implements
		OnItemClickListener {

	private String net_tag;

	/**
	 * Read from the arguments: "1" and "2" select search-condition mode, and anything else, null
	 * included, selects follow toggling.
	 */
	String fromType;

	/**
	 * Holds the last successful response; the save thread reads its hby list.
	 */
	ProductsHotBrandList result;

	HotBrandListmAdapter listAdapter;

	ListView mListView;
	
	/**
	 * Database owner id for follow toggles. It is fixed at view creation, so a later login does
	 * not change it for this view.
	 */
	private String uid;

	public static FragmentHotBrandChoose newInstance(String data) {
		FragmentHotBrandChoose f = new FragmentHotBrandChoose();
		Bundle args = new Bundle();
		args.putString("fromType", data);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromType = getArguments().getString("fromType");
		// The tag is a class name plus this instance's hashCode, giving one tag per fragment
		// instance for its request.
		net_tag = FragmentProductsHotBrand.class.getName() + hashCode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View root = inflater.inflate(R.layout.fragment_products_hotbrand_choose, container,
				false);

		initAppProgress(root);

		mListView = (ListView) root.findViewById(R.id.listview);
		mListView.setOnItemClickListener(FragmentHotBrandChoose.this);

		if (AppContext.getInstance().isLogin()) {
			uid = AppContext.getInstance().getUserId_2();
		} else {
			uid = "1111";
		}
		
		doHotBrandNetWork();

		return root;
	}

	private void doHotBrandNetWork() {
		// The progress indicator is hidden in both callbacks, but only while the fragment is still
		// attached.
		showAppProgress(true);
		String post_data = VolleyUtils
				.converMapParamToStr(APIHelper.getProductsHotBrand());

		NetResultFactory parse = new ProductsHotBrandList_Parse();

		NetRequest request = new AppRequestDataByVersionAdapter(
				"http://misc.beauty.example/common/?c=mapi", post_data, net_tag, parse) {

			@Override
			public String onUpdateLocalVersion() {
				AppContext.getInstance().updateAPIHotBrandVnb("1");
				return VolleyUtils
						.converMapParamToStr(APIHelper.getProductsHotBrand());
			}
		};

		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult failedObj) {
				// A null activity means the fragment is detached, so no UI is touched.
				if (getActivity() != null) {
					hideAppProgress();
					failedObj.toastFailStr(getActivity());
				}
			}

			@Override
			public void onSucceed(NetResult resultObj) {
				if (getActivity() != null) {
					hideAppProgress();
					result = (ProductsHotBrandList) resultObj;

					// Any ee other than "1" shows an error and leaves the list and the stored
					// version as they were.
					if (!result.getEe().equals("1")) {
						UIHelper.showEEErorr(getActivity(), result.getEe());
						return;
					} else {
						// Database writes run off the main thread, and the adapter is set without
						// waiting for them.
						new Thread(new Runnable() {
							@Override
							public void run() {
								saveLikeBrandDataToLocal(result.getHby());
							}
						}).start();
						// Stores the response's vnb value in AppContext.
						AppContext.getInstance().updateAPIHotBrandVnb(
								result.getVnb());
						listAdapter = new HotBrandListmAdapter(getActivity(),
								result.getHby(), fromType);
						mListView.setAdapter(listAdapter);
					}
				}
			}
		});

		request.doRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductsHotBrandItem item = listAdapter.getItem(position);

		// Both condition modes send coditionType 1 with the brand id as text and the brand name.
		if ("1".equals(fromType)) {
			FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
			event.coditionType = 1;
			event.condition_id = item.getBid() + "";
			event.condition_name = item.getBcm();

			BusProvider.getInstance().post(event);
		} else if ("2".equals(fromType)) {
			FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
			event.coditionType = 1;
			event.condition_id = item.getBid() + "";
			event.condition_name = item.getBcm();
			BusProvider.getInstance().post(event);

		} else {
			ProductsHotBrandItem item2 = (ProductsHotBrandItem) parent.getAdapter().getItem(position);
			// 切换本地数据库中的关注状态
			if ("1".equals(item2.getIsFollow())) {
				AttentionBrandDao.updateAttentionBrands(uid,
						item2.getBid() + "", "0");
			} else {
				AttentionBrandDao.updateAttentionBrands(uid,
						item2.getBid() + "", "1");
			}

			// Flips the in-memory flag the same way after the database call, then redraws the list
			// so the row shows the new state.
			if (!"1".equals(item.getIsFollow())) {
				item.setIsFollow("1");
				listAdapter.notifyDataSetChanged();
			} else {
				item.setIsFollow("0");
				listAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 保存关注品牌到本地数据库
	 * 
	 * @param hby
	 */
	public void saveLikeBrandDataToLocal(List<ProductsHotBrandItem> hby) {
		// Replaces the stored brands for the current owner. deleteAll with "1" runs first, then
		// saveData runs once per brand with its id, name, an empty fourth value, its follow flag
		// and "1". An empty list just clears them. The login check runs at save time on the worker
		// thread started in onSucceed.
		if (AppContext.getInstance().isLogin()) {
			AttentionBrandDao
					.deleteAll(AppContext.getInstance().getUserId_2(), "1");
			for (ProductsHotBrandItem item : hby) {
				new AttentionBrandDao().saveData(AppContext.getInstance()
						.getUserId_2(), item.getBid() + "", item.getBcm(), "",
						item.getIsFollow(), "1");
			}
		}else{
			AttentionBrandDao.deleteAll("1111", "1");
			for (ProductsHotBrandItem item : hby) {
				new AttentionBrandDao().saveData("1111",
						item.getBid() + "", item.getBcm(), "",
						item.getIsFollow(), "1");
			}
		}
	}
}
