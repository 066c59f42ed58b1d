/*
 * Drives a scrolling topic list with two list headers: a looping focus-image pager above a
 * horizontal strip of text entries, and a three-tab label bar. A second copy of the label bar
 * floats above the list once the user scrolls past it. The base class performs the first load,
 * refresh and load-more, and hands results to setListViewData, updateListViewData and
 * addListViewData. A tab click sets isFlag and issues its own tagged request, whose callback
 * replaces the list items. A background XunHuanThread advances the pager every five seconds;
 * isScrollViewPager, guarded by mPauseWorkLock, pauses and resumes it across drags, lifecycle
 * changes and data swaps.
 */
package com.mirara.gmmz.android.ui;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.fendanor.widget.LoopViewPager;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.NineTimeTopicAdapter;
import com.mirara.gmmz.android.adapter.Topic_Text_Horizontal_Adatpter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.CopyWritingText;
import com.mirara.gmmz.android.bean.HomeFocusImg;
import com.mirara.gmmz.android.bean.NineTimeTopicList;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.bean.jsonparse.NineTimeTopicListPars;
import com.mirara.gmmz.android.bean.media.Live_Permissions_bean;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.ninetime.GroupHappinessActivity;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.utils.ClickEvent;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.FlowImageIndicator;
import com.mirara.gmmz.android.widget.HorizontalListView;

import java.util.List;

/**
 * 晚九点--编辑推荐  专题
 */
