/*
 * Shows a pinned-section list of brand conditions and broadcasts the brand the user picks on the
 * event bus. The list is filled either from a map passed in the arguments or from a network
 * request. newInstanceWithLocalData stores type 0 with the map and a selected row, and
 * newInsatance stores type 1 with bcn. onCreate reads these arguments; onCreateView then either
 * builds the adapter at once or starts doBrandNetWork, whose success callback builds it later.
 * Both paths hand the adapter's character index and its positions to the base class, and
 * setSelectedPosition lets a caller move or clear the highlight.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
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
import com.mirara.gmmz.android.bean.jsonparse.ProductsPointBrand_Parse;
import com.mirara.gmmz.android.event.CommBrand_ProductsList;
import com.mirara.gmmz.android.event.FragmentProductsBrandCondition_to_Itself_Event;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;
import com.mirara.gmmz.android.lib.pinnedlistview.PinnedSectionListView;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentProductsBrandCondition extends AbsFragmentPinnedListView implements AdapterView.OnItemClickListener {

	PinnedSectionListView mListView;
	ProductsBrandsConditionAdapter mAdapter;
	/**
	 * Brand entries grouped by section and used as the adapter's source; after a successful
	 * request it is replaced by the first condition group.
	 */
	LinkedHashMap<String, String[]> mData;
	String[] mCharIndex;
	Map<String, Integer> mCharIndexPosition;
	/**
	 * Highlighted row, where -1 means none. Type 1 arguments hold no "selected" key, so
	 * Bundle.getInt gives 0 here.
	 */
	int mCurrentSelectedPosition = -1;

	/**
	 * Tag shared by this instance's requests so that onDestroyView can cancel them.
	 */
	private String net_tag;
	/**
	 * Slot this fragment occupies in its host. It is set by setLocationAtAdapterView, compared in
	 * setSelectedPosition, and stays -1 until set.
	 */
	private int mLocationAtAdapterView = -1;
	private int mBcn;
	boolean mIsShowSeletedItemColor = true;
	/**
	 * 0 when the data comes from the arguments, 1 when doBrandNetWork fetches it.
	 */
	private int mLoadDataType = 0;

	final ProductsBrandsConditionAdapter createAdatper() {
		return new ProductsBrandsConditionAdapter(getActivity(), mData, "2");
	}

	/**
	 * Builds the filter-change broadcast for a row; coditionType is 1 here, while the class
	 * condition fragment uses 2.
	 */
	private FragmentProductsSearchResult_ConditionChanged_Event createConditionChangeEvent(int seletedPosition) {
		FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
		event.coditionType = 1;
		event.condition_name = mAdapter.getConditionName(seletedPosition);
		event.condition_id = mAdapter.getConditionId(seletedPosition);
		return event;
	}

	/**
	 * Pairs the clicked row with this fragment's slot so receivers can tell which fragment the
	 * selection came from.
	 */
	private FragmentProductsBrandCondition_to_Itself_Event createItemSeletedChangeEvent(int seletedPosition) {
		FragmentProductsBrandCondition_to_Itself_Event event = new FragmentProductsBrandCondition_to_Itself_Event();
		event.locationAtAdapterView = mLocationAtAdapterView;// current
		event.locationItself = seletedPosition;
		return event;
	}

	/**
	 * Shows the progress view and posts parameters built from bcn. On success it replaces the list
	 * data; on failure it only hides the progress view and shows a toast.
	 */
	private void doBrandNetWork(final int bcn) {
		showAppProgress(true);
		String postData = VolleyUtils.converMapParamToStr(APIHelper.getProductsBrand(bcn));
		ProductsPointBrand_Parse facotry = new ProductsPointBrand_Parse();
		NetRequest request = new AppRequestDataByVersionAdapter("http://misc.shop.example/common/?c=mapi", postData, net_tag, facotry) {

			// Stores "1" through updateAPIClassBrandVnb first, then returns post data rebuilt from
			// the same bcn.
			@Override
			public String onUpdateLocalVersion() {
				AppContext.getInstance().updateAPIClassBrandVnb("1");
				return VolleyUtils.converMapParamToStr(APIHelper.getProductsBrand(bcn));
			}
		};

		NetRequest.NetRequestCallback callback = new NetRequest.NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult faileResult) {
				// The fragment may already be detached when the reply arrives; without an activity
				// nothing is touched.
				if (getActivity() != null) {
					hideAppProgress();
					faileResult.toastFailStr(getActivity());
				}
			}

			@Override
			public void onSucceed(NetResult result) {
				if (getActivity() != null) {
					hideAppProgress();
					ProductsPointBrand brand = (ProductsPointBrand) result;
					// Any value other than "1" from getEe is shown as an error, and the list stays
					// as it was.
					if (!brand.getEe().equals("1")) {
						UIHelper.showEEErorr(getActivity(), brand.getEe());
					} else {
						AppContext.getInstance().updateAPIClassBrandVnb(brand.getVnb());
						// Only the first condition group is used. An empty group list shows
						// nothing.
						if (brand.getList_brandCondition().isEmpty())
							return;
						mData = brand.getList_brandCondition().get(0).getContaner();
						// A new adapter is needed because mData was replaced. The highlight and
						// side index are then reapplied to it, the same way onCreateView does for
						// local data.
						mAdapter = createAdatper();
						mListView.setAdapter(mAdapter);
						if (mIsShowSeletedItemColor) {
							mAdapter.setSelected(mCurrentSelectedPosition);
						}
						mCharIndex = mAdapter.getCharIndex();
						mCharIndexPosition = mAdapter.getCharIndexPosition();
						setCharIndexs(mCharIndex);
						setCharIndexPosition(mCharIndexPosition);
					}
				}
			}
		};

		request.setCallBack(callback);
		request.doRequest();
	}

	/**
	 * Type 1 arguments carry no "selected" entry, and onCreate turns the highlight off for them.
	 */
	public static FragmentProductsBrandCondition newInsatance(int bcn) {
		FragmentProductsBrandCondition fragment = new FragmentProductsBrandCondition();
		Bundle bundle = new Bundle();
		bundle.putInt("bcn", bcn);
		bundle.putInt("type", 1);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static FragmentProductsBrandCondition newInstanceWithLocalData(LinkedHashMap<String, String[]> data,
			int selected) {
		FragmentProductsBrandCondition fragment = new FragmentProductsBrandCondition();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		bundle.putInt("selected", selected);
		bundle.putInt("type", 0);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * onCreate overwrites this flag from the load type, so a call made before onCreate has no
	 * lasting effect.
	 */
	public void isShowSeletedItem(boolean flag) {
		mIsShowSeletedItemColor = flag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mCurrentSelectedPosition = bundle.getInt("selected");
		mLoadDataType = bundle.getInt("type");
		if (mLoadDataType == 0) {
			mData = (LinkedHashMap<String, String[]>) bundle.getSerializable("data");
			mIsShowSeletedItemColor = true;
		} else {
			mBcn = bundle.getInt("bcn");
			mIsShowSeletedItemColor = false;
		}
		net_tag = ActivityFindCommentProductsBrand.class.getName() + hashCode();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		initAppProgress(v);
		mListView = (PinnedSectionListView) getListView();
		mListView.setShadowVisible(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(this);
		// The adapter is built only after the list view is fetched above. For type 1 the list has
		// no adapter until the request succeeds.
		if (mLoadDataType == 0) {
			mAdapter = createAdatper();
			mListView.setAdapter(mAdapter);
			if (mIsShowSeletedItemColor) {
				mAdapter.setSelected(mCurrentSelectedPosition);
			}

			mCharIndex = mAdapter.getCharIndex();
			mCharIndexPosition = mAdapter.getCharIndexPosition();
			setCharIndexs(mCharIndex);
			setCharIndexPosition(mCharIndexPosition);

		} else if (1 == mLoadDataType) {
			doBrandNetWork(mBcn);
		}
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels any pending brand request so its callbacks cannot reach a view that is gone.
		VolleyUtils.getInstance().cancelRequest(net_tag);
	};

	/**
	 * Posts up to three events in order: the self-selection event when highlighting is on, then
	 * the condition change, then a CommBrand_ProductsList with the row's id and name.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// pinned section headers are not selectable
		if (!mAdapter.isItemAtPositionIsPinned(position)) {
			// post selected event
			if (mIsShowSeletedItemColor) {
				BusProvider.getInstance().post(createItemSeletedChangeEvent(position));
			}
			// post Brand condition change event
			BusProvider.getInstance().post(createConditionChangeEvent(position));
			// Brand direct to List
			CommBrand_ProductsList brand_ProductsList = new CommBrand_ProductsList();
			brand_ProductsList.pid = mAdapter.getConditionId(position);
			brand_ProductsList.pName = mAdapter.getConditionName(position);
			BusProvider.getInstance().post(brand_ProductsList);
		}
	}

	public void setLocationAtAdapterView(int locationAtAdapterView) {
		mLocationAtAdapterView = locationAtAdapterView;
	}

	/**
	 * Keeps the highlight only when location matches this fragment's slot. With
	 * mLocationAtAdapterView 2, the call (2, 5) selects row 5, while (4, 5) sets -1 and clears the
	 * highlight. Before an adapter exists, only the field changes.
	 */
	public void setSelectedPosition(int location, int positionSelectedItem) {

		if (location == mLocationAtAdapterView) {
			mCurrentSelectedPosition = positionSelectedItem;
		} else {
			mCurrentSelectedPosition = -1;
		}

		if (mAdapter != null) {
			mAdapter.setSelected(mCurrentSelectedPosition);
			mAdapter.notifyDataSetChanged();
		}

	}

}
