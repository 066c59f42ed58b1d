/*
 * Builds the home screen as a refreshable, paged list. Its rows sit under three headers: a
 * dismissible banner ad, an auto-rotating focus-image carousel, and a grid of shortcut tiles with
 * a horizontal talent strip. A timed pull-down ad can also appear in a child fragment above the
 * list. The base class drives network loads through the URL, post-data and parser hooks. It hands
 * each parsed HomeList to setListViewData on the first load, updateListViewData on refresh and
 * addListViewData on load-more. A background XunHuanThread wakes every five seconds and posts
 * runnables that advance the header carousel and each carousel row inside the list. Rotation
 * pauses and resumes through isScrollViewPager, guarded by mPauseWorkLock and toggled by
 * scrolling, touches, onPause and onResume. Page numbers are kept per adapter type in
 * mLebalPageNumber, and a single type exists.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore.OnUpdateLocalVersion;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.fendanor.widget.LoopViewPager;
import com.mirara.gmmz.android.AppConfig.LOCAL_AD_TYPE;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.HomeFragmentAdapter;
import com.mirara.gmmz.android.adapter.Talent_Text_Horizontal_Adatpter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.bean.FragmentHomeImageView;
import com.mirara.gmmz.android.bean.HomeArticle;
import com.mirara.gmmz.android.bean.HomeFocusImg;
import com.mirara.gmmz.android.bean.HomeList;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.mirara.gmmz.android.bean.Post;
import com.mirara.gmmz.android.bean.TalentBean;
import com.mirara.gmmz.android.bean.jsonparse.AD_Parse;
import com.mirara.gmmz.android.bean.jsonparse.HomeListJsonPars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.guifang.LearnMakeUpActivity;
import com.mirara.gmmz.android.ui.guifang.RegistrationActivity;
import com.mirara.gmmz.android.ui.guifang.TopicActivity;
import com.mirara.gmmz.android.ui.ninetime.GroupHappinessActivity;
import com.mirara.gmmz.android.ui.ninetime.MakeUpsVideoActivity;
import com.mirara.gmmz.android.ui.testskin.util.Router;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.FlowImageIndicator;
import com.mirara.gmmz.android.widget.HorizontalListView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 - List
 */
public class FragmentHome extends AbsFragmentListViewRefreshAndLoadmore implements View.OnClickListener {
	/**
	 * Load-more threshold used by isMoreData: a page that added at least this many items means
	 * another page may exist.
	 */
	private static final int ONE_PAGE_ITEMS = 8;
	/**
	 * Appending the creation time makes the tag differ between instances; it is handed to the base
	 * class through getImageLoadTag and to the list adapters.
	 */
	private final String IMAGE_LOAD_TAG = "FragmentHome_image"+System.currentTimeMillis();
	private ImageView iv_fatie;
	/**
	 * Screen width in pixels, set in addBinnerADheader and used as the resize width when the
	 * banner image is loaded.
	 */
	int binner_width;

	private HeaderViewAdapter headerAdapter;
	/**
	 * Adapter for the list rows below the headers; it is created on the first load and its
	 * carousel holders are advanced by ChangeListItemPagerPositionRunnable.
	 */
	HomeFragmentAdapter homelistAdapter;
	/**
	 * Header carousel, created in createPagerHeaderView and advanced by
	 * ChangeTopPagerPositionRunnable.
	 */
	LoopViewPager headerPager;
	FlowImageIndicator pagerIndicator;
	/**
	 * Read from the arguments in initData and passed to the skin-test router; the first skin-test
	 * tile click clears it, so later clicks pass false.
	 */
	private boolean isFirst;
	/**
	 * Monitor shared by startXunHuan and XunHuanThread.run; the thread waits on it while rotation
	 * is paused and is woken by notifyAll.
	 */
	final Object mPauseWorkLock = new Object();
	private XunHuanThread xhThread;
	/**
	 * True while the carousels should auto-advance; startXunHuan sets it under the lock,
	 * parseXunHuan clears it, and xuanHuanPared reports its inverse.
	 */
	boolean isScrollViewPager = false;
	/**
	 * Per-instance tag built in initData from the class name and hash code; it is the cancel tag
	 * for the ad and home requests and the tag sent with impression and click tracking.
	 */
	String net_flag;
	/**
	 * Last banner ad result, set in doBinnerAD; the close and click handlers in onClick read its
	 * id, URL and tracking lists.
	 */
	AD mBinnearResult;
	private View mBinnerHeaderLayout;
	ImageView mADImage;
	private View mADClose;
	/**
	 * Last list-item advance runnable posted by the loop thread, kept so destroyThread can remove
	 * it from the list view queue.
	 */
	Runnable mListItemLoopTask;
	/**
	 * Last header advance runnable posted by the loop thread, kept for removal in destroyThread.
	 */
	Runnable mTopLoopTask;
	/**
	 * Tile header view, kept so createThreeHeader can re-apply the tile config when event 7878
	 * arrives.
	 */
	private View threeview;
	/**
	 * Tile configuration read from AppContext in createThreeHeader; when it is null or a tile's
	 * url is empty, onClick falls back to the built-in screen for that tile.
	 */
	private FragmentHomeImageView imageViewTag;
	/**
	 * Inflater saved in onCreateView so the event-driven rebuild of the tile header can reuse it.
	 */
	private LayoutInflater inflater;
	private HorizontalListView horizontalListView;
	private Talent_Text_Horizontal_Adatpter horizontal_Adatpter;

