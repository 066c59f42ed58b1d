/*
 * Shows a paged list of topic items under three tabs, with the tab bar drawn twice: once as the
 * list's first header row and once in a floating box that appears after scrolling down. The base
 * list fragment drives first load, pull refresh and load-more through the overridden hooks, which
 * build request data from the shared page counter and the tab flag. Clicking a tab restyles both
 * bars, cancels requests tagged TAG and issues its own page-1 request, whose result replaces or
 * refills the adapter. Tapping a row opens that item's post.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.NineTimeTopicAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.NineTimeTopicList;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.bean.jsonparse.NineTimeTopicListPars;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;

import java.util.List;

public class TestHistoryResultFragment extends AbsFragmentListViewRefreshAndLoadmore implements View.OnClickListener{
	/**
	 * Page size the server is assumed to use: a load that added at least this many items means
	 * another page may exist.
	 */
	private static final int ONE_PAGE_ITEMS = 8;
	/**
	 * Starts at 0 but is set to 1 whenever a first page arrives or a tab starts loading, so the
	 * first load-more after that asks for page 2.
	 */
	private int pageNubmer = 0;
	/**
	 * Created by setListViewData or by a tab request's first success; replaced again when a
	 * refresh reports a new vnh.
	 */
	NineTimeTopicAdapter homelistAdapter;
	private TextView newSendTabLabel;// 最新上传
	private TextView floatingNewSendTabLabel;// 最新上传
	private TextView allTabLabel;// 全部
	private TextView floatingAllTabLabel;// 全部
	private TextView jingTabLabel;// 精选
	private TextView floatingJingTabLabel;// 精选
	private LinearLayout newSendLayout;
	private LinearLayout newSendLayoutf;
	private LinearLayout allLayout;
	private LinearLayout allLayoutf;
	private LinearLayout jingLayout;
	private LinearLayout jingLayoutf;
	private View new_line;
	private View new_send_line;
	private View jing_line;
	private ViewGroup mTopLebalTypeLayout;
	private View jing_linef;
	private View new_send_linef;
	private View new_linef;
	/**
	 * Tab selector sent with every request: "1" for all_layout, "2" for jing_layout, "3" for
	 * new_send_layout; it starts at "1" to match the header's initial styling.
	 */
	private String isFlag="1";
	private ListView mListView;
	
	public static TestHistoryResultFragment newInstance() {
        // Arguments are set to null, so this fragment reads nothing from a Bundle.
        final     TestHistoryResultFragment f = new TestHistoryResultFragment();
        final Bundle args = null;
        f.setArguments(args);
        return f;
    }
	@Override
	protected String getLoadMorePostData(int actionType) {
		// The counter is advanced before the parameters are built, so each load-more call requests
		// the page after the last one loaded.
		pageNumberNext();
		String testData = APIHelperTwo.getNineTopicLoadmoreParaters(getPageNumber(),isFlag);
		return testData;
	}
	
	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new NineTimeTopicListPars();
	}

	@Override
	protected String getFirstPostData(int actionType) {
		// First-load parameters carry only the tab flag, not a page number.
		String testData = APIHelperTwo.getNineTopicParaters(isFlag);
		return testData;
	}

	@Override
	protected String getFirstURL() {
		String base_url = "http://misc.example/common/mapi/v150/?";
		return base_url;
	}

	@Override
	protected boolean isMoreData() {
		// Example: a load that added 8 items gives true and keeps load-more going; one that added
		// 5 gives false. With no adapter yet it is false.
		return homelistAdapter!=null&&homelistAdapter.getAddMoreDataSize()>=ONE_PAGE_ITEMS;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The base class is asked to start the first load once the activity exists, so the list is
        // filled without user action.
        super.startLoadFirstData(true);
    }

	
	/**
	 * 测肤历史
	 */
	private View createThreeHeaderView(LayoutInflater inflater){
		 View  mHeadView=null;
		 mHeadView=inflater.inflate(R.layout.nine_time_topic_label_item, mListView,false);
 		allLayout=(LinearLayout) mHeadView.findViewById(R.id.all_layout);
		allLayout.setOnClickListener(this);

		jingLayout=(LinearLayout) mHeadView.findViewById(R.id.jing_layout);
		jingLayout.setOnClickListener(this);

		newSendLayout=(LinearLayout) mHeadView.findViewById(R.id.new_send_layout);
		newSendLayout.setOnClickListener(this);

		new_line=(View) mHeadView.findViewById(R.id.new_line);
		jing_line=(View) mHeadView.findViewById(R.id.jing_line);
		jing_line.setVisibility(View.INVISIBLE);
		new_send_line=(View) mHeadView.findViewById(R.id.new_send_line);
		new_send_line.setVisibility(View.INVISIBLE);
		allTabLabel=(TextView) mHeadView.findViewById(R.id.all_label);
		newSendTabLabel=(TextView) mHeadView.findViewById(R.id.new_send_label);
		jingTabLabel=(TextView) mHeadView.findViewById(R.id.jing_label);
		allTabLabel.setTypeface(AppContext.getInstance().getTypeface());
		newSendTabLabel.setTypeface(AppContext.getInstance().getTypeface());
		jingTabLabel.setTypeface(AppContext.getInstance().getTypeface());
		allTabLabel.setTextColor(Color.parseColor("#ff7db1"));
		newSendTabLabel.setTextColor(Color.parseColor("#666666"));
		jingTabLabel.setTextColor(Color.parseColor("#666666"));
		return mHeadView;
	}
	
	/**
	 * 测肤历史
	 */
	private View createThreeHeaderViewF(LayoutInflater inflater){
		 View  mHeadView=null;
		 mHeadView=inflater.inflate(R.layout.nine_time_topic_label_item, mListView,false);

		allLayoutf=(LinearLayout) mHeadView.findViewById(R.id.all_layout);
		allLayoutf.setOnClickListener(this);

		jingLayoutf=(LinearLayout) mHeadView.findViewById(R.id.jing_layout);
		jingLayoutf.setOnClickListener(this);

		newSendLayoutf=(LinearLayout) mHeadView.findViewById(R.id.new_send_layout);
		newSendLayoutf.setOnClickListener(this);

		new_linef=(View) mHeadView.findViewById(R.id.new_line);
		jing_linef=(View) mHeadView.findViewById(R.id.jing_line);
		jing_linef.setVisibility(View.INVISIBLE);
		new_send_linef=(View) mHeadView.findViewById(R.id.new_send_line);
		new_send_linef.setVisibility(View.INVISIBLE);
		floatingAllTabLabel=(TextView) mHeadView.findViewById(R.id.all_label);
		floatingNewSendTabLabel=(TextView) mHeadView.findViewById(R.id.new_send_label);
		floatingJingTabLabel=(TextView) mHeadView.findViewById(R.id.jing_label);
		floatingAllTabLabel.setTypeface(AppContext.getInstance().getTypeface());
		floatingNewSendTabLabel.setTypeface(AppContext.getInstance().getTypeface());
		floatingJingTabLabel.setTypeface(AppContext.getInstance().getTypeface());
		floatingAllTabLabel.setTextColor(Color.parseColor("#ff7db1"));
		floatingNewSendTabLabel.setTextColor(Color.parseColor("#666666"));
		floatingJingTabLabel.setTextColor(Color.parseColor("#666666"));
		return mHeadView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view must be built first, because the list and the top_list_type_box container
		// come from it.
		View view=super.onCreateView(inflater, container, savedInstanceState);

		mListView=getListView();
		 mListView.setVerticalScrollBarEnabled(true);
		 mListView.setOnItemClickListener(this);
		
		//浮动层的控件
		mTopLebalTypeLayout = (ViewGroup) view.findViewById(R.id.top_list_type_box);
		mTopLebalTypeLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
		View mFloatingHeaderView=createThreeHeaderViewF(inflater);
		mTopLebalTypeLayout.addView(mFloatingHeaderView);
		// Hidden until onListViewScroll finds the in-list header scrolled away.
		mTopLebalTypeLayout.setVisibility(View.GONE);
		
		//header的控件
		View mHeaderView=createThreeHeaderView(inflater);
		// The header takes list position 0, which shifts item positions by one and matters in
		// onItemClick and onListViewScroll.
		mListView.addHeaderView(mHeaderView);

		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
        // Clicks after the fragment is detached are ignored, since the tab work below needs an
        // activity.
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
		case R.id.all_layout:

			 // new_line is the underline shown for the all_layout tab. Each case sets all six
			 // underlines and six labels, so both bars always agree on the selected tab.
			 new_line.setVisibility(View.VISIBLE);
			 jing_line.setVisibility(View.INVISIBLE);

			 new_linef.setVisibility(View.VISIBLE);
			 jing_linef.setVisibility(View.INVISIBLE);

			 new_send_line.setVisibility(View.INVISIBLE);
			new_send_linef.setVisibility(View.INVISIBLE);

			allTabLabel.setTextColor(Color.parseColor("#ff7db1"));
			newSendTabLabel.setTextColor(Color.parseColor("#666666"));
			jingTabLabel.setTextColor(Color.parseColor("#666666"));

			floatingAllTabLabel.setTextColor(Color.parseColor("#ff7db1"));
			floatingNewSendTabLabel.setTextColor(Color.parseColor("#666666"));
			floatingJingTabLabel.setTextColor(Color.parseColor("#666666"));
			isFlag="1";
			// Base load-more and refresh state is reset and pending TAG requests are cancelled
			// before the new request, so a reply for the old tab cannot land after the new one.
			resetRefreshListView();
			resetLebalListView();
			doLabelListItemWork();
			break;
		case R.id.jing_layout:
			new_line.setVisibility(View.INVISIBLE);
			jing_line.setVisibility(View.VISIBLE);

			new_linef.setVisibility(View.INVISIBLE);
			jing_linef.setVisibility(View.VISIBLE);

			new_send_line.setVisibility(View.INVISIBLE);
			new_send_linef.setVisibility(View.INVISIBLE);

			allTabLabel.setTextColor(Color.parseColor("#666666"));
			newSendTabLabel.setTextColor(Color.parseColor("#666666"));
			jingTabLabel.setTextColor(Color.parseColor("#ff7db1"));

			floatingAllTabLabel.setTextColor(Color.parseColor("#666666"));
			floatingNewSendTabLabel.setTextColor(Color.parseColor("#666666"));
			floatingJingTabLabel.setTextColor(Color.parseColor("#ff7db1"));
			
			isFlag="2";
			resetRefreshListView();
			resetLebalListView();
			doLabelListItemWork();

			break;
		case R.id.new_send_layout:
			new_line.setVisibility(View.INVISIBLE);
			jing_line.setVisibility(View.INVISIBLE);

			new_linef.setVisibility(View.INVISIBLE);
			jing_linef.setVisibility(View.INVISIBLE);

			new_send_line.setVisibility(View.VISIBLE);
			new_send_linef.setVisibility(View.VISIBLE);

			allTabLabel.setTextColor(Color.parseColor("#666666"));
			newSendTabLabel.setTextColor(Color.parseColor("#ff7db1"));
			jingTabLabel.setTextColor(Color.parseColor("#666666"));

			floatingAllTabLabel.setTextColor(Color.parseColor("#666666"));
			floatingNewSendTabLabel.setTextColor(Color.parseColor("#ff7db1"));
			floatingJingTabLabel.setTextColor(Color.parseColor("#666666"));
			
			isFlag="3";
			resetRefreshListView();
			resetLebalListView();
			doLabelListItemWork();
			break;

		default:
			break;
		}
	}
	
