/*
 * Shows a paged, refreshable list of past skin test records, lets an outside caller switch the
 * list into a selection mode, and deletes the picked records on the server. Loaded results arrive
 * through setListViewData, which keeps the result and builds the adapter, and through
 * addListViewData, which appends to that adapter. The public setIsSelectDelete toggles between
 * modes, while item clicks either open a detail screen or mark items for deletion. Bus events link
 * it to other screens: it posts id 1099 when the list is empty and rebuilds the list on id 1110.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dorvano.skintest.demo.SkinDetailV2Activity;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.adapter.guifang.NaveCardTestSkinLvAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.MessageNumber;
import com.mirara.gmmz.android.bean.guifang.NCTS_LastTabbList;
import com.mirara.gmmz.android.bean.guifang.NCTS_LastTabb_par;
import com.mirara.gmmz.android.bean.guifang.NTCS_LastResultTabb;
import com.mirara.gmmz.android.bean.jsonparse.MessageNumber_Parse;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NCTS_LastTabbFragment extends AbsFragmentListViewRefreshAndLoadmore implements OnItemClickListener {

	private static final String TAG = "NCTS_LastTabbFragment";
	/**
	 * Page size: a response with at least this many items is taken to mean more pages may follow.
	 */
	private static final int page_counts = 20;
	/**
	 * Item count of the latest response, read by isMoreData.
	 */
	private int			 		 count = 0;
	/**
	 * Result held from setListViewData; setIsSelectDelete edits its item list and doData rebuilds
	 * the adapter from it.
	 */
	private NCTS_LastTabbList 	 dataResult;
	private View 				 rootView_view;				
	private NaveCardTestSkinLvAdapter adapter;
	private ListView 			 refreshlistView;
	/**
	 * The time suffix gives each instance its own tag, which getImageLoadTag hands to the base
	 * class.
	 */
	private final String 		 IMAGE_LOAD_TAG 		= 	"FragmentHome_image" + System.currentTimeMillis();
	/**
	 * True when setIsSelectDelete last switched items into selection mode; addListViewData reads
	 * it so newly appended items match.
	 */
	private boolean				 isClickDelete			=	false;
	/**
	 * Items picked in selection mode, waiting for the delete action in setIsSelectDelete.
	 */
	private ArrayList<NTCS_LastResultTabb> deleteAllData = new ArrayList<NTCS_LastResultTabb>();
	
	/**
	 * 用来删除服务器上的历史测肤记录
	 */
	private void doRemoveTestSkinResult(String id) {
		// Sends one delete request per record id, and the reply is parsed as a MessageNumber; the
		// callbacks leave the list unchanged, because setIsSelectDelete removes the item locally
		// without waiting for the reply.
		String PostData = APIHelperTwo.removeHistorySkinTestResultItem(id);
		MessageNumber_Parse Jparse = new MessageNumber_Parse();
		AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter(
				"http://misc.api.example/common/mapi/v200/?", PostData, "tabb_history", Jparse);
		request.setCallBack(new NetRequestCallback() {
			@Override
			public void onSucceed(NetResult result) {
				MessageNumber mMessageNumber = (MessageNumber) result;
				String ii = mMessageNumber.getEe();
				if ("1".equals(ii)) {
				}
			}

			@Override
			public void onFailed(NetFailedResult netError) {
			}
		});
		request.doRequest();
	}

	/**
	 * The arguments are set to null, so the fragment carries no arguments.
	 */
	public static NCTS_LastTabbFragment newInstance(){
		NCTS_LastTabbFragment fragment = new NCTS_LastTabbFragment();
		Bundle b = null;
		fragment.setArguments(b);
		return fragment;
	}
	
	/**
	 * Restarts loading from the first page, passing true as onCreateView does.
	 */
	public void ReUpload(){
		startLoadFirstData(true);
	}
	
	@Override
	protected void addListViewData(NetResult result) {
		NCTS_LastTabbList mNCTS_LastTabbList = (NCTS_LastTabbList) result;
		// A page of 20 items lets loading continue, while a page of 12 stops it.
		count = mNCTS_LastTabbList.getHtc().size();
		// Each appended item's style is flipped, so items that arrive with style 0 during
		// selection mode turn to 1 like the rest.
		if (isClickDelete) {
			for (int i = 0; i < mNCTS_LastTabbList.getHtc().size(); i++) {
				if (mNCTS_LastTabbList.getHtc().get(i).getIsClickStyle() == 0) {
					mNCTS_LastTabbList.getHtc().get(i).setIsClickStyle(1);
				} else {
					mNCTS_LastTabbList.getHtc().get(i).setIsClickStyle(0);
				}
			}
		}
		adapter.addData(mNCTS_LastTabbList.getHtc());
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new NCTS_LastTabb_par();
	}

	@Override
	protected String getFirstPostData(int index) {
		return APIHelperTwo.getNoCardTestTabb(""+index);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.api.example/common/mapi/v250/?";
	}

	@Override
	protected Object getImageLoadTag() {
		return IMAGE_LOAD_TAG;
	}

	@Override
	protected boolean isMoreData() {
		// With page_counts at 20, this is true only when the latest page had 20 or more items.
		return count >= page_counts;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so doData receives bus events for the
		// whole fragment lifetime.
		BusProvider.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView_view = super.onCreateView(inflater, container, savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);
		// The first load starts once the list view and its click listener are set up.
		startLoadFirstData(true);
		return rootView_view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NTCS_LastResultTabb mLastResultTabb = (NTCS_LastResultTabb) parent.getAdapter().getItem(position);
		if (mLastResultTabb != null) {
			if (mLastResultTabb.getIsClickStyle() == 0) {// 表示正常的显示模式
				SkinDetailV2Activity.open(getActivity(), mLastResultTabb);
			} else {
				// Selection toggles: a first click marks the item and queues it for deletion, and
				// a second click unmarks and dequeues it; the redraw then shows the new state.
				if (mLastResultTabb.getIsSelect() == 0) {// 表示没有被选中
					mLastResultTabb.setIsSelect(1);
					deleteAllData.add(mLastResultTabb);
				} else {
					mLastResultTabb.setIsSelect(0);
					deleteAllData.remove(mLastResultTabb);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe
	public void doData(FirstItemVisibleEvent event){
		// Id 1110 rebuilds the list from the held result; other ids are ignored.
		switch (event.eventId) {
		case 1110:
			updateListViewData(dataResult);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 监听activity删除点击事件
	 */
	public void setIsSelectDelete() {
		// Expects a first result to have arrived through setListViewData.
		List<NTCS_LastResultTabb> mLastResultTabbs = dataResult.getHtc();
		if (mLastResultTabbs == null || mLastResultTabbs.size() == 0) {
			return;
		}
		// The first item's style decides the mode: 0 means normal, so the call enters selection
		// mode; any other style runs the delete.
		if (mLastResultTabbs.get(0).getIsClickStyle() == 0) {// 表示正常的显示模式
			// Every item's style is flipped; isClickDelete ends up matching the last item's flip,
			// which is true when all items started at 0.
			for (int i = 0; i < mLastResultTabbs.size(); i++) {
				if (mLastResultTabbs.get(i).getIsClickStyle() == 0) {
					mLastResultTabbs.get(i).setIsClickStyle(1);
					isClickDelete = true;
				} else {
					mLastResultTabbs.get(i).setIsClickStyle(0);
					isClickDelete = false;
				}
			}
			adapter.notifyDataSetChanged();
		} else {// 显示删除模式下 （1、如果所有选中的为0 2、如果需要删除则进行删除）
			// Each queued record gets its own server request and is removed from the held list;
			// three picked items, for example, send three requests.
			for (int i = 0; i < deleteAllData.size(); i++) {
				doRemoveTestSkinResult(deleteAllData.get(i).getId());
				mLastResultTabbs.remove(deleteAllData.get(i));
			}
			deleteAllData.clear();
			adapter.notifyDataSetChanged();
			// Once nothing is left, id 1099 is posted, the same event that is sent when a load
			// returns no items.
			if (mLastResultTabbs.size() == 0) {
				BusProvider.getInstance().post(new FirstItemVisibleEvent(1099));
			}
		}
	}
	
	@Override
	protected void setListViewData(NetResult result) {
		dataResult = (NCTS_LastTabbList) result;
		count = dataResult.getHtc().size();
		// An empty result creates no adapter and only posts id 1099.
		if (dataResult.getHtc().size() != 0) {
			adapter = new NaveCardTestSkinLvAdapter(getActivity(), dataResult.getHtc());
			refreshlistView.setAdapter(adapter);
		}else {
			BusProvider.getInstance().post(new FirstItemVisibleEvent(1099));
		}
		
	}
	
	@Override
	protected void updateListViewData(NetResult result) {
		// The passed result is ignored; the list is rebuilt from the stored dataResult, which
		// replaces the adapter with a new one.
		setListViewData(dataResult);
	}
	
}