	/**
	 * Packs the two flags under the keys "is" and "isFirst", which initData reads back in
	 * onCreate.
	 */
	public static FragmentHome newInstance(boolean isShowBigAD, boolean isFirst) {
		FragmentHome fragment = new FragmentHome();
		Bundle args = new Bundle();
		args.putBoolean("is", isShowBigAD);
		args.putBoolean("isFirst", isFirst);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Runs from onCreate, before any view exists, so net_flag and the two flags are ready when
	 * onCreateView and onActivityCreated use them.
	 */
	private void initData() {
		net_flag = getClass().getName() + hashCode();
		isShowBigAD = getArguments().getBoolean("is");
		isFirst = getArguments().getBoolean("isFirst");
		Log.d("tttt", "FragmentHome==>"+isFirst);
		// On auto-refresh the callback stores "1" as the local home version through AppContext and
		// returns null.
		setEnableAutoRefresh(true, new OnUpdateLocalVersion() {
			@Override
			public String onUpdate() {
				AppContext.getInstance().updateAPIHomeVnh("1");
				return null;
			}
		});
	}

	/**
	 * The first load starts here, after onCreateView has attached every header and seeded the page
	 * numbers. The pull-down ad is requested only when the "is" argument was true, while the
	 * banner is requested on every call.
	 */
	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		super.startLoadFirstData(true);
		if (isShowBigAD) {
			doBigAD();
		}
		doBinnerAD();
	}
	/**
	 * Central click router for the title bar, the banner and every tile. Most tiles first check
	 * imageViewTag for a configured url and open it in a web view when it is non-empty; otherwise
	 * they open a built-in screen.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every branch below needs a live activity, so clicks that arrive after the fragment is
		// detached are dropped.
		if (getActivity() == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_sou:// 搜索栏
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页--搜索");
			ActivitySearch.open(getActivity());
			break;

		case R.id.iv_fatie:
			// 发帖
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-发帖");
			// Anonymous users are sent to login with request code 1001 instead of the compose
			// screen.
			if (!AppContext.getInstance().isLogin()) {
				ActivityLogin.openForResult(getActivity(), 1001);
				iv_fatie.setClickable(false);
			} else {
				// When AppTools holds no group list, nothing opens and the button stays clickable.
				if (AppTools.getInstance().getLists() != null) {
					Nine_Time_Group_List lists = AppTools.getInstance().getLists();
					Intent intent = new Intent(getActivity(), TopicMarrowActivity.class);
					// The raw ArrayList cast requires getAey to return an ArrayList at runtime;
					// any other List type throws ClassCastException here.
					intent.putParcelableArrayListExtra("list", (ArrayList) lists.getAey());
					startActivity(intent);
					iv_fatie.setClickable(false);
				}
			}
			// The button is disabled only when a screen opened, until onResume enables it again.
			break;
		case R.id.three_1_area_3_top:
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-新品评测");
			// Each tile case has the same shape: a tile with a configured url opens that page,
			// otherwise the built-in screen for the tile opens.
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea6().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea6().url, "");
			}else{
				ActivityInformation_PingCe.open(getActivity());
			}
			break;
		case R.id.three_2_area_3_top:
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-美妆教程");
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea8().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea8().url, "");
			}else{
				ActivityInformation_Teach.open(getActivity());
			}
			break;
		case R.id.three_2_area_1_top:
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-美妆视频");
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea7().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea7().url, "");
			}else{
				MakeUpsVideoActivity.open(getActivity());
			}
			break;
		case R.id.three_2_area_4_top:
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-美妆大赛");
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea9().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea9().url, "");
			}else{
				// The fallback builds a group item with the fixed id "95" and passes it as a
				// parcelable, plus its id and title as separate extras for NewHoneyReportActivity.
				Nine_Time_Group_item item = new Nine_Time_Group_item();
				item.setFd("95");
				item.setTt("美妆大赛");
				Intent intent = new Intent();
				intent.putExtra("group_item",item);
				intent.putExtra("groupId", item.getFd());
				intent.putExtra("title", item.getTt());
				intent.setClass(getActivity(), NewHoneyReportActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		// Hides the banner and records its ad id as not to be shown again. mBinnearResult is
		// non-null here because the close button becomes visible only through showBinnerAD, which
		// runs after doBinnerAD has stored a result.
		case R.id.AD_close:
			closeBinnerAD();
			AD.noShowAgin(getActivity().getApplicationContext(),
					mBinnearResult.getAdid(), LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER);
			break;
		case R.id.big_covers:
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-binner广告");
			// A banner with a URL opens it and reports its click-tracking list through the host
			// activity; a banner without a URL is hidden on click.
			if (mBinnearResult != null && !StringUtils.isEmpty(mBinnearResult.getUrl())) {
				ActivityWebView.openURL(getActivity(), mBinnearResult.getUrl(), null);
				if (mBinnearResult.getCpcSrc() != null && mBinnearResult.getCpcSrc().length > 0) {// 点击统计
					((ActivityBase) getActivity()).getClickShowMessage(net_flag, mBinnearResult.getCpcSrc());
				}
			} else {
				closeBinnerAD();
			}
			break;
		case R.id.two_1_area_3_top:
			// 精彩活动
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-精彩活动");
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea1().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea1().url, "");
			}else{
				GroupHappinessActivity.open(getActivity());
			}
			break;
		case R.id.two_2_area_3_top:
			// 排行榜
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-排行榜");
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea2().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea2().url, "");
			}else{
				ActivityFindCommentCharts.open(getActivity());
			}
			break;
		case R.id.two_3_area_3_top:
			// 签到
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-签到");
			// Sign-in needs a logged-in user, so this case returns right after launching login
			// with request code 1016 and opens no tile page.
			if (!AppContext.getInstance().isLogin()) {
				ActivityLogin.openForResult(getActivity(), 1016);
				return;
			}
			
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea3().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea3().url, "");
			}else{
				RegistrationActivity.open(getActivity());
			}
			break;
		case R.id.two_4_area_3_top:
			// 测肤神器
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-测肤神器");
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea4().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea4().url, "");
			}else{
				// The router receives the current isFirst. When it was true, the two start flags
				// are set in AppContext and isFirst is cleared, so only the first visit passes
				// true.
				Router.openTestSkinCapacity(getActivity(), isFirst);
				if(isFirst){
					AppContext.getInstance().setNoCardSkinTestAppStart(true);
					AppContext.getInstance().setHaveCardSkinTestAppStart(true);
					isFirst=false;
				}
			}
			break;
		case R.id.two_5_area_3_top:
			// 学化妆
			UmengAnalysisUtils.ClickEvent(getActivity(), "首页-学化妆");
			if(imageViewTag != null && !CommonUtil.isNullOrEmpty(imageViewTag.getArea5().url)){
				ActivityWebView.openURL(getActivity(), imageViewTag.getArea5().url, "");
			}else{
				LearnMakeUpActivity.open(getActivity());
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	/**
	 * Adds, in order, the banner header, the carousel header and the tile header, which is the
	 * order they appear above the rows. All three are added here, before setListViewData sets any
	 * adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		this.inflater = inflater;
		mListView = getListView();
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		addBinnerADheader();
		// The banner starts hidden; showBinnerAD reveals it only after doBinnerAD gets a banner
		// with an image URL.
		closeBinnerAD();
		View headerView = createPagerHeaderView(inflater);
		mListView.addHeaderView(headerView);
		threeview = inflater.inflate(R.layout.home_fragment_header_three_views, mListView, false);
		View view = createThreeHeader(threeview,inflater);
		mListView.addHeaderView(view);

		// mBigADLayout is the container the pull-down ad fragment is added to. mTopLebalTypeLayout
		// is the top bar that onListViewScroll shows and hides.
		mBigADLayout = (FrameLayout) layout.findViewById(R.id.fragment_container);
		mTopLebalTypeLayout = (ViewGroup) layout.findViewById(R.id.top);
		mTopLebalTypeLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
		return layout;
	}

	/**
	 * Inflates the banner row against the list view and wires its image and close button to
	 * onClick.
	 */
	private void addBinnerADheader() {
		mBinnerHeaderLayout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_ad_binner_layout, mListView, false);
		mListView.addHeaderView(mBinnerHeaderLayout);
		mADImage = (ImageView) mBinnerHeaderLayout.findViewById(R.id.big_covers);
		// The banner height is derived by UIHelper.calculationWithAndHeight from the 320 by 45
		// design size and the screen width, so the strip scales with the device.
		mBinnerHeight = UIHelper.calculationWithAndHeight(320, 45, AppContext.getInstance().getScreenWidth(getActivity()));
		mADImage.getLayoutParams().height = mBinnerHeight;
		mADClose = mBinnerHeaderLayout.findViewById(R.id.AD_close);
		mADClose.setOnClickListener(this);
		mADImage.setOnClickListener(this);
		binner_width = AppContext.getInstance().getScreenWidth(getActivity());
		// Copied into binner_height so the banner image can be resized to exactly the strip size
		// in doBinnerAD.
		binner_height = mBinnerHeight;
	}

	int binner_height;

	/**
	 * Builds the title bar, whose search and compose icons route to onClick; iv_fatie is kept so
	 * onClick and onResume can toggle whether it is clickable.
	 */
	@Override
	protected View createAction(LayoutInflater inflater, FrameLayout layout) {
		View view = inflater.inflate(R.layout.fragment_home_title_layout, mListView, false);
		TextView search_et = (TextView) view.findViewById(R.id.action_top_fragment_search_tv);
		search_et.setTypeface(AppContext.getInstance().getTypeface());

		view.findViewById(R.id.iv_sou).setOnClickListener(this);
		view.findViewById(R.id.iv_fatie).setOnClickListener(this);
		iv_fatie = (ImageView) view.findViewById(R.id.iv_fatie);
		iv_fatie.setOnClickListener(this);
		return view;
	}

	private ViewGroup mTopLebalTypeLayout;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Tears down in this order: the loop thread first, so it posts no more pager tasks, then the
	 * two request tags, then the pull-down ad runnables, so nothing touches the destroyed views.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		destroyThread();
		VolleyUtils.getInstance().cancelRequest(net_flag);
		VolleyUtils.getInstance().cancelRequest(mLebalNetWorkCancelTag);
		// The ad runnables exist only after openBigAD has run, hence the null checks.
		if (mOpenRunnable != null) {
			mBigADLayout.removeCallbacks(mOpenRunnable);
		}
		if (mCloseRunnable != null) {
			mBigADLayout.removeCallbacks(mCloseRunnable);
		}
		if(adBmp!=null&&!adBmp.isRecycled()){
			adBmp.recycle();
		}
	}

	/**
	 * Cancels any in-flight label request before a refresh, then refreshes against the first-load
	 * URL.
	 */
	@Override
	protected String getRereshURL() {
		resetLebalListView();// 重置切换主题的数据
		return getFirstURL();
	}

	/**
	 * Refresh sends the same home parameter set as the first load; compeletePage is not used.
	 */
	@Override
	protected String getRereshPostData(int compeletePage) {
		if (mCurrentLebal == null)
			return VolleyUtils.converMapParamToStr(APIHelper.getHomeParaters());
		else
			return VolleyUtils.converMapParamToStr(APIHelper.getHomeParaters());
	}

	@Override
	protected NetResultFactory getRefreshJSONObjectResultBeanFactory() {
		return new HomeListJsonPars();
	}

	@Override
	protected String getFirstURL() {
		return "http://api.example/common/mapi/v200/?";
	}

	/**
	 * The first load sends the home parameter map flattened by VolleyUtils into a post string,
	 * logging the same string first.
	 */
	@Override
	protected String getFirstPostData(int nextLoadPageNumber) {
		Log.d("tttt", VolleyUtils.converMapParamToStr(APIHelper.getHomeParaters()));
		return VolleyUtils.converMapParamToStr(APIHelper.getHomeParaters());
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new HomeListJsonPars();
	}

	@Override
	protected Object getImageLoadTag() {
		return IMAGE_LOAD_TAG;
	}

	/**
	 * First-load handler. It saves the server's vnh version, rebuilds the carousel and talent
	 * strip, reports each focus image's impressions, sets a new list adapter and then starts the
	 * rotation thread. The isAdded check stops a late response from touching views after the
	 * fragment is detached.
	 */
	@Override
	protected void setListViewData(NetResult result) {
		if (isAdded() == false) {
			return;
		}
		HomeList list = (HomeList) result;
		String vnh=list.getVnh();
		AppContext.getInstance().updateAPIHomeVnh(vnh);
		AppDebugLog.logSystemOut("保存首页vnh到本地："+vnh);
		List<HomeFocusImg> pager = list.getFocusImages();
		List<Object> data = list.getListItem();
		List<Integer> viewTypes = list.getViewType();
		List<TalentBean> talentBeanList = list.getTalentBeanList();
		pager.size();
		headerAdapter = new HeaderViewAdapter(this, pager);
		headerPager.setAdapter(headerAdapter);
		// The jump to position 0 is not animated, and the indicator is sized to the adapter count
		// so its dots match the pages.
		headerPager.setCurrentItem(0, false);
		pagerIndicator.setCount(headerAdapter.getCount());
		horizontal_Adatpter = new Talent_Text_Horizontal_Adatpter(getActivity(), talentBeanList);
		horizontalListView.setAdapter(horizontal_Adatpter);
		// Tapping a talent opens that talent's topic screen by uid, reading the item back from the
		// strip's adapter.
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				TalentBean item = (TalentBean) arg0.getAdapter().getItem(arg2);
				TopicActivity.open(getActivity(), item.getUid());
			}
		});

		// Impression tracking goes out for every focus image once per load, tagged with net_flag.
		if (pager != null && pager.size() > 0) {// 统计广告
			for (int i = 0; i < pager.size(); i++) {
				HomeFocusImg ba = pager.get(i);
				((ActivityBase) getActivity()).getStartShowMessage(net_flag, ba.getCpmSrc());
			}
		}

		// The list adapter is given the adapter types and the shared image tag; setPageData stores
		// rows under the current type, and changeCurrentPage makes that type the one displayed.
		homelistAdapter = new HomeFragmentAdapter(getActivity(), this, getAdapterTypes(), IMAGE_LOAD_TAG);
		homelistAdapter.setPageData(getCurrentAdapterType(), data,viewTypes);
		homelistAdapter.changeCurrentPage(getCurrentAdapterType());
		getListView().setAdapter(homelistAdapter);

		// initXunHuanThread starts the thread only if none exists, and startXunHuan lets it run,
		// so repeated first loads reuse one thread.
		initXunHuanThread();
		startXunHuan();
	}

	/**
	 * Refresh handler, branched on getRd(). For 2321 with both adapters built and a legitimate
	 * result, it resets the page and rebuilds headers and rows; an illegitimate result changes
	 * nothing. When either adapter is missing, it falls back to setListViewData. Any other rd
	 * value keeps the headers and replaces only the rows.
	 */
	@Override
	protected void updateListViewData(NetResult result) {
		if (isAdded() == false) {
			return;
		}
		HomeList list = (HomeList) result;
		if (list.getRd() == 2321) {
			if (headerAdapter != null && homelistAdapter != null) {
				List<HomeFocusImg> pager = list.getFocusImages();
				List<Object> data = list.getListItem();
				List<Integer> viewTypes = list.getViewType();
				if (result.checkResultLegitimacy()) {
					// Page 1 again, so the next load-more asks for page 2.
					resetPageNumber(getCurrentAdapterType());// 重置页码
					String vnh = list.getVnh();
					AppContext.getInstance().updateAPIHomeVnh(vnh);
					AppDebugLog.logSystemOut("刷新保存首页vnh到本地："+vnh);
					if (pager != null && pager.size() > 0) {// 统计广告
						for (int i = 0; i < pager.size(); i++) {
							HomeFocusImg ba = pager.get(i);
							((ActivityBase) getActivity()).getStartShowMessage(net_flag, ba.getCpmSrc());
						}
					}
					// Rotation is paused while the carousel adapter is swapped, and startXunHuan
					// at the end of this branch resumes it.
					parseXunHuan();
					headerAdapter = new HeaderViewAdapter(this, pager);
					headerPager.setAdapter(headerAdapter);
					headerPager.setCurrentItem(0, false);
					pagerIndicator.setCount(headerAdapter.getCount());
					if (homelistAdapter == null) {
						homelistAdapter = new HomeFragmentAdapter(getActivity(), this, getAdapterTypes(), IMAGE_LOAD_TAG);
						homelistAdapter.setPageData(getCurrentAdapterType(), data,viewTypes);
						getListView().setAdapter(homelistAdapter);
					} else {
						homelistAdapter.setPageData(getCurrentAdapterType(), data,viewTypes);
					}
					startXunHuan();
				}
			} else {
				setListViewData(result);
			}
		} else {
			// A non-2321 refresh still resets paging before the rows are replaced.
			resetPageNumber(getCurrentAdapterType());// 重置页码
			List<Object> data = list.getListItem();
			List<Integer> viewTypes = list.getViewType();
			if (homelistAdapter == null) {
				homelistAdapter = new HomeFragmentAdapter(getActivity(), this, getAdapterTypes(), IMAGE_LOAD_TAG);
				homelistAdapter.setPageData(getCurrentAdapterType(), data,viewTypes);
				getListView().setAdapter(homelistAdapter);
			} else {
				homelistAdapter.setPageData(getCurrentAdapterType(), data,viewTypes);
			}
		}
	}

	/**
	 * The null guard keeps a single loop thread; destroyThread nulls the field so a later load can
	 * start a fresh one.
	 */
	private void initXunHuanThread() {

		if (xhThread == null) {
			xhThread = new XunHuanThread(this);
			xhThread.start();
		}
	}


	/**
	 * Removes any posted advance tasks, then stops the loop. Clearing isRun ends the while loop,
	 * and interrupt breaks out of sleep or wait with InterruptedException, so the thread exits in
	 * either state.
	 */
	private void destroyThread() {
		if (xhThread != null) {
			if (mTopLoopTask != null) {
				getListView().removeCallbacks(mTopLoopTask);
			}
			if (mListItemLoopTask != null) {
				getListView().removeCallbacks(mListItemLoopTask);
			}
			xhThread.isRun = false;
			xhThread.interrupt();
			xhThread = null;
		}
	}

	/**
	 * Sets the flag and calls notifyAll while holding the lock, which is what wakes a thread
	 * blocked in mPauseWorkLock.wait inside XunHuanThread.run.
	 */
	public void startXunHuan() {
		Log.d("FragmentHome", "调用开始环线程");
		synchronized (mPauseWorkLock) {
			isScrollViewPager = true;
			mPauseWorkLock.notifyAll();
			Log.d("FragmentHome", "开始环线程");
		}
	}

	/**
	 * Only clears the flag. The thread notices it after its current five-second sleep and then
	 * blocks, so one advance already in flight can still be posted.
	 */
	public void parseXunHuan() {
		isScrollViewPager = false;
		Log.d("FragmentHome", "暂停循环线程");
	}

	/**
	 * True while rotation is paused.
	 */
	public boolean xuanHuanPared() {
		return !isScrollViewPager;
	}

	/**
	 * Clears the base class's load-more and refresh states; changeLebal calls it before switching
	 * labels.
	 */
	private void resetRefreshListView() {// 与flag无关的重置方法，用于刷新时重置界面
		resetLoadMoreState();
		resetRefreshState();
	}

	/**
	 * Returns true when the list adapter's last added batch for the current type had at least
	 * ONE_PAGE_ITEMS rows. Example: a batch of 8 gives true, 5 gives false, and no adapter yet
	 * gives false.
	 */
	@Override
	protected boolean isMoreData() {
		return homelistAdapter != null && homelistAdapter.getAddMoreDataSize(getCurrentAdapterType()) >= ONE_PAGE_ITEMS;
	}

	@Override
	protected NetResultFactory getLoadMoreJSONObjectResultBeanFactory() {
		return new HomeListJsonPars();
	}

	@Override
	protected String getLoadMoreURL() {
		return "http://api.example/common/mapi/v200/?";
	}

	/**
	 * Asks for the page after the stored one, which is advanced only in addListViewData. Example:
	 * after the first load the stored page is 1, so this requests page 2, and a successful result
	 * moves the stored page to 2.
	 */
	@Override
	protected String getLoadMorePostData(int compeletePage) {
		return VolleyUtils.converMapParamToStr(APIHelper.getHomeLoadmoreParaters(getPageNumber(getCurrentAdapterType()) + 1));
	}

	/**
	 * Load-more handler. The page counter is advanced before the data is checked, so a response
	 * whose item list is null still moves it forward, but no rows are appended.
	 */
	@Override
	protected void addListViewData(NetResult result) {
		if (isAdded() == false) {
			return;
		}
		pageNumberNext(getCurrentAdapterType());
		HomeList list = (HomeList) result;
		 List<Object> data = list.getListItem();
		 List<Integer> viewTypes = list.getViewType();
		if (data != null) {
			homelistAdapter.addData(getCurrentAdapterType(), data,viewTypes);
		}

	}

	/**
	 * Rows are either a Post or a List. Header rows have no data object and give null, so they are
	 * ignored.
	 */
	@Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 Object itemObject = parent.getAdapter().getItem(position);
		 if (itemObject==null) {
			return;
		}
		 if(itemObject instanceof Post){
		
		 Post item=(Post)itemObject;
		
		 String shows = item.getHasVideo();
		 // A post whose video flag is "1" goes through the base class's video lookup by tid; any
		 // other post opens the post web view with its short flag.
		 if ("1".equals(shows)) {
		 super.doVideoMessageIDNetWork(getActivity(), item.getTid(),
		 item.getTt());
		 } else {
		 ActivityPostContantWebView.openPost(getActivity(), item.getTid(),
		 item.getTt(), item.getIs_short());
		 }
		 }
		 if(itemObject instanceof List){
			 List list=(List) itemObject;
			 // Only a list with exactly one element opens, and that element must be a HomeArticle
			 // for the cast; lists of other sizes do nothing on click.
			 if(list.size() ==1){
				 HomeArticle article=(HomeArticle) list.get(0);
				 Log.d("tt", "文章id："+article.getVal());
				 ActivityInformationInfo.openAsZiXunZhuanti(getActivity(), article.getVal());
			 }
		 }
	 }

	/**
	 * First visible row, stored on each scroll so onListViewScrollStateChanged can decide whether
	 * to resume rotation.
	 */
	private int mListFirstVisibleItem = 0;

	/**
	 * Once the first visible row index reaches 5, counting header rows, the top bar appears and
	 * fast scroll-to-top is enabled; below 5 both revert. The visibility checks avoid calling
	 * setVisibility on every scroll event.
	 */
	@Override
	protected void onListViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		mListFirstVisibleItem = firstVisibleItem;
		if (firstVisibleItem >= 5) {
			if (mTopLebalTypeLayout.getVisibility() == View.GONE)
				mTopLebalTypeLayout.setVisibility(View.VISIBLE);
			setEnableFastScrollToTop(true);
		} else {
			if (mTopLebalTypeLayout.getVisibility() == View.VISIBLE)
				mTopLebalTypeLayout.setVisibility(View.GONE);
			setEnableFastScrollToTop(false);
		}
	}

	/**
	 * Any non-idle scroll state pauses rotation. On idle, rotation resumes only if it is paused
	 * and the first visible row is below 12. Example: stopping at row 15 leaves the carousels
	 * still.
	 */
	@Override
	protected void onListViewScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (xuanHuanPared() && mListFirstVisibleItem < 12)
				startXunHuan();
			break;
		default:
			if (!xuanHuanPared()) {
				parseXunHuan();
			}
			break;
		}

	}

	private CloseBigADRunnable mCloseRunnable;

	/**
	 * Schedules the ad fragment to show after 2 seconds and, unless the user has already closed an
	 * ad, to close itself after 7 seconds, so it stays up for about 5 seconds. A pending runnable
	 * from an earlier call is removed first, so only the latest ad is scheduled. The caller is the
	 * download thread in doBigAD, and the work is posted to the container view.
	 */
	final void openBigAD(AD ad,Bitmap bmp) {
		AppDebugLog.logSystemOut("首页fragment 显示下拉广告fragment openBigAD()");
		if (mOpenRunnable == null) {
			mOpenRunnable = new OpenBigADRunnable(this, ad,bmp);
		} else {
			mBigADLayout.removeCallbacks(mOpenRunnable);
			mOpenRunnable = new OpenBigADRunnable(this, ad,bmp);
		}
		mBigADLayout.postDelayed(mOpenRunnable, 2 * 1000);

		if (!isCloseAD) {// 如果未关闭
			if (mCloseRunnable == null) {
				mCloseRunnable = new CloseBigADRunnable(this);
			} else {
				mBigADLayout.removeCallbacks(mCloseRunnable);
				mCloseRunnable = new CloseBigADRunnable(this);
			}
			mBigADLayout.postDelayed(mCloseRunnable, 7 * 1000);
		}
	}

	/**
	 * Setting isCloseAD before removal stops later openBigAD calls from scheduling another
	 * auto-close.
	 */
	final void closeBigAD() {
		isCloseAD = true;
		removeADFragment();
	}

	private FrameLayout mBigADLayout;
	private ListView mListView;
	private int mBinnerHeight;
	private OpenBigADRunnable mOpenRunnable;
	private boolean isCloseAD = false;

	/**
	 * The container's layout height is pinned to its current pixel height before the fragment
	 * leaves with its exit animation. commitAllowingStateLoss avoids an exception when state is
	 * already saved, and executePendingTransactions applies the removal at once. If no fragment is
	 * found by tag, nothing is removed.
	 */
	private void removeADFragment() {
		mBigADLayout.getLayoutParams().height = mBigADLayout.getHeight();
		FragmentManager fm = getChildFragmentManager();
		Fragment_AD fragment = (Fragment_AD) fm.findFragmentByTag(Fragment_AD.class.getName());
		if (fragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.fade_in, R.anim.slide_bottom_out);
			ft.remove(fragment);
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();

		}
	}

	Bitmap adBmp;
	
	/**
	 * The fragment is looked up by tag or created, then gets the bitmap and is added to
	 * fragment_container only if not already added, so repeated runs of the open runnable add it
	 * once.
	 */
	final void showADFragment(Bitmap bmp,AD ad) {
		Fragment_AD fragment = getADFragment(ad);
		if (!fragment.isAdded()) {
			AppDebugLog.logSystemOut("首页fragment 显示下拉广告fragment");
			fragment.setBitmap(bmp);
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.fade_in, R.anim.slide_bottom_out);
			ft.add(R.id.fragment_container, fragment, Fragment_AD.class.getName());
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();

		}

	}
	
	/**
	 * Reuses the child fragment tagged with the Fragment_AD class name; a new one is built for
	 * this ad only when none exists.
	 */
	private Fragment_AD getADFragment(AD ad) {

		FragmentManager fm = getChildFragmentManager();
		Fragment_AD fragment = (Fragment_AD) fm.findFragmentByTag(Fragment_AD.class.getName());
		if (fragment == null) {
			fragment = Fragment_AD.newInstance(ad);
		}
		return fragment;
	}

	private boolean isADFragment() {
		Fragment_AD fragment = (Fragment_AD) getChildFragmentManager().findFragmentByTag(Fragment_AD.class.getName());
		return fragment != null && fragment.isAdded();
	}
	
	/**
	 * Carries the ad and bitmap that existed when openBigAD scheduled it, and shows them when the
	 * delay expires.
	 */
	class OpenBigADRunnable implements Runnable {

		final FragmentHome home;
		
		public OpenBigADRunnable(FragmentHome _home,AD ad,Bitmap bmp) {
			home = _home;
			mAd= ad;
			adBmp=bmp;
		}
		AD mAd;
		Bitmap adBmp;
		@Override
		public void run() {
			home.showADFragment(adBmp,mAd);
		}

	}

	/**
	 * Auto-close task posted by openBigAD; running it closes the ad and marks it closed.
	 */
	class CloseBigADRunnable implements Runnable {
		private final FragmentHome home;

		public CloseBigADRunnable(FragmentHome home) {
			this.home = home;
		}

		@Override
		public void run() {
			home.closeBigAD();
		}
	}

	// 循环线程
	class XunHuanThread extends Thread {
		/**
		 * Back-reference used to read the pause flag and to build the advance runnables.
		 */
		final FragmentHome home;

		XunHuanThread(FragmentHome home) {
			super();
			this.home = home;
		}

		/**
		 * 5秒自动循环一次
		 */
		@Override
		public void run() {
			// 把自身线程的优先级设置为后台优先级
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// Each cycle sleeps 5 seconds, then, under the lock, waits if paused. A thread woken
			// by startXunHuan posts an advance at once without sleeping again. Example: running
			// steadily, the header moves at 5 s and the row carousels at 6 s.
			try {
				while (isRun) {
					Thread.sleep(5000);
					synchronized (mPauseWorkLock) {
						if (!home.isScrollViewPager) {
							mPauseWorkLock.wait();
						}
						if (headerPager != null) {
							mTopLoopTask = new ChangeTopPagerPositionRunnable(home);
							mListItemLoopTask = new ChangeListItemPagerPositionRunnable(home);

							// Posting to the list view runs the pager changes on the UI thread;
							// the list-item carousels move 1 second after the header.
							getListView().post(mTopLoopTask);
							getListView().postDelayed(mListItemLoopTask, 1000);
						}
					}
				}
			} catch (InterruptedException e) {
				// The interrupt sent by destroyThread lands here and ends the thread.
				e.printStackTrace();
			}
		}

		/**
		 * Checked at the top of every cycle; destroyThread sets it false to stop the loop.
		 */
		public boolean isRun = true;

	}

	/**
	 * Advances every carousel holder the list adapter returns from getAllPagerItemView by one page
	 * with animation; with no adapter yet it does nothing.
	 */
	class ChangeListItemPagerPositionRunnable implements Runnable {
		final FragmentHome home;

		ChangeListItemPagerPositionRunnable(FragmentHome home) {
			super();
			this.home = home;
		}

		@Override
		public void run() {
			if (home.homelistAdapter != null) {
				Collection<LooperViewPagerHolder> collection = home.homelistAdapter
						.getAllPagerItemView();
				for (LooperViewPagerHolder viewPagerHolder : collection) {
					viewPagerHolder.setCurrentItem(viewPagerHolder.getCurrentItem() + 1, true);
				}
			}
		}
	}
	
	/**
	 * Moves the header carousel one page forward with animation, mapping positions through
	 * LoopViewPager.
	 */
	static class ChangeTopPagerPositionRunnable implements Runnable {
		final FragmentHome home;

		ChangeTopPagerPositionRunnable(FragmentHome home) {
			super();
			this.home = home;
		}

		@Override
		public void run() {
			if (home.headerPager != null) {
				home.headerPager.setCurrentItem(home.headerPager.getCurrentItem() + 1, true);
			}
		}
	}

	/**
	 * Supplies one ImageView per focus image, sized to the screen width at the 640 by 300 design
	 * ratio. Positions are mapped through the pager's toReallyPosition before the list is indexed.
	 */
	static class HeaderViewAdapter extends PagerAdapter {
		final FragmentHome home;
		List<HomeFocusImg> pager;
		private int imageViewHeight;
		private int imageViewWidth;
		private static final int orange_image_width = 640;
		private static final int orange_iamge_height = 300;

		public HeaderViewAdapter(FragmentHome home, List pager) {
			super();
			this.home = home;
			this.pager = pager;
			if (pager != null)
				calculateImageSize();
		}

		private void calculateImageSize() {
			imageViewWidth = AppContext.getInstance().getScreenWidth(home.getActivity());
			// Integer arithmetic rounds down. Example: a 1080 px screen gives 1080 * 300 / 640 =
			// 506 px.
			imageViewHeight = imageViewWidth * orange_iamge_height / orange_image_width;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// A null list yields zero pages, which matches the constructor skipping the size
			// calculation.
			return pager == null ? 0 : pager.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// The pager's position is converted to an index into the focus-image list before any
			// item is read.
			int index = home.headerPager.toReallyPosition(position);
			final HomeFocusImg img = pager.get(index);
			if(img.getCpcSrc().length > 0){
				Log.d("tttt", img.getCpcSrc()[0]+"====="+index);
			}
			ImageView imageView = new ImageView(home.getActivity());
			ViewPager.LayoutParams params = new ViewPager.LayoutParams();
			params.width = imageViewWidth;
			params.height = imageViewHeight;
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengAnalysisUtils.ClickEvent(home.getActivity(), "首页-焦点图");
					String type = img.getType();
					String val = img.getVal();
					String is_short=img.getIs_short();
					// A tap opens the target chosen by the image's type and value, also passing
					// the image URL and short flag, then reports the click-tracking list if one is
					// present.
					AppUIHelper.openPageByType(home.getActivity(),type, val, img.getHpl(),is_short);
					if (img.getCpcSrc() != null && img.getCpcSrc().length > 0) {// 点击统计
						((ActivityBase) home.getActivity()).getClickShowMessage(home.net_flag, img.getCpcSrc());
					}
				}
			});
			container.addView(imageView);
			// The image is resized to exactly the computed width and height, with the same
			// drawable as placeholder and error image.
			Picasso.with(home.getActivity()).load(img.getHpl()).noFade().placeholder(R.drawable.huadong_loadding_image).error(R.drawable.huadong_loadding_image).centerInside().resize(imageViewWidth, imageViewHeight).into(imageView);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity comparison matches pages
			// to views.
			return arg0 == arg1;
		}

	}
	
	/**
	 * Builds a full-width spacer row in light grey whose height is 11 run through
	 * UIHelper.converDimenToPx.
	 */
	private View createBlackLine(LayoutInflater inflater) {
		View view = new View(getActivity());
		view.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.converDimenToPx(
						getActivity(), 11)));
		view.setBackgroundColor(Color.parseColor("#f5f5f5"));
		return view;
	}
	private RelativeLayout createLabelHeaderView(LayoutInflater inflater) {
		return (RelativeLayout) inflater.inflate(
				R.layout.fragment_home_label_item, mListView, false);

	}
	
	/**
	 * The pager height uses the same 640 by 300 ratio as HeaderViewAdapter, so each page fills it.
	 * The indicator follows the real position on every page change.
	 */
	private View createPagerHeaderView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.fragment_home_viewpager_adapter, mListView, false);
		headerPager = (LoopViewPager) layout.findViewById(R.id.fragment_home_header_pager);
		int height = AppContext.getInstance().getScreenWidth(getActivity()) * HeaderViewAdapter.orange_iamge_height / HeaderViewAdapter.orange_image_width;
		headerPager.getLayoutParams().height = height;
		pagerIndicator = (FlowImageIndicator) layout.findViewById(R.id.indicator);
		headerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				pagerIndicator.setSeletion(headerPager.toReallyPosition(arg0));
			}

		});
		// Down and move pause rotation. Up and cancel resume it 1 second later, and only if it is
		// still paused. Returning false leaves the swipe to the pager.
		headerPager.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					headerPager.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (xuanHuanPared()) {
								startXunHuan();
							}
						}
					}, 1000);

					break;
				case  MotionEvent.ACTION_DOWN:
					if(!xuanHuanPared()) {
						parseXunHuan();
					}
					break;
				case  MotionEvent.ACTION_MOVE:
					if(!xuanHuanPared()) {
						parseXunHuan();
					}
					break;
				}
				return false;
			}
		});
		// Seeds page 1 for each adapter type; this must happen before the first load uses
		// getPageNumber, which returns -1 for unseeded types.
		initLebalPageNumber();
		return layout;
	}
	
	/**
	 * Applies the tile config from AppContext. When a config exists, each tile's icon is loaded
	 * with Picasso using its bundled drawable as placeholder and error image, and the texts are
	 * set. Without a config, only the bundled icons are set and the text views keep their current
	 * text. It is safe to call again, since it only re-assigns listeners, icons and text.
	 */
	private View createThreeHeader(View view,LayoutInflater inflater) {
		imageViewTag= AppContext.getInstance().getImageViewTag();
		TextView three1Area6Text1 = (TextView) view.findViewById(R.id.three_1_area_6_text_1);
		three1Area6Text1.setTypeface(AppContext.getInstance().getTypeface());
		TextView three1Area6Text2 = (TextView) view.findViewById(R.id.three_1_area_6_text_2);
		three1Area6Text2.setTypeface(AppContext.getInstance().getTypeface());
		TextView three1Area7Text1 = (TextView) view.findViewById(R.id.three_2_area_7_text_1);
		three1Area7Text1.setTypeface(AppContext.getInstance().getTypeface());
		TextView three1Area7Text2 = (TextView) view.findViewById(R.id.three_2_area_7_text_2);
		three1Area7Text2.setTypeface(AppContext.getInstance().getTypeface());
		TextView three2Area8Text1 = (TextView) view.findViewById(R.id.three_2_area_8_text_1);
		three2Area8Text1.setTypeface(AppContext.getInstance().getTypeface());
		TextView three2Area8Text2 = (TextView) view.findViewById(R.id.three_2_area_8_text_2);
		three2Area8Text2.setTypeface(AppContext.getInstance().getTypeface());
		TextView three2Area9Text1 = (TextView) view.findViewById(R.id.three_2_area_9_text_1);
		three2Area9Text1.setTypeface(AppContext.getInstance().getTypeface());
		TextView three2Area9Text2 = (TextView) view.findViewById(R.id.three_2_area_9_text_2);
		three2Area9Text2.setTypeface(AppContext.getInstance().getTypeface());
		//监听
		view.findViewById(R.id.three_1_area_3_top).setOnClickListener(this);
		view.findViewById(R.id.three_2_area_3_top).setOnClickListener(this);
		view.findViewById(R.id.three_2_area_1_top).setOnClickListener(this);
		view.findViewById(R.id.three_2_area_4_top).setOnClickListener(this);
		view.findViewById(R.id.two_1_area_3_top).setOnClickListener(this);
		view.findViewById(R.id.two_2_area_3_top).setOnClickListener(this);
		view.findViewById(R.id.two_3_area_3_top).setOnClickListener(this);
		view.findViewById(R.id.two_4_area_3_top).setOnClickListener(this);
		view.findViewById(R.id.two_5_area_3_top).setOnClickListener(this);
		// The talent strip lives in this header; setListViewData later gives it its adapter and
		// click handling.
		horizontalListView = (HorizontalListView) view.findViewById(R.id.three_3_area_4_top);
		TextView three1Area1Text = (TextView) view.findViewById(R.id.two_1_area_2_text);
		three1Area1Text.setTypeface(AppContext.getInstance().getTypeface());
		((TextView) view.findViewById(R.id.three_2_area_4_text)).setTypeface(AppContext.getInstance().getTypeface());
		TextView three1Area2Text = (TextView) view.findViewById(R.id.two_2_area_2_text);
		three1Area2Text.setTypeface(AppContext.getInstance().getTypeface());
		TextView three1Area3Text = (TextView) view.findViewById(R.id.two_3_area_2_text);
		three1Area3Text.setTypeface(AppContext.getInstance().getTypeface());
		TextView three2Area1Text = (TextView) view.findViewById(R.id.two_4_area_2_text);
		three2Area1Text.setTypeface(AppContext.getInstance().getTypeface());
		TextView three2Area2Text = (TextView) view.findViewById(R.id.two_5_area_2_text);
		three2Area2Text.setTypeface(AppContext.getInstance().getTypeface());
		
		ImageView three1Area1Icon = (ImageView) view.findViewById(R.id.two_1_area_1_icon);
		ImageView three1Area2Icon = (ImageView) view.findViewById(R.id.two_2_area_1_icon);
		ImageView three1Area3Icon = (ImageView) view.findViewById(R.id.two_3_area_1_icon);
		ImageView three2Area1Icon = (ImageView) view.findViewById(R.id.two_4_area_1_icon);
		ImageView three2Area2Icon = (ImageView) view.findViewById(R.id.two_5_area_1_icon);
		ImageView three2Area3Icon = (ImageView) view.findViewById(R.id.three_2_area_3_icon);
		ImageView three2Area4Icon = (ImageView) view.findViewById(R.id.three_2_area_4_icon);
		ImageView three2Area5Icon = (ImageView) view.findViewById(R.id.three_2_area_5_icon);
		ImageView three2Area9Icon = (ImageView) view.findViewById(R.id.three_2_area_9_icon);
		if(imageViewTag != null){
			Picasso.with(getActivity()).load(imageViewTag.getArea1().icon).fit().placeholder(R.drawable.icon_jcfk).error(R.drawable.icon_jcfk).into(three1Area1Icon);
			Picasso.with(getActivity()).load(imageViewTag.getArea2().icon).fit().placeholder(R.drawable.icon_pmb).error(R.drawable.icon_pmb).into(three1Area2Icon);
			Picasso.with(getActivity()).load(imageViewTag.getArea3().icon).fit().placeholder(R.drawable.icon_qd).error(R.drawable.icon_qd).into(three1Area3Icon);
			Picasso.with(getActivity()).load(imageViewTag.getArea4().icon).fit().placeholder(R.drawable.icon_cfsq).error(R.drawable.icon_cfsq).into(three2Area1Icon);
			Picasso.with(getActivity()).load(imageViewTag.getArea5().icon).fit().placeholder(R.drawable.icon_xhz).error(R.drawable.icon_xhz).into(three2Area2Icon);
			Picasso.with(getActivity()).load(imageViewTag.getArea6().icon).fit().placeholder(R.drawable.icon_xpj).error(R.drawable.icon_xpj).into(three2Area3Icon);
			Picasso.with(getActivity()).load(imageViewTag.getArea7().icon).fit().placeholder(R.drawable.icon_mzsp).error(R.drawable.icon_mzsp).into(three2Area4Icon);
			Picasso.with(getActivity()).load(imageViewTag.getArea8().icon).fit().placeholder(R.drawable.icon_mzjx).error(R.drawable.icon_mzjx).into(three2Area5Icon);
			Picasso.with(getActivity()).load(imageViewTag.getArea9().icon).fit().placeholder(R.drawable.icon_mzds).error(R.drawable.icon_mzds).into(three2Area9Icon);
			three1Area1Text.setText(imageViewTag.getArea1().text);
			three1Area2Text.setText(imageViewTag.getArea2().text);
			three1Area3Text.setText(imageViewTag.getArea3().text);
			three2Area1Text.setText(imageViewTag.getArea4().text);
			three2Area2Text.setText(imageViewTag.getArea5().text);
			three1Area6Text1.setText(imageViewTag.getArea6().text1);
			three1Area6Text2.setText(imageViewTag.getArea6().text2);
			three1Area7Text1.setText(imageViewTag.getArea7().text1);
			three1Area7Text2.setText(imageViewTag.getArea7().text2);
			three2Area8Text1.setText(imageViewTag.getArea8().text1);
			three2Area8Text2.setText(imageViewTag.getArea8().text2);
			three2Area9Text1.setText(imageViewTag.getArea9().text1);
			three2Area9Text2.setText(imageViewTag.getArea9().text2);
		}else{
			three1Area1Icon.setImageResource(R.drawable.icon_jcfk);
			three1Area2Icon.setImageResource(R.drawable.icon_pmb);
			three1Area3Icon.setImageResource(R.drawable.icon_qd);
			three2Area1Icon.setImageResource(R.drawable.icon_cfsq);
			three2Area2Icon.setImageResource(R.drawable.icon_xhz);
			three2Area3Icon.setImageResource(R.drawable.icon_xpj);
			three2Area4Icon.setImageResource(R.drawable.icon_mzsp);
			three2Area5Icon.setImageResource(R.drawable.icon_mzjx);
			three2Area9Icon.setImageResource(R.drawable.icon_mzds);
		}
		return view;
	}

	// 数据变换监听
	@Subscribe
	public void updateImageView(FirstItemVisibleEvent event) {
		// Event 7878 re-applies the tile config, using the tile view and inflater saved in
		// onCreateView; other event ids are ignored.
		switch (event.eventId) {
		case 7878:
			createThreeHeader(threeview,inflater);
			break;

		default:
			break;
		}
	}
	
	@Subscribe
	public void closeBigAd(Fragment_AD.Fragment_AD_Event event) {
		// Only a close that is not automatic closes the ad here and records its id so it is not
		// shown again; events with isAutoClose set are ignored.
		if (!event.isAutoClose) {
			closeBigAD();
			AD.noShowAgin(getActivity().getApplicationContext(), event.ADS_ID, LOCAL_AD_TYPE.HOMEPAGE_TOPBIG);
		}
	}
	
	// 首页的弹出广告
	private boolean isShowBigAD = true;
	/**
	 * Requests the pull-down ad with parameter "2". On a successful response marked to show, with
	 * an image URL, the bitmap is fetched on a new thread, because Picasso's blocking get cannot
	 * run on the main thread. Failed requests are ignored.
	 */
	private void doBigAD() {
		AppDebugLog.logSystemOut("首页fragment 显示下拉广告开始网络请求");
		String url = APIHelper.getADParams("2");
		AD_Parse jsonPar = new AD_Parse(LOCAL_AD_TYPE.HOMEPAGE_TOPBIG);
		NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v151/", url, net_flag, jsonPar);
		request.setCallBack(new NetRequestCallback() {
			@Override
			public void onSucceed(final NetResult result) {
				AppDebugLog.logSystemOut("首页fragment 显示下拉广告  完成网络请求");
				if (getActivity() == null) {
					return;
				}
				// Kept in a field because the download thread below reads it after this callback
				// returns.
				mBigADResult= (AD) result;
				AppDebugLog.logSystemOut("首页fragment 显示下拉广告 网络请求成功");
				if ("1".equals(mBigADResult.getEe())) {// 成功
					if (mBigADResult.isShow()) {
						if (StringUtils.isEmpty(mBigADResult.getImgUrl())) {
							AppDebugLog.logSystemOut("没有首页下拉大图广告的图片");
							return;
						}

						new Thread() {

							
							@Override
							public void run() {
								AppDebugLog.logSystemOut("开始加载首页下拉大图广告的图片");
								// The activity may have gone away by the time the thread runs, in
								// which case the ad is dropped.
								if (getActivity() == null) {
									return;
								}
								Bitmap adBmp= null;
								try {
									adBmp = Picasso.with(getActivity()).load(mBigADResult.getImgUrl()).get();
								} catch (IOException e) {
									e.printStackTrace();
								}
								// openBigAD is called even when the download threw and adBmp is
								// still null.
								openBigAD(mBigADResult, adBmp);
							}
						}.start();
					}
				} else {
					AppDebugLog.logSystemOut("首页下拉广告加载失败");
				}
			}
			

			@Override
			public void onFailed(NetFailedResult result) {
			}
		});
		request.doRequest();
	}
	AD mBigADResult;
	
	/**
	 * Requests the banner ad with parameter "1". A result marked to show posts event 8080 when it
	 * has no image URL and leaves the banner hidden. With an image URL it posts 8090, reveals the
	 * banner and loads the image resized to the strip size. Impression tracking is reported in
	 * both cases when a list exists.
	 */
	private void doBinnerAD() {
		String url =  APIHelper.getADParams("1");
		AD_Parse jsonPar = new AD_Parse(LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER);
		NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v151/", url, net_flag, jsonPar);
		request.setCallBack(new NetRequestCallback() {
			@Override
			public void onSucceed(final NetResult result) {
				if (getActivity() == null) {
					return;
				}
				mBinnearResult = (AD) result;
				if ("1".equals(mBinnearResult.getEe())) {// 成功
					if (mBinnearResult.isShow()) {
						if (StringUtils.isEmpty(mBinnearResult.getImgUrl())) {
							BusProvider.getInstance().post( new FirstItemVisibleEvent(8080));
						} else {
							BusProvider.getInstance().post( new FirstItemVisibleEvent(8090));
							
									showBinnerAD();
									Picasso.with(getActivity()).load(mBinnearResult.getImgUrl()).resize(binner_width, binner_height).centerInside().into(mADImage);
						}
						if (mBinnearResult.getCpmSrc() != null && mBinnearResult.getCpmSrc().length > 0) {// 加载成功的统计
							((ActivityBase) getActivity()).getStartShowMessage(net_flag, mBinnearResult.getCpmSrc());
						}

					}
				}
			}

			@Override
			public void onFailed(NetFailedResult result) {
			}
		});
		request.doRequest();

	}
	
	/**
	 * Reveals the banner image and its close button together, so closing is possible only while
	 * the banner is visible.
	 */
	final void showBinnerAD() {
		mADImage.setVisibility(View.VISIBLE);
		mADClose.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides both banner views; called at view creation, on close and on a click with no URL.
	 */
	private void closeBinnerAD() {
		mADImage.setVisibility(View.GONE);
		mADClose.setVisibility(View.GONE);
	}

	/**
	 * Pairs a label's text view with its underline; changeLebal enables or disables the text and
	 * shows or hides the line.
	 */
	class Label {
		public TextView textView;
		public View line;

		Label() {
		}
	}

	/**
	 * Self-contained carousel row used inside list items. It owns its pager, indicator and
	 * adapter, and ChangeListItemPagerPositionRunnable advances every instance the list adapter
	 * returns.
	 */
	public static class LooperViewPagerHolder {
		private View mView;
		LoopViewPager mPagerView;
		FlowImageIndicator mFlowIndicator;
		private MyPagerAdapter mMyAdapter;
		ViewPager.OnPageChangeListener mListener;
		private Context mContext;

		/**
		 * What each carousel page needs: image, title, target type and value, video flag, and
		 * impression and click tracking lists.
		 */
		public interface ItemFormat {
			String[] getCpcSrc();

			String[] getCpmSrc();

			String getDateLine();

			String getImgURL();

			String getInfoText();

			String getTitleText();

			String getType();

			String getVal();

			boolean hasVideo();
		}

		public LooperViewPagerHolder(Context c, ViewGroup parent) {
			mContext = c;
			mView = LayoutInflater.from(c).inflate(R.layout.fragment_home_list_item_label_layout1, parent, false);
			mPagerView = (LoopViewPager) mView.findViewById(R.id.fragment_home_list_item_label_pager);
			mFlowIndicator = (FlowImageIndicator) mView.findViewById(R.id.fragment_home_list_item_label_flowIndicator);
			// Keeps the indicator on the real position, then forwards every callback to the
			// optional listener set through setPagerChangeListener.
			mPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
					if (mListener != null)
						mListener.onPageScrollStateChanged(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					if (mListener != null)
						mListener.onPageScrolled(arg0, arg1, arg2);
				}

				@Override
				public void onPageSelected(int arg0) {
					mFlowIndicator.setSeletion(mPagerView.toReallyPosition(arg0));
					if (mListener != null)
						mListener.onPageSelected(arg0);
				}

			});
		}

		/**
		 * Returns -1 when there is no pager view.
		 */
		public int getCurrentItem() {
			return mPagerView == null ? -1 : mPagerView.getCurrentItem();
		}

		public View getView() {
			return mView;
		}

		public void setCurrentItem(int pos, boolean smooth) {
			if (mPagerView != null)
				mPagerView.setCurrentItem(pos, smooth);
		}

		/**
		 * Builds a new adapter on every call and jumps to page 0. It reports each item's
		 * impressions with the fixed tag "fragementhone_flag", so the context must be an
		 * ActivityBase, and sizes the indicator to the item count.
		 */
		public void setData(List<ItemFormat> l, String imageLoadTag) {
			mMyAdapter = new MyPagerAdapter(mContext, l, imageLoadTag);
			mPagerView.setAdapter(mMyAdapter);
			mPagerView.setCurrentItem(0);
			if (l != null && l.size() > 0) {// 统计广告
				for (int i = 0; i < l.size(); i++) {
					ItemFormat ba = l.get(i);
					((ActivityBase) mContext).getStartShowMessage("fragementhone_flag", ba.getCpmSrc());
				}
			}
			mFlowIndicator.setCount(mMyAdapter.getCount());
			Log.d("tt", "首页ListView中的广告数："+mMyAdapter.getCount());
		}

		/**
		 * The listener receives every page callback after the indicator has been updated.
		 */
		public void setPagerChangeListener(ViewPager.OnPageChangeListener l) {
			mListener = l;
		}
		public void setPagerViewOnTouchListener (View.OnTouchListener l){
			mPagerView.setOnTouchListener(l);
		}
		/**
		 * Builds each carousel page in code. The constructor also sets the enclosing pager's
		 * height from the dimension values and image height.
		 */
		class MyPagerAdapter extends PagerAdapter {
			Context mContext;
			private List<ItemFormat> mData;
			private int imageViewHeight;
			private int imageViewWidth;
			private int imageViewHeight_new;
			private int imageViewWidth_new;
			private final int orange_image_width = 300;
			private final int orange_iamge_height = 154;
			private final int orange_image_width_new = 300;
			private final int orange_iamge_height_new = 154;
			
			int dp10;
			int dp5;
			int dp6;
			int dp7;
			int dp9;
			int dp75;
			int dp13;
			int dp14;

			/**
			 * dp10, dp14 and dp75 are derived from the 5 and 7 dimensions rather than read.
			 * Example: with dp5 = 10 px, dp10 = 20 and dp75 = 20 * 7 + 10 = 150.
			 */
			public MyPagerAdapter(Context c, List data, String imageLoadTag) {
				mContext = c;
				mData = data;
				dp5 = mContext.getResources().getDimensionPixelSize(R.dimen.home_fragment_list_item_label_round_5dp);
				dp6 = mContext.getResources().getDimensionPixelSize(R.dimen.home_fragment_list_item_label_round_6dp);
				dp7 = mContext.getResources().getDimensionPixelSize(R.dimen.home_fragment_list_item_label_round_7dp);
				dp9 = mContext.getResources().getDimensionPixelSize(R.dimen.home_fragment_list_item_label_round_9dp);
				dp10 = dp5 * 2;
				dp13 = mContext.getResources().getDimensionPixelSize(R.dimen.home_fragment_list_item_label_title_top_margin_13dp);
				dp14 = dp7 * 2;
				dp75 = dp10 * 7 + dp5;
				calculateImageSize(c);
				// The pager height is dp75 plus the image height, minus dp13, two dp10 and dp7.
				// Example: dp75 = 150, image 554, dp13 = 26, dp10 = 20 and dp7 = 14 give 150 + 554
				// - 26 - 40 - 14 = 624 px.
				mPagerView.getLayoutParams().height = dp75 + imageViewHeight_new - dp13 - dp10 * 2
						- dp7;
			}

			private void calculateImageSize(Context c) {
				imageViewWidth = AppContext.getInstance().getScreenWidth(c);
				// Same integer rounding as the header. Example: 1080 * 154 / 300 = 554 px.
				imageViewHeight = imageViewWidth * orange_iamge_height / orange_image_width;
				
				imageViewWidth_new = imageViewWidth;
				// The laid-out image height comes from UIHelper with the same 300 by 154 ratio,
				// while the Picasso resize uses imageViewHeight computed above.
				imageViewHeight_new = UIHelper.calculationWithAndHeight(orange_image_width_new, orange_iamge_height_new, imageViewWidth_new);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			@Override
			public int getCount() {
				return mData.size();
			}

			/**
			 * Each page is a grey vertical column with a dp10 top spacer over a white card. The
			 * card stacks the image, a border overlay, a centered video icon and a single-line
			 * ellipsized title placed below the image.
			 */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				LinearLayout linearLayout = new LinearLayout(container.getContext());
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				View view = new View(container.getContext());
				view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp10));
				linearLayout.addView(view);
				ViewPager.LayoutParams l = new ViewPager.LayoutParams();
				l.width = ViewGroup.LayoutParams.MATCH_PARENT;
				l.height = ViewGroup.LayoutParams.MATCH_PARENT;
				linearLayout.setLayoutParams(l);
				linearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
				RelativeLayout itemView = new RelativeLayout(container.getContext());
				// Explicit ids let the RelativeLayout rules reference siblings; the title's BELOW
				// rule needs the image's id 1.
				itemView.setId(8);
				itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				itemView.setPadding(0, 0, 0, dp6);
				itemView.setBackgroundColor(Color.WHITE);
				ImageView image = new ImageView(container.getContext());
				image.setId(1);
				image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageViewHeight_new));
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				ImageView videoIcon = new ImageView(container.getContext());

				RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				videoIcon.setLayoutParams(vl);
				vl.addRule(RelativeLayout.CENTER_IN_PARENT);
				videoIcon.setImageResource(R.drawable.ic_video);
				videoIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// Bottom padding of a fifth of the image height lifts the play icon above the
				// center. Example: a 554 px image gives 110 px.
				videoIcon.setPadding(0, 0, 0, imageViewHeight_new/5);

				ImageView imageStroke = new ImageView(container.getContext());
				imageStroke.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageViewHeight_new));
				imageStroke.setBackgroundResource(R.drawable.beauty_img_border);
				imageStroke.setScaleType(ImageView.ScaleType.CENTER);

				TextView titleText = new TextView(container.getContext());
				titleText.setTypeface(AppContext.getInstance().getTypeface());
				titleText.setLines(1);
				titleText.setHorizontallyScrolling(true);
				titleText.setEllipsize(TextUtils.TruncateAt.END);
				titleText.setSingleLine();
				titleText.setId(2);
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.BELOW, image.getId());
				rl.leftMargin = dp10;
				rl.rightMargin = dp10;
				rl.topMargin = dp7;
				titleText.setLayoutParams(rl);
				titleText.setEllipsize(TextUtils.TruncateAt.END);
				titleText.setTextColor(Color.parseColor("#333333"));
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.5f);
				itemView.addView(image);
				itemView.addView(imageStroke);
				itemView.addView(videoIcon);

				itemView.addView(titleText);
				linearLayout.addView(itemView);
				container.addView(linearLayout);
				// Map the pager position to a data index before reading the item.
				int index = mPagerView.toReallyPosition(position);
				final ItemFormat f = mData.get(index);
				String imgUrl = f.getImgURL();
				titleText.setText(f.getTitleText());
				if (f.hasVideo()) {
					videoIcon.setVisibility(View.VISIBLE);
				} else {
					videoIcon.setVisibility(View.GONE);
				}
				// centerCrop fills the resized bounds, and the same drawable serves as placeholder
				// and error image.
				Picasso.with(container.getContext())
				.load(imgUrl)
				.placeholder(R.drawable.huadong_loadding_image)
				.resize(imageViewWidth,imageViewHeight)
				.centerCrop()
				.error(R.drawable.huadong_loadding_image)
				.into(image);
				
				itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String type = f.getType();
						String val = f.getVal();
						// Opens the target by type and value with no image URL, then reports click
						// tracking through the context, which must be an ActivityBase.
						AppUIHelper.openPageByType(mContext, type, val, null);
						if (f != null && f.getCpcSrc().length > 0) {// 点击统计
							((ActivityBase) mContext).getClickShowMessage("fragementhone_flag", f.getCpcSrc());
						}
					}
				});
				return linearLayout;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
		}
	}

	/**
	 * Pauses rotation and unregisters from the event bus, so tile-refresh and ad-close events are
	 * handled only between onResume and onPause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		parseXunHuan();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rotation restarts only when a first load has already built the header adapter.
		if (headerAdapter != null)
			startXunHuan();
		// Re-enables the compose button that onClick disables when it opens a screen.
		iv_fatie.setClickable(true);
		BusProvider.getInstance().register(this);
	}

	/**
	 * Jumps the list to its first row, the banner header, when the list exists.
	 */
	public void scrollToTop() {
		if (mListView!=null) {
			mListView.setSelection(0);
		}
	}

	// ============================联动相关=====================================
	private Label mCurrentLebal = null;
	/**
	 * Parallel label lists for the in-list label row and the top bar; the same index refers to the
	 * same label in both.
	 */
	List<Label> mlabels = null;
	List<Label> mlabels_top = null;
	/**
	 * Per-instance cancel tag for label requests; resetLebalListView and onDestroyView cancel by
	 * it.
	 */
	private String mLebalNetWorkCancelTag = "FragmentHome_Lebal_net_flag" + hashCode();
	/**
	 * Page number per adapter type; getPageNumber returns -1 for keys not seeded by
	 * initLebalPageNumber.
	 */
	private Map<Object, Integer> mLebalPageNumber = new HashMap<Object, Integer>(5);

	/**
	 * The view must be a label text view in one of the two lists; otherwise the index is -1 and
	 * get throws. The index found in either list is used to fetch both labels, so the two rows
	 * switch together.
	 */
	private void changeLebal(View view) {
		Label label = convertTextViewToLabel(view, mlabels);
		Label label_top = convertTextViewToLabel(view, mlabels_top);
		int index = mlabels_top.indexOf(label_top);
		// The top bar's list is checked first, and the in-list row is searched only when the view
		// is not there.
		index = -1 == index ? mlabels.indexOf(label) : index;
		label_top = mlabels_top.get(index);
		label = mlabels.get(index);

		// Nothing happens when the tapped label is already current. Otherwise mCurrentLebal must
		// be in one of the lists, since its index is used to clear the old selection.
		if (mCurrentLebal != label && mCurrentLebal != label_top) {
			if (homelistAdapter != null) {

				int position = mlabels_top.indexOf(mCurrentLebal);
				position = -1 == position ? mlabels.indexOf(mCurrentLebal) : position;

				Label temp;
				temp = mlabels_top.get(position);
				temp.textView.setEnabled(true);
				temp.line.setVisibility(View.INVISIBLE);
				temp = mlabels.get(position);
				temp.textView.setEnabled(true);
				temp.line.setVisibility(View.INVISIBLE);
				label_top.textView.setEnabled(false);
				label.textView.setEnabled(false);
				label_top.line.setVisibility(View.VISIBLE);
				label.line.setVisibility(View.VISIBLE);
				if (label_top != null)
					mCurrentLebal = label_top;
				else
					mCurrentLebal = label;
				resetRefreshListView();
				resetLebalListView();// 重置切换主题的数据
				// With the top bar showing, the list jumps to row 5, the threshold at which
				// onListViewScroll shows that bar.
				if (mTopLebalTypeLayout.getVisibility() == View.VISIBLE) {
					mListView.setSelection(5);
				}
				doLabelListItemWork();// 附加标签处理
			}

		}
	}

	/**
	 * Reloads rows for the current label. Load-more is disabled and the footer hidden while page 1
	 * is requested under the label tag. On success the rows are replaced and the footer shows
	 * either the load-more or no-more state from isMoreData. On failure the current page is kept
	 * and a toast is shown. Both callbacks return early when the fragment is detached.
	 */
	private void doLabelListItemWork() {
		setEnableLoadMore(false);
		dismissFooter();
		startLoadingAnim();
		resetPageNumber(getCurrentAdapterType());// 重置页码
		// After the reset the stored page is 1, so this requests page 1, unlike
		// getLoadMorePostData, which asks for the stored page plus one.
		String url1 = VolleyUtils.converMapParamToStr(APIHelper.getHomeLoadmoreParaters(getPageNumber(getCurrentAdapterType())));
		HomeListJsonPars jsonPar = new HomeListJsonPars();
		NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v200/?", url1, mLebalNetWorkCancelTag, jsonPar);
		request.setCallBack(new NetRequestCallback() {
			@Override
			public void onSucceed(final NetResult result) {
				if (isAdded() == false || getActivity() == null)
					return;
				stopLoadingAnim();

				HomeList list = (HomeList) result;
				List<Object> data = list.getListItem();
				List<Integer> viewTypes = list.getViewType();

				homelistAdapter.setPageData(getCurrentAdapterType(), data,viewTypes);
				homelistAdapter.changeCurrentPage(getCurrentAdapterType());
				setEnableLoadMore(true);
				if (!isMoreData())
					showNoMoreDataFooterView(mLoadmoreFootView);
				else
					showNormalLoadMoreFooterView(mLoadmoreFootView);
				showFooter();
			}

			@Override
			public void onFailed(NetFailedResult result) {
				if (isAdded() == false || getActivity() == null)
					return;
				homelistAdapter.changeCurrentPage(getCurrentAdapterType());
				setEnableLoadMore(true);
				stopLoadingAnim();
				result.toastFailStr(getActivity());
			}
		});
		request.doRequest();
	}

	// 取消标签列表的网络请求
	private void resetLebalListView() {
		VolleyUtils.getInstance().cancelRequest(mLebalNetWorkCancelTag);
	}

	/**
	 * Returns the current label text view's tag as a string, so both mCurrentLebal and that tag
	 * must be non-null.
	 */
	private String getCurrentLabelPostType() {
		return mCurrentLebal.textView.getTag().toString();
	}

	/**
	 * Matches by reference against each label's text view and returns null when the view is in
	 * neither position of the list.
	 */
	private Label convertTextViewToLabel(View view, final List<Label> labels) {
		for (int i = 0; i < labels.size(); i++) {
			Label item = labels.get(i);
			if (item.textView == view)
				return item;
		}
		return null;
	}

	/**
	 * A single type exists, and it matches getCurrentAdapterType, so every page-number lookup uses
	 * the same key.
	 */
	private String[] getAdapterTypes() {
		return new String[] { "推荐" };
	}

	private void initLebalPageNumber() {
		final String[] adapterTypes = getAdapterTypes();
		for (int i = 0; i < adapterTypes.length; i++)
			mLebalPageNumber.put(adapterTypes[i], 1);
	}

	final String getCurrentAdapterType() {
		return "推荐";
	}

	/**
	 * Example: an unseeded type returns -1, which would make getLoadMorePostData request page 0.
	 */
	private int getPageNumber(String type) {
		return !(mLebalPageNumber.containsKey(type)) ? -1 : mLebalPageNumber.get(type);
	}

	/**
	 * Unknown types are left unchanged, though the log line reads the map before the check.
	 */
	private void pageNumberNext(String type) {
		Log.d("tttt", mLebalPageNumber.get(type)+"===="+type+"====页数");
		if (mLebalPageNumber.containsKey(type)) {
			int pn = mLebalPageNumber.get(type);
			pn++;
			mLebalPageNumber.put(type, pn);
		}
	}

	/**
	 * Resets only types already seeded, so this never adds a new key.
	 */
	private void resetPageNumber(String type) {
		if (mLebalPageNumber.containsKey(type)) {
			mLebalPageNumber.put(type, 1);
		}
	}

	/**
	 * Posted so it runs after layout, when the text views have measured widths. It then makes each
	 * underline as wide as its label in both rows, indexing the top list with the in-list row's
	 * size.
	 */
	private void initLine() {

		mTopLebalTypeLayout.post(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < mlabels.size(); i++) {
					Label label_top = mlabels_top.get(i);
					Label label = mlabels.get(i);
					label_top.line.getLayoutParams().width = label.textView.getWidth();
					ViewGroup.LayoutParams lamps = label.line.getLayoutParams();
					lamps.width = label.textView.getWidth();
					label.line.setLayoutParams(lamps);

				}
			}
		});
	}

}