public class NineTimeTopicFragment extends AbsFragmentListViewRefreshAndLoadmore
		implements OnClickListener {

	/**
	 * Looping pager in the first header; its positions are mapped through toReallyPosition before
	 * indexing the focus-image list.
	 */
	LoopViewPager headerPager;
	/**
	 * Monitor shared with XunHuanThread: the thread waits on it while paused, and startXunHuan
	 * notifies it to resume.
	 */
	final Object mPauseWorkLock = new Object();
	String net_flag;
	FlowImageIndicator pagerIndicator;

	private HeaderViewAdapter headerAdapter;
	NineTimeTopicAdapter homelistAdapter;
	/**
	 * True lets XunHuanThread advance the pager; false makes it wait on mPauseWorkLock at its next
	 * five-second tick.
	 */
	boolean isScrollViewPager = false;

	private ListView mListView;

	/**
	 * Appends a load-more page; the isAdded guard keeps a late response from touching the adapter
	 * after the fragment has detached.
	 */
	@Override
	protected void addListViewData(NetResult result) {
		if (isAdded()) {
			NineTimeTopicList returnDataBean = (NineTimeTopicList) result;
			homelistAdapter.addData(returnDataBean.getListItem());
		}
	}

	/**
	 * Tag for the tab-switch request, so resetLebalListView can cancel a pending one through
	 * VolleyUtils before a new one is sent.
	 */
	private String TAG = "123456";

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new NineTimeTopicListPars();
	}

	/**
	 * The page argument is ignored; the first-load parameters depend only on the selected tab in
	 * isFlag.
	 */
	@Override
	protected String getFirstPostData(int page) {
		// 由于东西都装进postData里面去，getFirstURL只需返回一个常量
		return APIHelperTwo.getNineTopicParaters(isFlag);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.example/common/mapi/v150/?";
	}

	/**
	 * Advances pageNubmer before building the parameters, so after a first load resets it to 1,
	 * the first load-more asks for page 2.
	 */
	@Override
	protected String getLoadMorePostData(int page) {
		pageNumberNext();
		return APIHelperTwo.getNineTopicLoadmoreParaters(getPageNumber(),
				isFlag);
	}

	/**
	 * More data is assumed only when the last added batch was a full page; e.g. 8 items returns
	 * true, 5 returns false, and no adapter yet returns false.
	 */
	@Override
	protected boolean isMoreData() {
		return homelistAdapter != null ? homelistAdapter.getAddMoreDataSize() >= ONE_PAGE_ITEMS
				: false;
	}

	/**
	 * The first load is started here, after onCreateView has built the headers and list that the
	 * result handlers fill.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		super.startLoadFirstData(true);
	}

	/**
	 * The in-list and floating tab bars inflate the same layout, so they share view ids and both
	 * route here; each case updates both copies so they stay in step. Highlight mapping: tt_ll_all
	 * colours ll1, tt_ll_new_send colours ll2, and tt_ll_jing colours ll3.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (getActivity() == null)
			return;
		switch (v.getId()) {
		case R.id.tt_ll_all:
			new_line.setVisibility(View.VISIBLE);
			jing_line.setVisibility(View.INVISIBLE);
			new_linef.setVisibility(View.VISIBLE);
			jing_linef.setVisibility(View.INVISIBLE);
			new_send_line.setVisibility(View.INVISIBLE);
			new_send_linef.setVisibility(View.INVISIBLE);
			ll1.setTextColor(Color.parseColor("#ff7db1"));
			ll2.setTextColor(Color.parseColor("#666666"));
			ll3.setTextColor(Color.parseColor("#666666"));

			ll1f.setTextColor(Color.parseColor("#ff7db1"));
			ll2f.setTextColor(Color.parseColor("#666666"));
			ll3f.setTextColor(Color.parseColor("#666666"));
			// isFlag is read by both the first-load and load-more parameter builders, so it must
			// be set before the request below is built.
			isFlag = "1";

			// Clears refresh and load-more state, then cancels any pending tab request by TAG
			// before sending the new one, so a slower response from the previous tab is dropped.
			resetRefreshListView();
			resetLebalListView();
			doLabelListItemWork();

			break;

		case R.id.tt_ll_jing:
			new_line.setVisibility(View.INVISIBLE);
			jing_line.setVisibility(View.VISIBLE);
			new_linef.setVisibility(View.INVISIBLE);
			jing_linef.setVisibility(View.VISIBLE);
			new_send_line.setVisibility(View.INVISIBLE);
			new_send_linef.setVisibility(View.INVISIBLE);
			ll1.setTextColor(Color.parseColor("#666666"));
			ll2.setTextColor(Color.parseColor("#666666"));
			ll3.setTextColor(Color.parseColor("#ff7db1"));
			ll1f.setTextColor(Color.parseColor("#666666"));
			ll2f.setTextColor(Color.parseColor("#666666"));
			ll3f.setTextColor(Color.parseColor("#ff7db1"));
			isFlag = "2";

			resetRefreshListView();
			resetLebalListView();
			doLabelListItemWork();

			break;
		case R.id.tt_ll_new_send:
			new_line.setVisibility(View.INVISIBLE);
			jing_line.setVisibility(View.INVISIBLE);
			new_linef.setVisibility(View.INVISIBLE);
			jing_linef.setVisibility(View.INVISIBLE);
			new_send_line.setVisibility(View.VISIBLE);
			new_send_linef.setVisibility(View.VISIBLE);
			ll1.setTextColor(Color.parseColor("#666666"));
			ll2.setTextColor(Color.parseColor("#ff7db1"));
			ll3.setTextColor(Color.parseColor("#666666"));
			ll1f.setTextColor(Color.parseColor("#666666"));
			ll2f.setTextColor(Color.parseColor("#ff7db1"));
			ll3f.setTextColor(Color.parseColor("#666666"));
			isFlag = "3";
			resetRefreshListView();
			resetLebalListView();
			doLabelListItemWork();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * mListView must be assigned before createHeaderView, which inflates against it as parent. The
	 * focus header is added first, so it sits at list position 0 and the tab bar at position 1.
	 * The floating copy starts GONE and is shown by onListViewScroll.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = getListView();
		View headerView = createHeaderView(inflater);

		mListView.setVerticalScrollBarEnabled(true);
		mListView.addHeaderView(headerView);

		mListView.setOnItemClickListener(this);

		mTopLebalTypeLayout = (ViewGroup) v
				.findViewById(R.id.top_lebal_type_layout);
		mTopLebalTypeLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
		View topLabelViewF = createThreeHeaderViewF(inflater);
		mTopLebalTypeLayout.addView(topLabelViewF);
		mTopLebalTypeLayout.setVisibility(View.GONE);

		View topLebalView = createThreeHeaderView(inflater);
		mListView.addHeaderView(topLebalView);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Stops the auto-advance thread with the view; setListViewData creates a fresh one through
	 * initXunHuanThread on the next full load.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		destroyThread();
	}

	/**
	 * With headers attached, the parent's adapter is a HeaderViewListAdapter; the headers were
	 * added without data, so taps on them yield null and are skipped by the check below.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		NineTopicTimeItem temp = (NineTopicTimeItem) parent.getAdapter()
				.getItem(position);

		if (temp != null) {
			// A video item first runs a video lookup for its id and title; otherwise the post
			// opens directly in the web view, with its short-post flag.
			if ("1".equals(temp.getHasVideo())) {// 判断是否有视频
				doVideoMessageIDNetWork(getActivity(), temp.getId(), temp.getTt());
			} else {
				ActivityPostContantWebView.openPost(getActivity(), temp.getId(), temp.getTt(),
						temp.getIs_short());
			}

		}

	}

	/**
	 * Positions 0 and 1 are the two headers and 2 is the first item, so firstVisibleItem >= 3
	 * means the in-list tab bar is off screen. Only then are the floating bar and fast
	 * scroll-to-top shown. The visibility checks avoid setting the same state again on every
	 * scroll callback.
	 */
	@Override
	protected void onListViewScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		super.onListViewScroll(firstVisibleItem, visibleItemCount,
				totalItemCount);
		if (firstVisibleItem >= 3) {
			if (mTopLebalTypeLayout.getVisibility() == View.GONE) {
				mTopLebalTypeLayout.setVisibility(View.VISIBLE);
			}
			setEnableFastScrollToTop(true);
		} else {
			if (mTopLebalTypeLayout.getVisibility() == View.VISIBLE) {
				mTopLebalTypeLayout.setVisibility(View.GONE);
			}
			setEnableFastScrollToTop(false);
		}
	}

	/**
	 * Only clears the flag; the thread pauses at its next tick, and onResume resumes it by
	 * notifying the lock.
	 */
	@Override
	public void onPause() {
		super.onPause();
		parseXunHuan();
	}
	/**
	 * Page size used by isMoreData to judge whether another page may exist.
	 */
	private static final int ONE_PAGE_ITEMS = 8;

	@Override
	public void onResume() {
		super.onResume();
		startXunHuan();
	}
	private int getPageNumber() {
		return pageNubmer;
	}

	/**
	 * Selection 0 is the focus-image header, the very top of the list.
	 */
	public void scrolltoTop() {
		if (mListView != null)
			mListView.setSelection(0);
	}

	/**
	 * Full rebuild of the screen. It stores vnh in AppContext for later comparison by
	 * updateListViewData and resets paging to 1. It reports each focus image's cpmSrc to the host,
	 * which must be an ActivityBase. It then builds new pager, list and strip adapters and starts
	 * or resumes the auto-advance thread.
	 */
	@Override
	protected void setListViewData(NetResult result) {
		NineTimeTopicList returnDataBean = (NineTimeTopicList) result;
		if (isAdded()) {
			String vnh = returnDataBean.getVnh();
			AppContext.getInstance().updateAPIHomeVnh(vnh);
			resetPageNumber();
			List<HomeFocusImg> pager = returnDataBean.getFocusImages();

			List<NineTopicTimeItem> items = returnDataBean.getListItem();

			List<CopyWritingText> copyWitingText = returnDataBean
					.getCopyWitingText();

			if (pager != null && pager.size() > 0) {
				for (int i = 0; i < pager.size(); i++) {
					HomeFocusImg scheme = pager.get(i);
					((ActivityBase) getActivity()).getStartShowMessage(
							net_flag, scheme.getCpmSrc());

				}
			}

			// A new pager adapter is built on every load; setCurrentItem(0, false) jumps without
			// animation and the indicator is sized to the real image count.
			headerAdapter = new HeaderViewAdapter(getChildFragmentManager(),
					pager);
			headerPager.setAdapter(headerAdapter);
			headerPager.setCurrentItem(0, false);
			pagerIndicator.setCount(headerAdapter.getCount());

			homelistAdapter = new NineTimeTopicAdapter(getActivity(), items);
			getListView().setAdapter(homelistAdapter);

			topicTextHorizontalAdapter = new Topic_Text_Horizontal_Adatpter(
					getActivity(), copyWitingText);
			horizontalListView.setAdapter(topicTextHorizontalAdapter);
			horizontalListView
					.setOnItemClickListener(new TopicItemClickListener());
			// initXunHuanThread only creates a thread when none exists, so repeated loads reuse
			// one thread and startXunHuan just resumes it.
			initXunHuanThread();
			startXunHuan();
		}
	}

	/**
	 * Refresh path. If either adapter is still missing, a full setListViewData is done. Otherwise
	 * the views are rebuilt only when the server vnh differs from the stored one; an equal vnh
	 * leaves everything unchanged. This path does not rebuild the text strip or report focus
	 * images.
	 */
	@Override
	protected void updateListViewData(NetResult result) {
		if (isAdded()) {
			if (headerAdapter == null || homelistAdapter == null) {
				setListViewData(result);
			} else {
				NineTimeTopicList returnDataBean = (NineTimeTopicList) result;
				if (!AppContext.getInstance().getAPIHomeVnh()
						.equals(returnDataBean.getVnh())) {
					String vnh = returnDataBean.getVnh();
					AppContext.getInstance().updateAPIHomeVnh(vnh);
					resetPageNumber();
					// Auto-advance is paused while the pager adapter is swapped, and resumed once
					// the new adapters are set.
					parseXunHuan();
					List<HomeFocusImg> pager = returnDataBean
							.getFocusImages();
					List<NineTopicTimeItem> items = returnDataBean
							.getListItem();
					headerAdapter = new HeaderViewAdapter(
							getChildFragmentManager(), pager);
					headerPager.setAdapter(headerAdapter);
					headerPager.setCurrentItem(0, false);
					pagerIndicator.setCount(headerAdapter.getCount());

					homelistAdapter = new NineTimeTopicAdapter(getActivity(),
							items);
					getListView().setAdapter(homelistAdapter);
					startXunHuan();

				}
			}
		}
	}

	/**
	 * Defaults to the first tab, matching the initial highlight set in both createThreeHeaderView
	 * methods.
	 */
	private String isFlag = "1";
	/**
	 * Labels of the in-list tab bar; the ll*f fields below hold the matching labels of the
	 * floating copy.
	 */
	private TextView ll1, ll2, ll3;
	private View new_line, jing_line, new_send_line;
	private LinearLayout allLayout, newSendLayout, jingLayout;
	private ViewGroup mTopLebalTypeLayout;

	private RelativeLayout mainLayout;
	private Live_Permissions_bean live_permissions_bean;

	/**
	 * Sizes the pager to a 640x300 ratio of the screen width with integer division; e.g. width
	 * 1080 gives 1080*300/640 = 506 px. The search entry in this header is wired but hidden.
	 */
	private View createHeaderView(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.view_page, mListView, false);
		headerPager = (LoopViewPager) view.findViewById(R.id.home_viewPager);
		horizontalListView = (HorizontalListView) view
				.findViewById(R.id.horizontalListViewnine);

		int h = AppContext.getInstance().getScreenWidth(getActivity()) * 300
				/ 640;
		headerPager.getLayoutParams().height = h;
		pagerIndicator = (FlowImageIndicator) view
				.findViewById(R.id.page_indicator);

		headerPager.setOnPageChangeListener(new PageChangeListener());
		headerPager.setOnTouchListener(new PageTouchListener());
		mOpenSearchView = view.findViewById(R.id.fl_search);
		mOpenSearchView.setOnClickListener(new SearchClickListener());
		mOpenSearchView.setVisibility(View.GONE);

		return view;

	}

	private View mOpenSearchView;

	/**
	 * The initial state matches isFlag "1": the first underline is visible, the other two are
	 * invisible, and the first label is highlighted.
	 */
	private View createThreeHeaderView(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.item_lebal_type, mListView, false);

		allLayout = (LinearLayout) view.findViewById(R.id.tt_ll_all);
		allLayout.setOnClickListener(this);
		jingLayout = (LinearLayout) view.findViewById(R.id.tt_ll_jing);
		jingLayout.setOnClickListener(this);
		newSendLayout = (LinearLayout) view.findViewById(R.id.tt_ll_new_send);
		newSendLayout.setOnClickListener(this);

		new_line = (View) view.findViewById(R.id.new_line);
		jing_line = (View) view.findViewById(R.id.jing_line);
		jing_line.setVisibility(View.INVISIBLE);

		new_send_line = (View) view.findViewById(R.id.new_send_line);
		new_send_line.setVisibility(View.INVISIBLE);

		ll1 = (TextView) view.findViewById(R.id.home_description);
		ll2 = (TextView) view.findViewById(R.id.home_type);
		ll3 = (TextView) view.findViewById(R.id.home_frequency);
		ll1.setTypeface(AppContext.getInstance().getTypeface());
		ll2.setTypeface(AppContext.getInstance().getTypeface());
		ll3.setTypeface(AppContext.getInstance().getTypeface());

		ll1.setTextColor(Color.parseColor("#ff7db1"));
		ll2.setTextColor(Color.parseColor("#666666"));
		ll3.setTextColor(Color.parseColor("#666666"));

		return view;
	}

	private LinearLayout allLayoutf, newSendLayoutf, jingLayoutf;

	private View new_linef, jing_linef, new_send_linef;
	private TextView ll1f, ll2f, ll3f;

	/**
	 * Same layout and setup as createThreeHeaderView; the identical ids let onClick serve both
	 * bars without telling them apart.
	 */
	private View createThreeHeaderViewF(LayoutInflater inflater) {
		View view = inflater.inflate(
				R.layout.item_lebal_type, mListView, false);

		allLayoutf = (LinearLayout) view.findViewById(R.id.tt_ll_all);
		allLayoutf.setOnClickListener(this);
		jingLayoutf = (LinearLayout) view.findViewById(R.id.tt_ll_jing);
		jingLayoutf.setOnClickListener(this);
		newSendLayoutf = (LinearLayout) view.findViewById(R.id.tt_ll_new_send);
		newSendLayoutf.setOnClickListener(this);

		new_linef = (View) view.findViewById(R.id.new_line);
		jing_linef = (View) view.findViewById(R.id.jing_line);
		jing_linef.setVisibility(View.INVISIBLE);

		new_send_linef = (View) view.findViewById(R.id.new_send_line);
		new_send_linef.setVisibility(View.INVISIBLE);

		ll1f = (TextView) view.findViewById(R.id.home_description);
		ll2f = (TextView) view.findViewById(R.id.home_type);
		ll3f = (TextView) view.findViewById(R.id.home_frequency);
		ll1f.setTypeface(AppContext.getInstance().getTypeface());
		ll2f.setTypeface(AppContext.getInstance().getTypeface());
		ll3f.setTypeface(AppContext.getInstance().getTypeface());

		ll1f.setTextColor(Color.parseColor("#ff7db1"));
		ll2f.setTextColor(Color.parseColor("#666666"));
		ll3f.setTextColor(Color.parseColor("#666666"));

		return view;
	}

	/**
	 * Clearing isRun and interrupting wakes the thread from sleep or wait with
	 * InterruptedException, which ends run. Nulling the field lets initXunHuanThread start a new
	 * thread later.
	 */
	private void destroyThread() {
		if (xhThread != null) {
			xhThread.isRun = false;
			xhThread.interrupt();
			xhThread = null;
		}
	}

	/**
	 * Disables load-more and hides the footer while the tab request runs, then requests page 1 of
	 * the current tab through the load-more parameter builder. The request is uncached and tagged
	 * with TAG. LabelRequestCallback re-enables load-more on both success and failure.
	 */
	private void doLabelListItemWork() {
		setEnableLoadMore(false);
		dismissFooter();
		startLoadingAnim();
		resetPageNumber();

		String para = APIHelperTwo.getNineTopicLoadmoreParaters(
				getPageNumber(), isFlag);
		NineTimeTopicListPars factory = new NineTimeTopicListPars();
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.example/common/mapi/v150/?", para, TAG, factory);
		request.setCallBack(new LabelRequestCallback());
		request.doRequest();
	}

	/**
	 * Creates and starts the thread only when none exists, so at most one is held in the field.
	 */
	private void initXunHuanThread() {
		if (xhThread == null) {
			xhThread = new XunHuanThread();
			xhThread.start();
		}

	}

	public static NineTimeTopicFragment newInstance() {
		NineTimeTopicFragment fragment = new NineTimeTopicFragment();
		Bundle args = null;
		fragment.setArguments(args);
		return fragment;
	}

	private void pageNumberNext() {
		pageNubmer++;
	}

	private int pageNubmer = 0;

	private XunHuanThread xhThread;

	/**
	 * Only clears the flag, without taking the lock; the thread sees it after its current sleep
	 * and then waits.
	 */
	final void parseXunHuan() {
		isScrollViewPager = false;
	}

	private void resetLebalListView() {
		VolleyUtils.getInstance().cancelRequest(TAG);
	}

	/**
	 * Resets to 1, while the field starts at 0; load-more increments from here.
	 */
	private void resetPageNumber() {
		pageNubmer = 1;
	}

	private void resetRefreshListView() {
		resetLoadMoreState();
		resetRefreshState();
	}

	/**
	 * notifyAll must run while holding mPauseWorkLock, and setting the flag under the same lock
	 * means the woken thread sees it as true.
	 */
	final void startXunHuan() {
		synchronized (mPauseWorkLock) {
			isScrollViewPager = true;
			mPauseWorkLock.notifyAll();
		}
	}

	/**
	 * State pager adapter over the focus images. getCount is the real list size, while positions
	 * passed to getItem are mapped through headerPager.toReallyPosition.
	 */
	class HeaderViewAdapter extends FragmentStatePagerAdapter {
		List<HomeFocusImg> pager;

		public HeaderViewAdapter(android.support.v4.app.FragmentManager fm,
				List pager) {
			super(fm);
			this.pager = pager;
			if (pager != null) {
				calculateImageSize();
			}
		}

		/**
		 * 640x300 is the reference focus-image ratio, the same one createHeaderView uses for the
		 * pager height.
		 */
		private static final int orange_image_width = 640;
		private static final int orange_iamge_height = 300;
		private int imageViewWidth;
		private int imageViewHeight;

		/**
		 * Width comes from the screen and height keeps the 640:300 ratio; e.g. 720 gives
		 * 720*300/640 = 337 px.
		 */
		private void calculateImageSize() {
			imageViewWidth = AppContext.getInstance().getScreenWidth(
					getActivity());
			imageViewHeight = imageViewWidth * orange_iamge_height
					/ orange_image_width;
		}

		@Override
		public int getCount() {
			return pager != null ? pager.size() : 0;
		}

		public List<HomeFocusImg> getData() {
			return pager;
		}

		/**
		 * Builds a new image fragment per page, carrying a click listener bound to that page's
		 * focus image.
		 */
		@Override
		public Fragment getItem(int position) {
			int realPosition = headerPager.toReallyPosition(position);
			HomeFocusImg data = pager.get(realPosition);
			ImageClickListener clickEvent = new ImageClickListener(data);
			FragmentOneImage fragment = FragmentOneImage.newInstance(
					data.getHpl(), imageViewWidth, imageViewHeight);
			fragment.setEvent(clickEvent);
			return fragment;

		}

		private class ImageClickListener implements ClickEvent {

			private HomeFocusImg data;

			public ImageClickListener(HomeFocusImg data) {
				super();
				this.data = data;
			}

			/**
			 * Logs the analytics event, then opens the target page from the image's type, value,
			 * hpl and short flag. A click report goes to the host activity only when cpcSrc is
			 * non-null and non-empty.
			 */
			@Override
			public void onClick(View v) {

				UmengAnalysisUtils.ClickEvent(
						getActivity(), "晚九点-焦点图");
				String type = data.getType();
				String value = data.getVal();

				String postip = data.getIs_short();
				Log.d("tttt", data.getHpl() + "=data.getHpl()=");
				AppUIHelper.openPageByType(getActivity(), type, value,
						data.getHpl(), postip);

				if (data.getCpcSrc() != null && data.getCpcSrc().length > 0) {
					((ActivityBase) getActivity()).getClickShowMessage(
							net_flag, data.getCpcSrc());
				}

			}

		}

		/**
		 * Keeps the list size fixed: for each i it removes the element at size-1-i and inserts
		 * datas[i] at i. E.g. [a,b,c] with [x,y] becomes [x,a,b], then [x,y,b]. datas must not be
		 * longer than pager, or the removal index goes below zero.
		 */
		public void updateAdater(List<HomeFocusImg> datas) {
			for (int i = 0; i < datas.size(); i++) {
				pager.remove(pager.size() - 1 - i);
				pager.add(i, datas.get(i));
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Handles the tab-switch request. Failure re-enables load-more, stops the loading animation
	 * and shows a toast. Success replaces the list items, then chooses the no-more or normal
	 * footer from isMoreData before showing the footer that doLabelListItemWork hid.
	 */
	private class LabelRequestCallback implements NetRequestCallback {
		@Override
		public void onFailed(NetFailedResult failedResult) {
			if (isAdded() && getActivity() != null) {
				setEnableLoadMore(true);
				stopLoadingAnim();
				failedResult.toastFailStr(getActivity());
			}

		}

		@Override
		public void onSucceed(NetResult result) {
			if (isAdded() && getActivity() != null) {
				stopLoadingAnim();
				NineTimeTopicList returnDataBean = (NineTimeTopicList) result;
				if (homelistAdapter != null) {
					homelistAdapter.updateAdapter(returnDataBean.getListItem());
				}
				setEnableLoadMore(true);
				if (!isMoreData()) {
					showNoMoreDataFooterView(mLoadmoreFootView);
				} else {
					showNormalLoadMoreFooterView(mLoadmoreFootView);
				}

				showFooter();
			}
		}
	}

	/**
	 * Pauses auto-advance while the user drags or the pager settles, and resumes it once the
	 * scroll state returns to idle.
	 */
	private class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING
					|| state == ViewPager.SCROLL_STATE_SETTLING) {
				parseXunHuan();
			} else {
				startXunHuan();
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * The indicator is given the real image index, not the looping pager position.
		 */
		@Override
		public void onPageSelected(int position) {
			pagerIndicator.setSeletion(headerPager.toReallyPosition(position));
		}

	}

	/**
	 * v is the pager; on down, move and up it stops the parent list from intercepting, so
	 * horizontal swipes stay with the pager. Returning false leaves the pager to handle the event
	 * itself.
	 */
	private class PageTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			PointF onTouchEventDownPoint = new PointF();
			PointF onTouchEventUporDownPoint = new PointF();
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
				if ((onTouchEventDownPoint.x == onTouchEventUporDownPoint.x)
						&& (onTouchEventDownPoint.y == onTouchEventUporDownPoint.y)) {

				}
				break;
			default:
				break;
			}
			return false;
		}

	}

	private class SearchClickListener implements OnClickListener {
		public void onClick(View v) {
			ActivitySearch.open(getActivity());
		}

	}

	/**
	 * Every five seconds, if paused, it waits on mPauseWorkLock until startXunHuan notifies, then
	 * posts a one-step advance to the UI thread. After a wake it posts straight away without
	 * sleeping again. An interrupt from destroyThread exits the loop through the catch.
	 */
	class XunHuanThread extends Thread {
		public boolean isRun = true;

		@Override
		public void run() {
			try {
				while (isRun) {
					sleep(5 * 1000);
					synchronized (mPauseWorkLock) {
						if (!isScrollViewPager) {
							mPauseWorkLock.wait();
						}
						if (headerPager != null)
							headerPager.post(new AdvanceRunnable());

					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Runs on the UI thread through headerPager.post, stepping one position forward with a
		 * smooth scroll.
		 */
		private class AdvanceRunnable implements Runnable {

			@Override
			public void run() {
				if (headerPager != null) {
					headerPager.setCurrentItem(
							headerPager.getCurrentItem() + 1, true);
				}
			}

		}
	}

	private HorizontalListView horizontalListView;
	private Topic_Text_Horizontal_Adatpter topicTextHorizontalAdapter;

	/**
	 * Items 0 to 3 are fetched before the position is checked, so the strip needs at least four
	 * entries. Position 1 always opens GroupHappinessActivity, whatever item 2 holds. Positions 0,
	 * 2 and 3 open by the item's type, value and title; any other position only logs analytics.
	 */
	private class TopicItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			CopyWritingText item1 = (CopyWritingText) parent.getAdapter()
					.getItem(0);
			CopyWritingText item2 = (CopyWritingText) parent.getAdapter()
					.getItem(1);
			CopyWritingText item3 = (CopyWritingText) parent.getAdapter()
					.getItem(2);
			CopyWritingText item4 = (CopyWritingText) parent.getAdapter()
					.getItem(3);
			UmengAnalysisUtils.ClickEvent(getActivity(), "晚九点-编辑推荐");
			if (position == 0) {
				AppUIHelper.openPageByType(getActivity(), item1.getType(),
						item1.getVal(), item1.getTt());
			}
			if (position == 1) {
				GroupHappinessActivity.open(getActivity());
			}
			if (position == 2) {
				AppUIHelper.openPageByType(getActivity(), item3.getType(),
						item3.getVal(), item3.getTt());
			}
			if (position == 3) {
				AppUIHelper.openPageByType(getActivity(), item4.getType(),
						item4.getVal(), item4.getTt());
			}

		}

	}

}
