/*
 * Shows a grid of hot brands fetched from the network and posts a bus event when a brand is
 * tapped. onCreate reads the reply flag from the arguments and builds a request tag unique to this
 * instance. onCreateView inflates the layout, wires the grid's click listener and starts the
 * request. On success a status of "1" leads to saving the returned version and filling the grid
 * through a new adapter; any other status is shown as an error, and a failure shows a toast.
 * onDestroyView cancels the pending request by its tag.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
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
import com.mirara.gmmz.android.event.HotBrand_ProductsList;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

public class FragmentProductsHotBrand extends FragmentBase implements AdapterView.OnItemClickListener{

	/**
	 * Taken from the arguments bundle in onCreate; the field default is only a fallback until
	 * then.
	 */
	private boolean isReply = false;

	/**
	 * Class name plus this instance's hash code, so cancelling by tag touches only this fragment's
	 * requests.
	 */
	private String net_tag;
	
	GridView mGridView;
	FragmentProductsHotBrandAdapter mAdapter;
	/**
	 * onCreate reads "isReply" from getArguments(), so instances should come from this factory or
	 * newInstanceAsReply, which store the flag as false and true respectively.
	 */
	public static FragmentProductsHotBrand newInstance(){
		FragmentProductsHotBrand newf = new FragmentProductsHotBrand();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isReply", false);
		newf.setArguments(bundle);
		return newf;
	}
	
	
	public static FragmentProductsHotBrand newInstanceAsReply(){
		FragmentProductsHotBrand newf = new FragmentProductsHotBrand();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isReply", true);
		newf.setArguments(bundle);
		return newf;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		isReply = bundle.getBoolean("isReply");
		net_tag = FragmentProductsHotBrand.class.getName()+this.hashCode();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.ui_hot_brand, container, false);
		initAppProgress(v);
		mGridView = (GridView) v.findViewById(R.id.gridview);
		mGridView.setOnItemClickListener(this);
		// Runs each time the view is created, so recreating the view fetches the brand list again.
		doHotBrandNetWork();
		return v;
	}
	
	private void doHotBrandNetWork(){
		showAppProgress(true);
		String params = VolleyUtils.converMapParamToStr(APIHelper.getProductsHotBrand());
		ProductsHotBrandList_Parse parser = new ProductsHotBrandList_Parse();
		// The anonymous subclass supplies onUpdateLocalVersion, which resets the stored hot brand
		// version to "1" and returns freshly built parameters for the same API.
		NetRequest netRequest = new AppRequestDataByVersionAdapter(
				"http://misc.api.example/common/?c=mapi", params,net_tag, parser) {

			// Reset the cached version and rebuild the request parameters
			@Override
			public String onUpdateLocalVersion() {
				AppContext.getInstance().updateAPIHotBrandVnb("1");
				return VolleyUtils.converMapParamToStr(APIHelper.getProductsHotBrand());
			}
		};
		netRequest.setCallBack(new NetRequest.NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult n) {
				
				// The response may arrive after the fragment is detached; returning early avoids
				// using a null activity for the progress view or the error dialog.
				if (getActivity() == null) {
					return;
				}
				hideAppProgress();
				ProductsHotBrandList list = (ProductsHotBrandList) n;
				// Only "1" counts as success; any other code, for example "0", is handed to
				// showEEErorr and the grid stays as it was.
				if (!list.getEe().equals("1")) {
					UIHelper.showEEErorr(getActivity(), list.getEe());
					return;
				}
				
				// Stores the version returned with this data before the grid is filled.
				AppContext.getInstance().updateAPIHotBrandVnb(list.getVnb());				
				mAdapter = new FragmentProductsHotBrandAdapter(FragmentProductsHotBrand.this,list.getHby());
				mGridView.setAdapter(mAdapter);
			}
			
			@Override
			public void onFailed(NetFailedResult nf) {
				if (getActivity() == null) {
					return;
				}
				hideAppProgress();
				nf.toastFailStr(getActivity());
			}
		});
		netRequest.doRequest();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling by this instance's tag keeps the callbacks from running against a view that
		// no longer exists.
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// mAdapter is set only on success, and the grid only has items to tap after that.
		ProductsHotBrandItem item = mAdapter.getItem(position);
		// Concatenating with an empty string turns the numeric id into text, so a bid of 42
		// becomes "42".
		String pid = ""+item.getBid();
		HotBrand_ProductsList event = new HotBrand_ProductsList();
		event.pid = pid;
		event.pName = item.getBcm();
		BusProvider.getInstance().post(event);
	}
}
