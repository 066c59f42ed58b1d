package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.adapter.ProductHotCommentAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.ProductHotCommentItem;
import com.mirara.gmmz.android.bean.Product_Hot_Comment_List;
import com.mirara.gmmz.android.bean.Product_Hot_Comment_Pars;

@SuppressLint("ValidFragment")
public class ProductHotCommentFragment extends AbsFragmentListViewRefreshAndLoadmore implements AdapterView.OnItemClickListener {

	
	private View rootView_view;

	private static final String TAG = "Product_Hot_Comment_Fragment";

	private static final int page_counts = 10;
	
	private String groupId;

	private int count;

	private ListView refreshlistView;
	
	private ProductHotCommentAdapter adapter;
	
	
	public ProductHotCommentFragment() {
		super();
	}

	public ProductHotCommentFragment(String groupId) {
		super();
		this.groupId = groupId;
	}

	public static ProductHotCommentFragment newInstance() {
		ProductHotCommentFragment f = new ProductHotCommentFragment();
		f.setArguments(null);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new Product_Hot_Comment_Pars();
	}

	@Override
	protected String getFirstPostData(int page) {
		
		return APIHelperTwo.getNineTimeGroupNewTopicParaters(page,groupId);
		
	}

	@Override
	protected void setListViewData(NetResult result) {
		Product_Hot_Comment_List databean = (Product_Hot_Comment_List) result;
        adapter = new ProductHotCommentAdapter(getActivity(), databean.getAey());
		refreshlistView.setAdapter(adapter);
		count = adapter.getCount();
	}

	@Override
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}

	@Override
	protected void addListViewData(NetResult result) {
		Product_Hot_Comment_List databean = (Product_Hot_Comment_List) result;
		adapter.addData(databean.getAey());
		count = databean.getAey().size();
	}

	@Override
	protected boolean isMoreData() {
		return count >= page_counts;
	}
	
	@Override
	protected String getFirstURL() {
		return "http://misc.shop.example/common/mapi/v150/?";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView_view = super.onCreateView(inflater, container, savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setVerticalScrollBarEnabled(false);
		refreshlistView.setOnItemClickListener(this);
		startLoadFirstData(true);
		return rootView_view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		ProductHotCommentItem item =(ProductHotCommentItem) adapter.getItem(position-1);
		ActivityPostContantWebView.open(getActivity(), item.getId(), item.getTt());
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
	
	
	
	
	public void updateGroupData(){
		 startLoadFirstData(true);
	}

	


}
