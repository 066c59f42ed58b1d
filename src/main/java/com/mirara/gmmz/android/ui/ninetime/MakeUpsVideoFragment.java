/*
 * Shows makeup videos as a paged list with refresh and load-more on
 * AbsFragmentListViewRefreshAndLoadmore, requesting pages from the v200 endpoint with MakeUpsPars
 * as parser. setListViewData rebuilds the list from a page only while the fragment is attached,
 * addListViewData appends further pages, and count feeds isMoreData. Tapping an item checks
 * connectivity and then hands its id and title to doVideoMessageIDNetWork.
 */
package com.mirara.gmmz.android.ui.ninetime;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.adapter.guifang.MakeUpsAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.MakeUpsItem;
import com.mirara.gmmz.android.bean.guifang.MakeUpsList;
import com.mirara.gmmz.android.bean.guifang.MakeUpsPars;
import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.utils.CommonUtil;

@SuppressLint("ValidFragment")
public class MakeUpsVideoFragment extends
		AbsFragmentListViewRefreshAndLoadmore implements AdapterView.OnItemClickListener {

	private static final String TAG = "BrandsFragment";
	private View rootView_view;
	private XListView refreshlistView;
	private MakeUpsAdapter adapter;

	/**
	 * Built once per fragment instance from its creation time and passed to every MakeUpsAdapter
	 * it creates, so adapters from different instances get different tags.
	 */
	private final String IMAGE_LOAD_TAG = "FragmentHome_image" + System.currentTimeMillis();
	
	private int count;
	private static final int page_counts = 10;

	public static MakeUpsVideoFragment newInstance() {
		MakeUpsVideoFragment fragment = new MakeUpsVideoFragment();
		fragment.setArguments(null);
		return fragment;
	}

	protected void addListViewData(NetResult result) {
		MakeUpsList miraraFlash_NewsList = (MakeUpsList) result;
		adapter.addMore(miraraFlash_NewsList.getAey());
		count = miraraFlash_NewsList.getAey().size();
	}

	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new MakeUpsPars();
	}

	protected String getFirstPostData(int PageOffSet) {
		return APIHelperTwo.getMakeUpsListVideo(PageOffSet);
	}

	protected String getFirstURL() {
		return "http://misc.host.example/common/mapi/v200/?";
	}

	/**
	 * True only when count reached 10, so an appended page of 9 items ends paging.
	 */
	protected boolean isMoreData() {
		return count >= page_counts ? true : false;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);

		refreshlistView = ((XListView) getListView());
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);
		startLoadFirstData(false);
		showAppProgress(true);
		dismissFooter();

		return rootView_view;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		MakeUpsItem miraraFlash_NewsItem = (MakeUpsItem) paramAdapterView
				.getAdapter().getItem(paramInt);
		if (null != miraraFlash_NewsItem) {

			// Without a network connection only a toast is shown and nothing is requested.
			if (CommonUtil.isNetWorkOpen(getActivity())) {

				doVideoMessageIDNetWork(getActivity(),
						miraraFlash_NewsItem.getId(),
						miraraFlash_NewsItem.getTitle());

			} else {
				UIHelper.showAppToast(getActivity(), "网络连接失败，请检查网络");
			}

		}

	}

	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	protected void setListViewData(NetResult result) {
		
		
		// isAdded guards the getActivity call in the adapter constructor; a result arriving while
		// detached is dropped.
		if(isAdded()){
			MakeUpsList miraraFlash_NewsList = (MakeUpsList) result;
			// An empty page changes nothing: the old adapter and count stay and the progress
			// indicator is not hidden. A non-empty page replaces the adapter, and its footer is
			// hidden again when fewer than 5 items came back.
			if (miraraFlash_NewsList.getAey().size() != 0) {
				adapter = new MakeUpsAdapter(getActivity(),
						miraraFlash_NewsList.getAey(),IMAGE_LOAD_TAG);
				refreshlistView.setAdapter(adapter);
				count = adapter.getCount();
				hideAppProgress();
				showFooter();
				if (miraraFlash_NewsList.getAey().size() < 5) {
					dismissFooter();
				}
				
			}
		}

		
	}

	/**
	 * A refresh goes through the same rebuild, so appended pages are replaced by the new first
	 * page.
	 */
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}

}