private void resetRefreshListView(){
		resetLoadMoreState();
		resetRefreshState();
	}
	
	private int getPageNumber(){
		return pageNubmer;
	}
	private void resetPageNumber(){
		pageNubmer = 1;
	}
	
	private void pageNumberNext(){
		// Plain increment with no upper bound; paging stops only through isMoreData.
		pageNubmer++;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter from parent wraps the header, so the header row gives a null item, which
			// the check skips; real rows give their NineTopicTimeItem.
			NineTopicTimeItem entity=(NineTopicTimeItem) parent.getAdapter().getItem(position);
			if (entity != null) {
				ActivityPostContantWebView.openPost(getActivity(), entity.getId(), entity.getTt(), entity.getIs_short());
			}
	}
	
	private void doLabelListItemWork() {
		/*框架刷新 */
		setEnableLoadMore(false);
		dismissFooter();
		startLoadingAnim();
		resetPageNumber();
		String url = getFirstURL();
		// Uses the load-more parameter builder with page 1, not getFirstPostData, so the tab
		// request names its page explicitly.
		String testData = APIHelperTwo.getNineTopicLoadmoreParaters(getPageNumber(),isFlag);

		NetResultFactory resultFactory = new NineTimeTopicListPars();
		AppRequestDataNoCacheAdapter adapter = new AppRequestDataNoCacheAdapter(url, testData, TAG, resultFactory);
		adapter.setCallBack(new NetRequestCallback() {
			
			@Override
			public void onFailed(NetFailedResult failedResult) {
				// The callback can arrive after the fragment is detached; then it does nothing.
				if (!isAdded() || getActivity() == null) {
					return;
				}
				// Load-more is turned back on after a failure so the user can retry by scrolling.
				setEnableLoadMore(true);
				stopLoadingAnim();
				failedResult.toastFailStr(getActivity());
			}
			
			@Override
			public void onSucceed(NetResult resultBean) {
				if (!isAdded() || getActivity() == null) {
					return;
				}
				stopLoadingAnim();
				 NineTimeTopicList mList = (NineTimeTopicList) resultBean;
				/*修改数据*/
				if (homelistAdapter == null) {
					// Unlike setListViewData, this path does not store the vnh, so a later refresh
					// still compares against the value from the last base load.
					homelistAdapter = new NineTimeTopicAdapter(getActivity(), mList.getListItem());
					getListView().setAdapter(homelistAdapter);
				} else {
					homelistAdapter.updateAdapter(mList.getListItem());
				}
				/*handler update setEnableLoadMore*/
				setEnableLoadMore(true);
				// The footer shows that no more data exists or that more can be loaded, based on
				// the size this reply added, for example fewer than 8 gives the no-more footer.
				if(!isMoreData()){
					showNoMoreDataFooterView(mLoadmoreFootView);
				}else{
					showNormalLoadMoreFooterView(mLoadmoreFootView);
				}
				showFooter();
			}
		});
		adapter.doRequest();

	
	}
	
	private void resetLebalListView(){
		// Cancels every request queued under this fragment's TAG, including any base load still
		// running.
		VolleyUtils.getInstance().cancelRequest(TAG);
	}
	public void scrolltoTop() {
		if(mListView!=null){
			// Selecting position 0 jumps to the in-list tab header.
			mListView.setSelection(0);
		}
	}
	@Override
	protected void onListViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		// Position 0 is the in-list header; once position 2 or beyond is at the top, the floating
		// copy stands in for it. Example: firstVisibleItem 3 shows the box and enables fast
		// scroll-to-top; 1 hides it.
		if(firstVisibleItem >= 2){
			if(mTopLebalTypeLayout.getVisibility() == View.GONE){
				mTopLebalTypeLayout.setVisibility(View.VISIBLE);
			}
			setEnableFastScrollToTop(true);
		}else{
			if(mTopLebalTypeLayout.getVisibility() == View.VISIBLE){
				mTopLebalTypeLayout.setVisibility(View.GONE);
			}
			setEnableFastScrollToTop(false);
		}
		
		
	}
	@Override
	protected void addListViewData(NetResult resultBean) {
		// A late load-more reply after detach is dropped. Otherwise it appends to the adapter made
		// by an earlier first load.
		if (!isAdded()) {
			return;
		}
		NineTimeTopicList mList = (NineTimeTopicList) resultBean;
		homelistAdapter.addData(mList.getListItem());
	}
	@Override
	protected void setListViewData(NetResult resultBean) {
		
		NineTimeTopicList mList = (NineTimeTopicList) resultBean;
		if (!isAdded()) {
			return;
		}
		
		
			String vnh = mList.getVnh();
			// The stored vnh is what updateListViewData later compares against to decide whether a
			// refresh changed anything.
			AppContext.getInstance().updateAPIHomeVnh(vnh);
			// The page counter goes back to 1 because a fresh first page has just replaced the
			// list.
			resetPageNumber();
			List<NineTopicTimeItem> mData = mList.getListItem();
			homelistAdapter = new NineTimeTopicAdapter(getActivity(), mData);
			getListView().setAdapter(homelistAdapter);
	
       
	}

	@Override
	protected void updateListViewData(NetResult resultBean) {
		if (!isAdded()) {
			return;
		}
		// The page counter is reset even when the adapter is kept, so the next load-more asks for
		// page 2.
		resetPageNumber();
		if(homelistAdapter==null){
			setListViewData(resultBean);
		}else{
			NineTimeTopicList mList = (NineTimeTopicList) resultBean;
			/*是否需要刷新*/
			boolean isNeedRefresh = !AppContext.getInstance().getAPIHomeVnh().equals(mList.getVnh());
			if(isNeedRefresh){
				String vnh = mList.getVnh();
				AppContext.getInstance().updateAPIHomeVnh(vnh);
				List<NineTopicTimeItem> mData = mList.getListItem();
				homelistAdapter = new NineTimeTopicAdapter(getActivity(), mData);
				getListView().setAdapter(homelistAdapter);
			}
		}
	}
}
