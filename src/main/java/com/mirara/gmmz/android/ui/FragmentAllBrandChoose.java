/*
 * Shows brands grouped under index keys in a pinned-section list, either from a map passed in the
 * arguments (type 0) or from a network response (type 1). onCreate reads the arguments and
 * onCreateView either builds the adapter at once or starts doBrandNetWork, whose success handler
 * builds the adapter, feeds the index keys to the base list, and copies every entry into local
 * attention-brand storage on a background thread. Clicks either post a condition-changed event on
 * the bus or flip an entry's followed flag and save it. Requests carry net_tag so onDestroyView
 * can cancel only this instance's calls.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.ui.comm.AbsFragmentPinnedListView;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataByVersionAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.adapter.ProductsBrandsConditionAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsPointBrand;
import com.mirara.gmmz.android.bean.ProductsSearchCondition;
import com.mirara.gmmz.android.bean.jsonparse.ProductsPointBrand_Parse;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;
import com.mirara.gmmz.android.event.FragmentProductsBrandCondition_to_Itself_Event;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.lib.pinnedlistview.PinnedSectionListView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FragmentAllBrandChoose extends AbsFragmentPinnedListView
		implements AdapterView.OnItemClickListener {
	private int mLoadDataType; // 0：直接使用传递过来的data
								// 1:自己进行网络请求
	ProductsBrandsConditionAdapter mAdapter;
	PinnedSectionListView mListView;
	/**
	 * Keys are index sections; each value entry is a ':'-separated string that
	 * saveLikeBrandDataToLocal and onItemClick take apart.
	 */
	LinkedHashMap<String, String[]> mData;
	String[] mCharIndex;
	Map<String, Integer> mCharIndexPosition;
	/**
	 * -1 means no highlighted row; onCreate overwrites it from the "selected" argument, which is 0
	 * when absent, as in the network factory.
	 */
	int mCurrentSelectedPosition = -1;
	/**
	 * Slot of this fragment inside its host; setSelectedPosition only keeps a highlight whose
	 * location matches it.
	 */
	private int mLocationAtAdapterView = -1;
	boolean mIsShowSeletedItemColor = true;
	private String net_tag;
	private int mBcn;
	private String uid;
	private String fromType;

	final ProductsBrandsConditionAdapter createAdatper() {
		ProductsBrandsConditionAdapter adapter = new ProductsBrandsConditionAdapter(
				getActivity(), mData, fromType);
		return adapter;
	}

	/**
	 * Builds an event that pairs this fragment's host slot with the chosen row index.
	 */
	private FragmentProductsBrandCondition_to_Itself_Event createItemSeletedChangeEvent(
			int index) {
		FragmentProductsBrandCondition_to_Itself_Event event = new FragmentProductsBrandCondition_to_Itself_Event();
		event.locationAtAdapterView = mLocationAtAdapterView;
		event.locationItself = index;
		return event;
	}

	/**
	 * Condition type 1 with the id and name the adapter reports for the row.
	 */
	private FragmentProductsSearchResult_ConditionChanged_Event createConditionChangeEvent(
			int index) {
		FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
		event.coditionType = 1;
		event.condition_name = mAdapter.getConditionName(index);
		event.condition_id = mAdapter.getConditionId(index);
		return event;
	}

	/** 请求网络获得列表数据 */
	private void doBrandNetWork(final int bcn) {
		// Progress shown here is hidden in both callbacks; bcn is final so the anonymous request
		// can rebuild its parameters from the same value.
		showAppProgress(true);
		Map<String, String> param = APIHelper.getProductsBrand(bcn);
		String url = "http://misc.shopapp.example/common/?c=mapi";
		NetRequest request = new AppRequestDataByVersionAdapter(url,
				VolleyUtils.converMapParamToStr(param), net_tag, new ProductsPointBrand_Parse()){
					// Resets the stored brand version to "1" and returns a parameter string
					// rebuilt from the same bcn.
					@Override
					public String onUpdateLocalVersion() {
						AppContext.getInstance().updateAPIClassBrandVnb("1");
						return VolleyUtils.converMapParamToStr(APIHelper.getProductsBrand(bcn));
					}
		};
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult result) {
				// The response can arrive after the fragment is detached; then nothing is touched,
				// not even the progress view.
				if (getActivity() == null)
					return;
				hideAppProgress();
				ProductsPointBrand pointBrand = (ProductsPointBrand) result;
				// Any ee other than "1" is shown as an error code and the list stays as it was.
				if (!pointBrand.getEe().equals("1"))
					UIHelper.showEEErorr(getActivity(), pointBrand.getEe());
				else {
					// The returned version is stored before the list is read, even when that list
					// turns out empty.
					AppContext.getInstance().updateAPIClassBrandVnb(
							pointBrand.getVnb());
					List<ProductsSearchCondition.BrandCondition> brandConditions = pointBrand
							.getList_brandCondition();
					if (brandConditions.isEmpty())
						return;
					// Only the first brand condition's map is shown. An empty list shows nothing.
					mData = brandConditions.get(0).getContaner();
					// Database writes run on a plain thread so the UI thread isn't held up by the
					// delete-and-insert pass.
					new Thread(new Runnable() {
						public void run() {
							saveLikeBrandDataToLocal(mData);
						}
					}).start();
					mAdapter = createAdatper();
					mListView.setAdapter(mAdapter);
					// Type 1 turns highlighting off in onCreate, so this applies only after
					// isShowSeletedItem(true).
					if (mIsShowSeletedItemColor)
						mAdapter.setSelected(mCurrentSelectedPosition);

					// The adapter derives the index keys and their list positions; both go to the
					// base pinned-list setters.
					mCharIndex = mAdapter.getCharIndex();
					mCharIndexPosition = mAdapter.getCharIndexPosition();
					setCharIndexs(mCharIndex);
					setCharIndexPosition(mCharIndexPosition);
				}
			}

			@Override
			public void onFailed(NetFailedResult failedResult) {
				if (getActivity() == null)
					return;
				hideAppProgress();
				failedResult.toastFailStr(getActivity());
			}
		});

		request.doRequest();
	}

	/**
	 * Type 1 arguments: no "data" or "selected", so the list must come from the network.
	 */
	public static FragmentAllBrandChoose newInsatance(int bcn, String fromType) {
		FragmentAllBrandChoose fragment = new FragmentAllBrandChoose();
		Bundle data = new Bundle();
		data.putInt("bcn", bcn);
		data.putInt("type", 1);
		data.putString("fromType", fromType);
		fragment.setArguments(data);
		return fragment;
	}

	/**
	 * Type 0 arguments carry no "fromType", so clicks later fall through to the follow-toggle
	 * branch.
	 */
	public static FragmentAllBrandChoose newInstanceWithLocalData(
			LinkedHashMap<String, String[]> data, int selectIndex) {
		FragmentAllBrandChoose fragment = new FragmentAllBrandChoose();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		bundle.putInt("selected", selectIndex);
		bundle.putInt("type", 0);
		fragment.setArguments(bundle);
		return fragment;
	}

	/** 选中item的颜色 */
	public void isShowSeletedItem(boolean flag) {
		mIsShowSeletedItemColor = flag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mCurrentSelectedPosition = bundle.getInt("selected");
		mLoadDataType = bundle.getInt("type");
		fromType = bundle.getString("fromType");
		if (mLoadDataType == 0) {
			mData = (LinkedHashMap<String, String[]>) bundle
					.getSerializable("data");
			mIsShowSeletedItemColor = true;
		} else {
			mBcn = bundle.getInt("bcn");
			mIsShowSeletedItemColor = false;
		}
		// hashCode makes the tag unique per instance, so cancelling it leaves other fragments'
		// requests alone.
		net_tag = ActivityFindCommentProductsBrand.class.getName() + hashCode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View super_View = super.onCreateView(inflater, container,
				savedInstanceState);
		initAppProgress(super_View);
		mListView = (PinnedSectionListView) getListView();
		mListView.setShadowVisible(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(this);
		// The account key is chosen once per view; when not logged in the fixed "1111" key is
		// used, matching saveLikeBrandDataToLocal.
		if (AppContext.getInstance().isLogin()) {
			uid = AppContext.getInstance().getUserId_2();
		} else {
			uid = "1111";
		}
		// Type 0 builds the adapter synchronously; type 1 leaves the list empty until
		// doBrandNetWork succeeds.
		if (mLoadDataType == 0) {
			mAdapter = createAdatper();
			mListView.setAdapter(mAdapter);
			if (mIsShowSeletedItemColor)
				mAdapter.setSelected(mCurrentSelectedPosition);
			mCharIndex = mAdapter.getCharIndex();
			mCharIndexPosition = mAdapter.getCharIndexPosition();

			setCharIndexs(mCharIndex);
			setCharIndexPosition(mCharIndexPosition);
		} else if (1 == mLoadDataType) {
			doBrandNetWork(mBcn);
		}
		return super_View;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels this instance's pending requests so they don't call back into a destroyed view.
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProductsBrandsConditionAdapter.Item item = mAdapter.getItem(position);
		// fromType "1" and "2" both post a type 1 condition change with the row's id and name; any
		// other value, including null, toggles the follow flag.
		if ("1".equals(fromType)) {
			FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
			event.coditionType = 1;
			event.condition_id = mAdapter.getConditionId(position);
			event.condition_name = mAdapter.getConditionName(position);
			BusProvider.getInstance().post(event);
		} else if ("2".equals(fromType)) {
			FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
			event.coditionType = 1;
			event.condition_id = mAdapter.getConditionId(position);
			event.condition_name = mAdapter.getConditionName(position);
			BusProvider.getInstance().post(event);
		} else {
			// Only items of type 0 react; other item types are ignored.
			switch (item.type) {
			case 0:
				// Flag "1" flips to "0" and anything else to "1": for id 12 and name Foo with flag
				// "1", item.text becomes "12:Foo:0" and the DAO receives "0". Any fourth field is
				// dropped from item.text.
				if ("1".equals(mAdapter.getConditionFlow(position))) {
					item.text = mAdapter.getConditionId(position) + ":"
							+ mAdapter.getConditionName(position) + ":0";
					AttentionBrandDao.updateAttentionBrands(uid,
							mAdapter.getConditionId(position), "0");
				} else {
					item.text = mAdapter.getConditionId(position) + ":"
							+ mAdapter.getConditionName(position) + ":1";
					AttentionBrandDao.updateAttentionBrands(uid,
							mAdapter.getConditionId(position), "1");
				}
				// Redraws so the row shows its new flag.
				mAdapter.notifyDataSetChanged();
				break;

			}
		}
	}

	/**
	 * Replaces all category "2" rows of the current account with the given map: deleteAll first,
	 * then one saveData per entry. doBrandNetWork calls it off the UI thread.
	 */
	public void saveLikeBrandDataToLocal(LinkedHashMap<String, String[]> datas) {
		if (AppContext.getInstance().isLogin()) {
			AttentionBrandDao.deleteAll(AppContext.getInstance().getUserId_2(),
					"2");
			Iterator<String> iter = datas.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String[] datass = datas.get(key);
				for (int i = 0; i < datass.length; i++) {
					AttentionBrandDao dao = new AttentionBrandDao();
					// Each entry needs at least three ':' parts: id, name, and a value stored
					// after brandType. A fourth part becomes brandType, so "12:Foo:1" stores an
					// empty brandType.
					String[] arr = datass[i].split(":");
					String brandType = "";
					if (arr.length < 4) {
						brandType = "";
					} else {
						brandType = arr[3];
					}
					dao.saveData(AppContext.getInstance().getUserId_2(),
							arr[0], arr[1], brandType, arr[2], "2");
				}
			}
		} else {
			// Same pass as above, keyed by the fixed "1111" account.
			AttentionBrandDao.deleteAll("1111", "2");
			Iterator<String> iter = datas.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String[] datass = datas.get(key);
				for (int i = 0; i < datass.length; i++) {
					AttentionBrandDao dao = new AttentionBrandDao();
					String[] arr = datass[i].split(":");
					String brandType = "";
					if (arr.length < 4) {
						brandType = "";
					} else {
						brandType = arr[3];
					}
					dao.saveData("1111", arr[0], arr[1], brandType, arr[2], "2");
				}
			}
		}
	}

	public void setLocationAtAdapterView(int location) {
		mLocationAtAdapterView = location;
	}

	/**
	 * The host passes its slot with the position; any other slot clears the highlight to -1.
	 * Before the adapter exists, the value is only kept, and onCreateView applies it for type 0.
	 */
	public void setSelectedPosition(int location, int position) {
		if (location == mLocationAtAdapterView) {
			mCurrentSelectedPosition = position;
		} else {
			mCurrentSelectedPosition = -1;
		}
		if (mAdapter != null) {
			mAdapter.setSelected(mCurrentSelectedPosition);
			mAdapter.notifyDataSetChanged();
		}
	}

}
