/*
 * Builds the home screen: a looping focus-image pager, five shortcut buttons, a horizontal
 * activity list, a banner ad, an optional timed big-picture ad and seven tabbed list pages inside
 * a pull-to-refresh frame. onCreateView wires the views and requests both ads. onViewCreated then
 * requests the home data; its success fills the focus pager, starts the auto-scroll thread and
 * sends message 10, so the activity list loads next. A pull refresh runs the same chain, and
 * because isFirstDownLoad is then false it ends with message 11, which refreshes the visible tab.
 * The auto-scroll thread and the UI thread share mPauseWorkLock and isScrollViewPager, and Otto
 * bus events (received only between onResume and onPause) end refreshes, update the shortcuts and
 * toggle the back-to-top button.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.zxing.activity.MipcaActivityCapture;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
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
import com.mirara.gmmz.android.adapter.HotPointNewHomeFragment;
import com.mirara.gmmz.android.adapter.MyFragmentPagerAdapter;
import com.mirara.gmmz.android.adapter.NewBrandEvaluationFragment;
import com.mirara.gmmz.android.adapter.NewHomeHorizonListViewApdater;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.bean.FragmentHomeImageView;
import com.mirara.gmmz.android.bean.HomeFocusImg;
import com.mirara.gmmz.android.bean.HomeList;
import com.mirara.gmmz.android.bean.jsonparse.AD_Parse;
import com.mirara.gmmz.android.bean.jsonparse.HomeListJsonPars;
import com.mirara.gmmz.android.bean.newhome.Group_Hapoiness_newhome_List;
import com.mirara.gmmz.android.bean.newhome.Gouop_Happiness_newhome_parse;
import com.mirara.gmmz.android.bean.newhome.HappinessNew;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.guifang.LearnMakeUpActivity;
import com.mirara.gmmz.android.ui.media.ActivityWantSeeLive;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.utils.DividerItemDecoration;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.view.PagerSlidingTabStrip;
import com.mirara.gmmz.android.view.ScrollAbleFragment;
import com.mirara.gmmz.android.view.ScrollableLayout;
import com.mirara.gmmz.android.widget.FlowImageIndicator;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import space.sye.z.library.RefreshRecyclerView;

public class FragmentHomeNew extends FragmentBase {
	/**
	 * Last parsed home response, replaced on every successful doLoadDataFromNetWork.
	 */
	HomeList homeList;
	LoopViewPager headerPager;
	FlowImageIndicator pagerIndicator;
	PtrClassicFrameLayout mPtrFrame;
	private PagerSlidingTabStrip pagerSlidingTabStrip;
	private ViewPager mViewPager;

	private FrameLayout mBigADLayout;
	private ImageView topImageView;
	ImageView mADImage;
	View rootView;
	private RelativeLayout re_searchnew;
	private ImageView iv_scanner;
	private ImageView iv_checktype;
	private TextView tv_checktype;
	private ImageView iv_ranking;
	private TextView tv_ranking;
	private ImageView iv_graptry;
	private TextView tv_graptry;
	private ImageView iv_postgoup;
	private TextView tv_postgoup;
	private ImageView iv_seelive;
	private TextView tv_seelive;
	private LinearLayout linea_checktype;
	private LinearLayout linea_ranking;
	private LinearLayout linea_graptry;
	private LinearLayout linea_postgoup;
	private LinearLayout linea_seelive;
	private int ceshi = 1;
	private HeaderViewAdapter headerAdapter;
	/**
	 * Request tag set in onCreate from the class name and hash code; the home, banner and big-ad
	 * requests all use it, so one cancelRequest in onDestroyView stops them all.
	 */
	String net_flag;
	/**
	 * Separate tag used only by doLoadDataforActivity, so that request is cancelled on its own in
	 * onDestroyView.
	 */
	private String net_flag_activity;
	/**
	 * Result of the big-ad request, read again by the image-loading thread in doBigAD.
	 */
	AD mBigADResult;
	/**
	 * Result of the banner request; the close and image click handlers read its adid, url and
	 * cpcSrc.
	 */
	AD mBinnearResult;
	
	private RelativeLayout relat_ADbinner;

	private View mADClose;
	private String mBinnerAdData;
	private View mBinnerHeaderLayout;
	private int mBinnerHeight;
	/**
	 * Pending runnables posted on mBigADLayout are kept so openBigAD can replace them and
	 * onDestroyView can remove them.
	 */
	private CloseBigADRunnable mCloseRunnable;
	private OpenBigADRunnable mOpenRunnable;
	/**
	 * Last page-advance step posted by XunHuanThread, removed in destroyThread so it cannot run
	 * after the view is gone.
	 */
	Runnable mTopLoopTask;

	/**
	 * Monitor that the auto-scroll thread waits on while paused; startXunHuan notifies it to
	 * resume.
	 */
	final Object mPauseWorkLock = new Object();
	/**
	 * True while auto-scroll may advance the focus pager; touch handling, onPause and onResume
	 * flip it.
	 */
	boolean isScrollViewPager = false;

	int binner_width;
	int binner_height;
	NewHomeHorizonListViewApdater hozironApdater;
	RecyclerView recyclerView_horizon;
	/**
	 * Seven-item list built by DoCutAddData and handed to the horizontal adapter.
	 */
	List<HappinessNew> Grouplistnew;
	/**
	 * Tab pages in a fixed order; the casts in the top-button click and in message 11 rely on
	 * index 0 to 6 matching the order set in initFragmentPager.
	 */
	ArrayList<ScrollAbleFragment> fragmentList;
	List<String> titles;
	ScrollableLayout mScrollLayout;
	private FragmentHomeImageView imageViewTag;
	/**
	 * Index of the selected main tab, updated by onPagerChangeListner; it chooses which tab
	 * scrolls to top or refreshes.
	 */
	int type = 0;
	/**
	 * Stays true until the first pull refresh, so message 11 (tab refresh) is sent only for
	 * refreshes and not for the initial load.
	 */
	boolean isFirstDownLoad = true;
	/**
	 * Read from the "is" argument in onCreate; decides whether onCreateView requests the big ad.
	 */
	private boolean isShowBigAD = true;
	/**
	 * Once true, openBigAD stops scheduling the automatic close.
	 */
	private boolean isCloseAD = false;

	private XunHuanThread xhThread;
	private OnShowGuideViewListener listener;

	public interface OnShowGuideViewListener {
		void setGuideView();
	}

	public void SetOnShowGuideViewListener(OnShowGuideViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 将Happiness的数据格式转化为需要显示的数据格式
	 * 
	 * @param grouplist
	 * @return
	 */
	final List<HappinessNew> DoCutAddData(List<HappinessNew> grouplist) {
		// Precondition: grouplist has at least six items, which the caller checks. For items a to
		// f the result is a, b, c, d, e, f plus a placeholder at index 6, seven items in total.
		// The field is replaced, not appended to, so repeated refreshes do not grow it.
		Grouplistnew = new ArrayList<HappinessNew>();
		for (int i = 0; i < 7; i++) {
			// The seventh slot is a synthetic entry with an empty picture; the click handler
			// recognises it by its title and opens the full activity list instead of a detail
			// page.
			if (i == 6) {
				HappinessNew newhappiness = new HappinessNew();
				newhappiness.setTid("假数据");
				newhappiness.setTitle("查看更多活动");
				newhappiness.setPic("");
				Grouplistnew.add(newhappiness);
			} else {
				Grouplistnew.add(grouplist.get(i));
			}
		}
		return Grouplistnew;
	}

	/**
	 * 将焦点图的数据显示出来
	 * 
	 * @param arrayList
	 */
	final void GiveDataToHeaderLooperViewPager(List<HomeFocusImg> arrayList) {
		// A new adapter is built on every load, so a refresh fully replaces the old focus images.
		headerAdapter = new HeaderViewAdapter(arrayList);
		headerPager.setAdapter(headerAdapter);
		// Jumps to the first page without animation, and the indicator count is reset to match the
		// new data.
		headerPager.setCurrentItem(0, false);
		pagerIndicator.setCount(headerAdapter.getCount());
		// The thread is created only when none is running; startXunHuan then wakes it in case it
		// was paused.
		initXunHuanThread();
		startXunHuan();
	}

	private void addBinnerADheader(View rootView) {
		// 添加binner广告
		relat_ADbinner = (RelativeLayout) rootView.findViewById(R.id.relat_ADbinner);
		mADImage = (ImageView) rootView.findViewById(R.id.fragment_newAD_image);

		// Banner height is computed by UIHelper from the screen width and the values 320 and 45;
		// the ImageView gets this height directly, and Picasso later resizes the image to the same
		// width and height.
		mBinnerHeight = UIHelper.calculationWithAndHeight(320, 45, AppContext.getInstance().getScreenWidth(getActivity()));
		mADImage.getLayoutParams().height = mBinnerHeight;
		mADClose = rootView.findViewById(R.id.fragment_newAD_close);
		// Close and image clicks go to the shared listener, which tells them apart by view id.
		mADClose.setOnClickListener(fiveTypeOnClickListener);
		mADImage.setOnClickListener(fiveTypeOnClickListener);
		binner_width = AppContext.getInstance().getScreenWidth(getActivity());
		binner_height = mBinnerHeight;

	}

	final void closeBigAD() {
		// Set before removal so that any later openBigAD call stops scheduling a timed close.
		isCloseAD = true;
		removeADFragment();
	}

	final void closeBinnerAD() {
		// All three views are hidden so no space or close button remains once the banner is
		// dismissed or not yet loaded.
		relat_ADbinner.setVisibility(View.GONE);
		mADImage.setVisibility(View.GONE);
		mADClose.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the auto-scroll thread first so it posts no more page changes to the destroyed
		// rootView.
		destroyThread();
		// Cancelling by tag drops callbacks that would otherwise touch views that no longer exist.
		VolleyUtils.getInstance().cancelRequest(net_flag);
		VolleyUtils.getInstance().cancelRequest(net_flag_activity);

		// Pending open or close steps are removed so they cannot add or remove the ad fragment
		// after the view is destroyed.
		if (mOpenRunnable != null) {
			mBigADLayout.removeCallbacks(mOpenRunnable);
		}
		if (mCloseRunnable != null) {
			mBigADLayout.removeCallbacks(mCloseRunnable);
		}
		// Bitmap is recycled only if it exists and has not been recycled already, since recycling
		// twice is not allowed.
		if (adBmp != null && !adBmp.isRecycled()) {
			adBmp.recycle();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Auto-scroll pauses while the fragment is hidden; bus events are no longer received until
		// onResume registers again.
		parseXunHuan();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll restarts only after header data has created an adapter; before that the
		// thread does not exist yet.
		if (headerAdapter != null) {
			startXunHuan();
		}
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The home request is sent only after onCreateView has assigned the fields that its
		// callbacks use (mPtrFrame, headerPager, pagerIndicator).
		doLoadDataFromNetWork();

	}

	/**
	 * 控制暂停
	 */
	public void parseXunHuan() {
		// Only clears the flag; the thread notices on its next cycle and then blocks in wait.
		this.isScrollViewPager = false;
		Log.d("FragmenNewHome", "暂停循环线程");
	}

	/**
	 * 控制开始
	 */
	public void startXunHuan() {
		Log.d("FragmenNewHome", "调用开始环线程");
		// The flag is set and all waiters are woken under the lock, so a thread about to wait sees
		// the new value or receives the notify.
		synchronized (mPauseWorkLock) {
			this.isScrollViewPager = true;
			mPauseWorkLock.notifyAll();
			Log.d("FragmenNewHome", "开始环线程");
		}
	}

	@Subscribe
	public void updateFiveTypeInfo(FirstItemVisibleEvent event) {
		// Event ids are fixed numbers shared with the posting code; unknown ids are ignored.
		switch (event.eventId) {
		case 7878:

			// 7878 reapplies the shortcut icons and texts from the data AppContext holds at that
			// moment.
			updateFiveTypeInfoNewHome();

			break;
		case 10121:// 结束下拉刷新
			mPtrFrame.refreshComplete();
			break;

		case 10122:// 显示回到顶部
			((View) topImageView.getParent()).setVisibility(View.VISIBLE);
			break;

		case 10123:// 隐藏回到顶部
			((View) topImageView.getParent()).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 新版五个小按钮的更新数据
	 */
	private void updateFiveTypeInfoNewHome() {
		// 从全局变量中获取图片的数据
		imageViewTag = AppContext.getInstance().getImageViewTag();

		// Only four shortcuts come from server data; the live-stream button keeps its layout icon
		// and text.
		if (imageViewTag != null) {
			// 说明服务器发来的数据不为空
			Picasso.with(getActivity()).load(imageViewTag.getArea15().icon).fit().placeholder(R.drawable.newhome_type_change).error(R.drawable.newhome_type_change).into(iv_checktype);
			Picasso.with(getActivity()).load(imageViewTag.getArea2().icon).fit().placeholder(R.drawable.newhome_rankings).error(R.drawable.newhome_rankings).into(iv_ranking);
			Picasso.with(getActivity()).load(imageViewTag.getArea17().icon).fit().placeholder(R.drawable.newhome_try_used).error(R.drawable.newhome_try_used).into(iv_graptry);
			Picasso.with(getActivity()).load(imageViewTag.getArea5().icon).fit().placeholder(R.drawable.newhome_post_group).error(R.drawable.newhome_post_group).into(iv_postgoup);

			// Empty server text falls back to the bundled string for that button, and each of the
			// four buttons is checked on its own.
			if (!StringUtils.isEmpty(imageViewTag.getArea15().text)) {
				tv_checktype.setText(imageViewTag.getArea15().text);
			} else {
				tv_checktype.setText(R.string.newfragmenthome_button_checkdrawing);
			}
			if (!StringUtils.isEmpty(imageViewTag.getArea2().text)) {
				tv_ranking.setText(imageViewTag.getArea2().text);
			} else {
				tv_ranking.setText(R.string.newfragmenthome_button_ranking);
			}
			if (!StringUtils.isEmpty(imageViewTag.getArea17().text)) {
				tv_graptry.setText(imageViewTag.getArea17().text);
			} else {
				tv_graptry.setText(R.string.newfragmenthome_button_trygrap);
			}
			if (!StringUtils.isEmpty(imageViewTag.getArea5().text)) {
				tv_postgoup.setText(imageViewTag.getArea5().text);
			} else {
				tv_postgoup.setText(R.string.newfragmenthome_button_postgoup);
			}

		} else {
			// 没有服务器数据，用之前的静态的默认数据进行填充。
			iv_checktype.setImageResource(R.drawable.newhome_type_change);
			iv_ranking.setImageResource(R.drawable.newhome_rankings);
			iv_graptry.setImageResource(R.drawable.newhome_try_used);
			iv_postgoup.setImageResource(R.drawable.newhome_post_group);

			tv_checktype.setText(R.string.newfragmenthome_button_checkdrawing);
			tv_ranking.setText(R.string.newfragmenthome_button_ranking);
			tv_graptry.setText(R.string.newfragmenthome_button_trygrap);
			tv_postgoup.setText(R.string.newfragmenthome_button_postgoup);
		}
	}

	/**
	 * 从网络加载首页焦点图数据
	 */
	final void doLoadDataFromNetWork() {
		// Query parameters come from APIHelper; the response is parsed by HomeListJsonPars, and
		// the result is cast to HomeList on success.
		String url = VolleyUtils.converMapParamToStr(APIHelper.getHomeParaters());
		HomeListJsonPars p = new HomeListJsonPars();
		NetRequest req = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v200/?", url, net_flag, p);
		req.setCallBack(new NetRequest.NetRequestCallback() {
			public void onFailed(NetFailedResult failedResult) {
				// A failure ends the pull-refresh animation and shows a toast only while the
				// fragment is attached.
				mPtrFrame.refreshComplete();
				if (getActivity() != null) {
					failedResult.toastFailStr(getActivity());
				}
			}

			public void onSucceed(NetResult result) {
				homeList = (HomeList) result;
				String vnh = homeList.getVnh();
				// The vnh value from the response is stored in AppContext before the focus images
				// are shown.
				AppContext.getInstance().updateAPIHomeVnh(vnh);
				AppDebugLog.logSystemOut("保存首页vnh到本地：" + vnh);
				List<HomeFocusImg> images = homeList.getFocusImages();
				GiveDataToHeaderLooperViewPager(images);
				// Message 10 makes the activity request run after the home data succeeds, so the
				// two never run in parallel; a failure here skips the activity load.
				mHandler.sendEmptyMessage(10);
			}
		});
		req.doRequest();

	}

	/**
	 * 加载首页活动数据并显示到横向列表
	 */
	final void doLoadDataforActivity() {
		String urlstr = APIHelperTwo.getGroupHappeningNew();
		Gouop_Happiness_newhome_parse p = new Gouop_Happiness_newhome_parse();
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v250/?", urlstr, net_flag_activity, p);
		request.setCallBack(new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				Group_Hapoiness_newhome_List newhappening = (Group_Hapoiness_newhome_List) result;
				// The list is accepted only with exactly six entries, the count DoCutAddData needs
				// before it adds its seventh placeholder; any other size shows an error toast.
				if (newhappening.getList().size() == 6) {
					DoCutAddData(newhappening.getList());
					// A fresh adapter is built from Grouplistnew each time, replacing the previous
					// list.
					hozironApdater = new NewHomeHorizonListViewApdater(getActivity(), Grouplistnew);
					recyclerView_horizon.setAdapter(hozironApdater);
					hozironApdater.setOnItemClickListener(new NewHomeHorizonListViewApdater.OnRecyclerViewItemClickListener() {

						@Override
						public void onItemClick(View view,
								HappinessNew HappinessNewData) {
							if (HappinessNewData != null) {
								// The title identifies the synthetic seventh item; real items open
								// their detail page by try id.
								if (HappinessNewData.getTitle().equals("查看更多活动")) {
									ActivityTryOutNew.open(getActivity());
								} else {
									ActivityShiYongInfo.openHasBigImgNoUrl(getActivity(), HappinessNewData.getTryid());
								}

							}
						}
					});
				} else {
					UIHelper.showAppToast(getActivity(), "请求数据有误");
				}
				// On a refresh, message 11 also reloads the visible tab, and this runs on both
				// success and failure.
				if (!isFirstDownLoad) {// 下拉刷新时同时刷新当前分页
					mHandler.sendEmptyMessage(11);
				}

			}

			@Override
			public void onFailed(NetFailedResult failedResult) {
				// Ends the refresh animation on failure; the success path leaves that to event
				// 10121.
				mPtrFrame.refreshComplete();
				if (getActivity() != null) {
					failedResult.toastFailStr(getActivity());
				}
				if (!isFirstDownLoad) {// 下拉刷新时同时刷新当前分页
					mHandler.sendEmptyMessage(11);
				}
			}
		});
		request.doRequest();
	}

	/**
	 * 获取大图广告的fragment
	 * 
	 * @param ad
	 * @return
	 */
	private Fragment_AD getADFragment(AD ad) {
		// An ad fragment already held under the class-name tag is reused, so ad is used only when
		// creating a new one.
		Fragment_AD frag = (Fragment_AD) getChildFragmentManager().findFragmentByTag(Fragment_AD.class.getName());
		if (null == frag) {
			frag = Fragment_AD.newInstance(ad);
		}
		return frag;
	}

	/**
	 * 初始化焦点图
	 * 
	 * @param rootView
	 */
	private void initHeaderViewPagerAll(View rootView) {
		headerPager = (LoopViewPager) rootView.findViewById(R.id.activity_newhome_fragment_header_pager);
		pagerIndicator = (FlowImageIndicator) rootView.findViewById(R.id.fragment_newhome_indicator);

		headerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// LoopViewPager positions are mapped to the real list index before the indicator
				// is updated.
				pagerIndicator.setSeletion(headerPager.toReallyPosition(arg0));
			}
		});

		// pager 触摸到时停止滚动的listener
		headerPager.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the pager pauses auto-scroll; lifting or cancelling restarts it one
				// second later, but only if it is still paused.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The pause runs only when not already paused, so repeated MOVE events do
					// nothing extra.
					if (!xuanHuanPared()) {
						parseXunHuan();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (!xuanHuanPared()) {
						parseXunHuan();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// The delayed restart lets the user's swipe settle before the thread advances
					// the page again.
					headerPager.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (xuanHuanPared()) {
								startXunHuan();
							}
						}
					}, 1000);
					break;
				}
				// Returning false leaves the event to the pager, so swipes still work.
				return false;
			}
		});
	}

	/**
	 * 初始化五个小按钮的view
	 * 
	 * @param rootView
	 */
	private void initViewType(View rootView) {

		linea_checktype = (LinearLayout) rootView.findViewById(R.id.newfragmenthome_linea_checktype);
		iv_checktype = (ImageView) rootView.findViewById(R.id.newfragmenthome_iv_checktype);
		tv_checktype = (TextView) rootView.findViewById(R.id.newfragmenthome_tv_checktype);

		linea_ranking = (LinearLayout) rootView.findViewById(R.id.newfragmenthome_linea_ranking);
		iv_ranking = (ImageView) rootView.findViewById(R.id.newfragmenthome_iv_ranking);
		tv_ranking = (TextView) rootView.findViewById(R.id.newfragmenthome_tv_ranking);

		linea_graptry = (LinearLayout) rootView.findViewById(R.id.newfragmenthome_linea_graptry);
		iv_graptry = (ImageView) rootView.findViewById(R.id.newfragmenthome_iv_graptry);
		tv_graptry = (TextView) rootView.findViewById(R.id.newfragmenthome_tv_graptry);

		linea_postgoup = (LinearLayout) rootView.findViewById(R.id.newfragmenthome_linea_postgoup);
		iv_postgoup = (ImageView) rootView.findViewById(R.id.newfragmenthome_iv_postgoup);
		tv_postgoup = (TextView) rootView.findViewById(R.id.newfragmenthome_tv_postgoup);

		linea_seelive = (LinearLayout) rootView.findViewById(R.id.newfragmenthome_linea_seelive);
		iv_seelive = (ImageView) rootView.findViewById(R.id.newfragmenthome_iv_seelive);
		tv_seelive = (TextView) rootView.findViewById(R.id.newfragmenthome_tv_seelive);

		linea_checktype.setOnClickListener(fiveTypeOnClickListener);
		linea_ranking.setOnClickListener(fiveTypeOnClickListener);
		linea_graptry.setOnClickListener(fiveTypeOnClickListener);
		linea_postgoup.setOnClickListener(fiveTypeOnClickListener);
		linea_seelive.setOnClickListener(fiveTypeOnClickListener);

		// All five labels use the shared typeface from AppContext.
		tv_checktype.setTypeface(AppContext.getInstance().getTypeface());
		tv_ranking.setTypeface(AppContext.getInstance().getTypeface());
		tv_graptry.setTypeface(AppContext.getInstance().getTypeface());
		tv_postgoup.setTypeface(AppContext.getInstance().getTypeface());
		tv_seelive.setTypeface(AppContext.getInstance().getTypeface());
		// 启动时取得的数据（没有时为默认数据）；之后到达的数据由 7878 更新
		updateFiveTypeInfoNewHome();
	}

	private void initView(View rootView) {
		initHeaderViewPagerAll(rootView);

		// Search box and scanner icon use the same click listener as the shortcuts.
		re_searchnew = (RelativeLayout) rootView.findViewById(R.id.relat_tv_searchnew);
		iv_scanner = (ImageView) rootView.findViewById(R.id.newfragmenthome_iv_scanner);
		re_searchnew.setOnClickListener(fiveTypeOnClickListener);
		iv_scanner.setOnClickListener(fiveTypeOnClickListener);

		// The back-to-top image's parent is what events 10122 and 10123 show and hide.
		topImageView = (ImageView) rootView.findViewById(R.id.imageview_newhome_top);
		topImageView.setOnClickListener(fiveTypeOnClickListener);

		// 初始化五个小按钮相关的点击效果
		initViewType(rootView);

		// The activity list scrolls horizontally and gets its adapter later, when the activity
		// request succeeds.
		recyclerView_horizon = (RecyclerView) rootView.findViewById(R.id.recyclerview_horizon);
		// 设置布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// RecyclerView的布局管理器
		recyclerView_horizon.setLayoutManager(layoutManager);
		// 设置RecyclerView分割线
		recyclerView_horizon.addItemDecoration(new DividerItemDecoration(getActivity(), 0));

		mViewPager = (ViewPager) rootView.findViewById(R.id.rootscrollViewPager);
		mViewPager.setCurrentItem(0);
		// An off-screen limit of 7 keeps all seven tab pages created while the user switches tabs.
		mViewPager.setOffscreenPageLimit(7);
		mViewPager.addOnPageChangeListener(onPagerChangeListner);

		mScrollLayout = (ScrollableLayout) rootView.findViewById(R.id.scrollLayout);
		pagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerSlidingTabStrip);
		// Tabs are built before pull-to-refresh is set up, because checkCanDoRefresh asks
		// mScrollLayout, whose scroll container is set here.
		initFragmentPager(mViewPager, pagerSlidingTabStrip, mScrollLayout);

		setupPullToRefresh(rootView);
	}

	/**
	 * 首页各按钮和binner广告的点击事件
	 */
	private View.OnClickListener fiveTypeOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View clickView) {
			// Clicks that arrive after the fragment has detached are ignored.
			if (getActivity() != null) {

				if (clickView.getId() == R.id.relat_tv_searchnew) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "首页-搜索框");

					ActivitySearch.open(getActivity());

				} else if (clickView.getId() == R.id.newfragmenthome_iv_scanner) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "首页-扫码");

					Intent intent = new Intent();
					intent.setClass(getActivity(), MipcaActivityCapture.class);
					startActivity(intent);

				} else if (clickView.getId() == R.id.newfragmenthome_linea_checktype) {

					startActivity(new Intent(getActivity(), ActivityFindClassifyTwo.class));

				} else if (clickView.getId() == R.id.newfragmenthome_linea_ranking) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "首页-排行榜");

					ActivityRankingList.open(getActivity());

				} else if (clickView.getId() == R.id.newfragmenthome_linea_graptry) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "首页-抢使用");

					ActivityTryOutNew.open(getActivity());

				} else if (clickView.getId() == R.id.newfragmenthome_linea_postgoup) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "首页-涨姿势");
					LearnMakeUpActivity.open(getActivity());

				} else if (clickView.getId() == R.id.newfragmenthome_linea_seelive) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "首页-看直播");
					ActivityWantSeeLive.open(getActivity());

				} else if (clickView.getId() == R.id.imageview_newhome_top) {
					// Scrolls the list of the selected tab (type) to the top; each case casts to
					// that tab's fragment class.
					switch (type) {
					case 0:
						RefreshRecyclerView rt = (RefreshRecyclerView) ((HotPointNewHomeFragment) fragmentList.get(0)).getScrollableView();
						rt.scrollToTop();
						break;
					case 1:
						RefreshRecyclerView rt1 = (RefreshRecyclerView) ((NewBrandEvaluationFragment) fragmentList.get(1)).getScrollableView();
						rt1.scrollToTop();
						break;
					case 2:
						RefreshRecyclerView rt2 = (RefreshRecyclerView) ((BeautyVideoFragment) fragmentList.get(2)).getScrollableView();
						rt2.scrollToTop();
						break;
					case 3:
						RefreshRecyclerView rt3 = (RefreshRecyclerView) ((CosmeticsVideoFragment) fragmentList.get(3)).getScrollableView();
						rt3.scrollToTop();
						break;
					case 4:
						RefreshRecyclerView rt4 = (RefreshRecyclerView) ((GirlFrendPlanFragment) fragmentList.get(4)).getScrollableView();
						rt4.scrollToTop();
						break;
					case 5:
						RefreshRecyclerView rt5 = (RefreshRecyclerView) ((FrendTrendsFragment) fragmentList.get(5)).getScrollableView();
						rt5.scrollToTop();
						break;
					case 6:
						RefreshRecyclerView rt6 = (RefreshRecyclerView) ((EssenceCommentsFragment) fragmentList.get(6)).getScrollableView();
						rt6.scrollToTop();
						break;
					}
				} else if (clickView.getId() == R.id.fragment_newAD_close) {

					// Dismissing the banner hides it, posts event 5656 and passes its adid with
					// HOMEPAGE_TOPBINNER to AD.noShowAgin.
					closeBinnerAD();
					BusProvider.getInstance().post(new FirstItemVisibleEvent(5656));
					AD.noShowAgin(getActivity().getApplicationContext(), mBinnearResult.getAdid(), LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER);

				} else if (clickView.getId() == R.id.fragment_newAD_image) {

					UmengAnalysisUtils.ClickEvent(getActivity(), "首页-binner广告");

					// A banner with a url opens it in a web view; one without a url is closed
					// instead.
					if (mBinnearResult != null && !StringUtils.isEmpty(mBinnearResult.getUrl())) {
						ActivityWebView.openURL(getActivity(), mBinnearResult.getUrl(), null);
						// A non-empty cpcSrc array is passed with net_flag to the hosting
						// ActivityBase.
						if (mBinnearResult.getCpcSrc() != null && mBinnearResult.getCpcSrc().length > 0) {
							((ActivityBase) getActivity()).getStartShowMessage(net_flag, mBinnearResult.getCpcSrc());
						}
					} else {// 没有跳转网址则关闭binner
						closeBinnerAD();
					}

				}
			}
		}
	};

	/**
	 * 10：加载活动数据；11：刷新当前分页
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages are handled on the thread the fragment was created on, since the Handler is
			// built with no looper argument.
			switch (msg.what) {
			case 10:
				doLoadDataforActivity();
				break;
			case 11:
				// Calls refushLodeMore on the tab at index type; indexes outside 0 to 6 do
				// nothing.
				switch (type) {
				case 0:
					Log.d("tttt", "====================");
					((HotPointNewHomeFragment) fragmentList.get(0)).refushLodeMore();
					break;
				case 1:
					((NewBrandEvaluationFragment) fragmentList.get(1)).refushLodeMore();
					break;
				case 2:
					((BeautyVideoFragment) fragmentList.get(2)).refushLodeMore();
					break;
				case 3:
					((CosmeticsVideoFragment) fragmentList.get(3)).refushLodeMore();
					break;
				case 4:
					((GirlFrendPlanFragment) fragmentList.get(4)).refushLodeMore();
					break;
				case 5:
					((FrendTrendsFragment) fragmentList.get(5)).refushLodeMore();
					break;
				case 6:
					((EssenceCommentsFragment) fragmentList.get(6)).refushLodeMore();
					break;
				}
				break;
			}
		}
	};

	private class HeaderViewAdapter extends PagerAdapter {
		List<HomeFocusImg> pager;
		private int imageViewHeight;
		private int imageViewWidth;
		private static final int orange_image_width = 640;
		private static final int orange_iamge_height = 300;

		private static final int orange_image_width_new = 640;
		private static final int orange_iamge_height_new = 512;

		public HeaderViewAdapter(List<HomeFocusImg> arrayList) {
			super();
			pager = arrayList;
			// With a null list no size is computed and getCount returns 0, so instantiateItem is
			// never called.
			if (pager != null) {
				calculateImageSize();
			}
		}

		private void calculateImageSize() {
			imageViewWidth = (AppContext.getInstance().getScreenWidth(getActivity()));
			// Height keeps a 640 to 512 ratio of the screen width; a 1080 pixel screen gives 1080
			// * 512 / 640 = 864.
			imageViewHeight = (imageViewWidth * orange_iamge_height_new) / orange_image_width_new;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return pager == null ? 0 : pager.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int index) {
			// LoopViewPager indexes are converted to the real list position before the item is
			// read.
			final int position = headerPager.toReallyPosition(index);
			final HomeFocusImg img = pager.get(position);
			if (img.getCpcSrc() != null && img.getCpcSrc().length > 0) {
				Log.d("tttt", img.getCpcSrc()[0] + "=====" + position);
			}
			ImageView imageView = new ImageView(getActivity());

			ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
			lp.width = imageViewWidth;
			lp.height = imageViewHeight;
			imageView.setLayoutParams(lp);

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A click opens a page chosen from the image's type and val, then reports cpcSrc to
			// the hosting activity when it is present.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					UmengAnalysisUtils.ClickEvent(getActivity(), "首页-焦点图");
					final String type = img.getType();
					final String val = img.getVal();
					final String is_short = img.getIs_short();
					AppUIHelper.openPageByType(getActivity(), type, val, img.getHpl(), is_short);
					if (img.getCpcSrc() != null && img.getCpcSrc().length > 0) {
						((ActivityBase) getActivity()).getClickShowMessage(net_flag, img.getCpcSrc());
					}
				}
			});
			container.addView(imageView);

			// The nhpl url is preferred; hpl is used only when nhpl is empty. Both are resized to
			// the computed view size.
			if (!StringUtils.isEmpty(img.getNhpl())) {
				Picasso.with(getActivity()).load(img.getNhpl()).noFade().placeholder(R.drawable.category_child_tao_image_default_zh).error(R.drawable.category_child_tao_image_default_zh).centerCrop().resize(imageViewWidth, imageViewHeight).into(imageView);
			} else {
				Picasso.with(getActivity()).load(img.getHpl()).noFade().placeholder(R.drawable.category_child_tao_image_default_zh).error(R.drawable.category_child_tao_image_default_zh).centerCrop().resize(imageViewWidth, imageViewHeight).into(imageView);
			}

			return imageView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	private void setupPullToRefresh(View root) {
		mPtrFrame = (PtrClassicFrameLayout) root.findViewById(R.id.hometest_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pulling starts only when mScrollLayout reports it can, which keeps
				// pull-to-refresh from competing with the inner list scroll.
				return mScrollLayout.canPtr();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Clearing isFirstDownLoad makes the following activity load also refresh the
				// current tab.
				isFirstDownLoad = false;
				doLoadDataFromNetWork();
			}
		});
		mPtrFrame.setResistance(1.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		mPtrFrame.setPullToRefresh(false);
		// The header stays visible while refreshing until refreshComplete is called.
		mPtrFrame.setKeepHeaderWhenRefresh(true);
	}

	/**
	 * Carries the ad and its bitmap, captured at the moment openBigAD was called, for a delayed
	 * showADFragment.
	 */
	private class OpenBigADRunnable implements Runnable {
		AD mAd;
		Bitmap adBmp;

		public OpenBigADRunnable(AD ad, Bitmap adBmp) {
			mAd = ad;
			this.adBmp = adBmp;
		}

		@Override
		public void run() {
			showADFragment(adBmp, mAd);
		}
	}

	private class CloseBigADRunnable implements Runnable {
		@Override
		public void run() {
			closeBigAD();
		}

	}

	/**
	 * 延迟显示大图广告，并定时关闭
	 */
	final void openBigAD(AD ad, Bitmap adBmp) {
		AppDebugLog.logSystemOut("首页fragment 显示下拉广告fragment openBigAD()");
		// Any pending open is cancelled and replaced, so only the latest ad gets shown.
		if (null == mOpenRunnable) {
			mOpenRunnable = new OpenBigADRunnable(ad, adBmp);
		} else {
			mBigADLayout.removeCallbacks(mOpenRunnable);
			mOpenRunnable = new OpenBigADRunnable(ad, adBmp);
		}
		// The ad appears two seconds after this call.
		mBigADLayout.postDelayed(mOpenRunnable, 2000);

		// A close is scheduled seven seconds after the call, about five seconds after the ad
		// appears, unless the ad was already closed.
		if (!isCloseAD) {
			if (null == mCloseRunnable) {
				mCloseRunnable = new CloseBigADRunnable();
			} else {
				mBigADLayout.removeCallbacks(mCloseRunnable);
				mCloseRunnable = new CloseBigADRunnable();
			}
			mBigADLayout.postDelayed(mCloseRunnable, 7 * 1000);
		}
	}

	/**
	 * 移除大图广告的Fragment
	 */
	private void removeADFragment() {

		// 先固定广告容器当前的高度
		mBigADLayout.getLayoutParams().height = mBigADLayout.getHeight();
		FragmentManager fm = getChildFragmentManager();
		Fragment_AD frag = (Fragment_AD) fm.findFragmentByTag(Fragment_AD.class.getName());
		if (null != frag) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_right_top_out, R.anim.slide_top_out);
			ft.remove(frag);
			ft.commitAllowingStateLoss();
			// executePendingTransactions applies the removal right away; commitAllowingStateLoss
			// lets it go through even after the state has been saved.
			fm.executePendingTransactions();
		}
	}

	/**
	 * 显示大图广告的Fragment
	 * 
	 * @param adBmp
	 * @param ad
	 */
	final void showADFragment(Bitmap adBmp, AD ad) {
		Fragment_AD frag = getADFragment(ad);
		// The ad is added only once; if it is already showing, this call does nothing.
		if (!frag.isAdded()) {
			AppDebugLog.logSystemOut("首页fragment 显示下拉广告fragment");
			// The bitmap is set before the add transaction, so the fragment has it when it creates
			// its view.
			frag.setBitmap(adBmp);
			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.slide_right_top_out, R.anim.slide_top_out);
			ft.add(R.id.fragment_hometest_adFlipper, frag, Fragment_AD.class.getName());
			ft.commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
	}

	Bitmap adBmp;

	private class ChangeTopPagerPositionRunnable implements Runnable {
		@Override
		public void run() {
			if (headerPager != null) {
				int pos = headerPager.getCurrentItem();
				// Advances one page with animation; onPageSelected then updates the indicator.
				headerPager.setCurrentItem(pos + 1, true);
			}
		}
	}

	/**
	 * 焦点图自动轮播线程
	 */
	private class XunHuanThread extends Thread {
		public boolean isRun = true;

		@Override
		public void run() {
			// Background priority for the loop thread, which only sleeps and posts work to the UI
			// thread.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			try {
				while (isRun) {
					// Waits five seconds between page advances.
					sleep(5 * 1000);
					synchronized (mPauseWorkLock) {
						// While paused, the thread blocks here until startXunHuan calls notifyAll.
						if (!isScrollViewPager) {
							mPauseWorkLock.wait();
						}
						if (headerPager != null) {
							// The page change is posted to rootView so it runs on the UI thread.
							mTopLoopTask = new ChangeTopPagerPositionRunnable();
							rootView.post(mTopLoopTask);
						}
					}
				}
			} catch (InterruptedException e) {
				// An interrupt from destroyThread during sleep or wait lands here and ends the
				// loop.
				e.printStackTrace();
			}
		}
	}

	private void destroyThread() {
		// isRun is cleared and the thread interrupted, so it exits whether it is sleeping, waiting
		// or between cycles.
		if (null != xhThread) {
			if (mTopLoopTask != null)
				rootView.removeCallbacks(mTopLoopTask);
			xhThread.isRun = false;
			xhThread.interrupt();
		}
	}

	/**
	 * 检查是否暂停
	 * 
	 * @return
	 */
	public boolean xuanHuanPared() {
		// Returns true when auto-scroll is paused; the touch handler uses it to avoid pausing or
		// restarting twice.
		return !isScrollViewPager;
	}

	/**
	 * 启动环线程
	 */
	private void initXunHuanThread() {
		// The thread is created once per view. Later focus-image refreshes reuse it and only
		// swap the adapter.
		if (null == xhThread || !xhThread.isRun) {
			// A new thread is started only when there is none or the previous one was told to
			// stop.
			xhThread = new XunHuanThread();
			xhThread.start();
		}
	}

	private void doBigAD() {
		AppDebugLog.logSystemOut("首页fragmentNew 显示下拉广告开始网络请求");
		String url = APIHelper.getADParams("2");
		NetRequest.NetRequestCallback callback = new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				AppDebugLog.logSystemOut("首页fragmentNew 显示下拉广告  完成网络请求");
				// A response that arrives after the fragment has detached is dropped.
				if (getActivity() == null) {
					return;
				}
				mBigADResult = (AD) result;
				AppDebugLog.logSystemOut("首页fragmentNew 显示下拉广告 网络请求成功");
				// The ad is shown only when ee equals "1", isShow is true and an image url exists.
				if ("1".equals(mBigADResult.getEe())) {
					if (mBigADResult.isShow()) {
						if (StringUtils.isEmpty(mBigADResult.getImgUrl())) {
							AppDebugLog.logSystemOut("没有首页下拉大图广告的图片");
						} else {
							// The image is fetched on a new thread because Picasso's get() blocks.
							new Thread() {
								public void run() {
									AppDebugLog.logSystemOut("开始加载首页下拉大图广告的图片");
									if (getActivity() != null) {
										Bitmap akaka = null;
										try {
											akaka = Picasso.with(getActivity()).load(mBigADResult.getImgUrl()).get();
										} catch (IOException e) {
											e.printStackTrace();
										}
										// openBigAD runs even when the download failed, and then
										// receives a null bitmap; its delayed posts hand the work
										// to the UI thread.
										openBigAD(mBigADResult, akaka);

									}
								};
							}.start();
						}
					}
				} else {
					AppDebugLog.logSystemOut("首页下拉广告加载失败");
				}
			}

			@Override
			public void onFailed(NetFailedResult failedResult) {

			}
		};
		// Big-ad request uses ad type "2" and parse type HOMEPAGE_TOPBIG; failures are ignored.
		AD_Parse p = new AD_Parse(LOCAL_AD_TYPE.HOMEPAGE_TOPBIG);
		AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v151/", url, net_flag, p);
		request.setCallBack(callback);
		request.doRequest();
	}

	private void doBinnerAD() {

		String url = APIHelper.getADParams("1");
		AD_Parse p = new AD_Parse(LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER);
		NetRequest.NetRequestCallback callback = new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult result) {
				if (getActivity() == null) {
					return;
				}
				mBinnearResult = (AD) result;
				// Event 8080 is posted when an enabled banner has no image; 8090 is posted, and
				// the banner shown, when it has one.
				if ("1".equals(mBinnearResult.getEe())) {
					if (mBinnearResult.isShow()) {
						if (StringUtils.isEmpty(mBinnearResult.getImgUrl())) {
							BusProvider.getInstance().post(new FirstItemVisibleEvent(8080));
						} else {
							BusProvider.getInstance().post(new FirstItemVisibleEvent(8090));
							showBinnerAD();

							Picasso.with(getActivity()).load(mBinnearResult.getImgUrl()).resize(binner_width, binner_height).centerInside().into(mADImage);
						}
						// A non-empty cpmSrc is reported through the hosting ActivityBase even
						// when there is no image.
						if (mBinnearResult.getCpmSrc() != null && mBinnearResult.getCpmSrc().length > 0) {
							((ActivityBase) getActivity()).getStartShowMessage(net_flag, mBinnearResult.getCpmSrc());
						}
					}
				}
			}

			@Override
			public void onFailed(NetFailedResult failedResult) {

			}
		};
		AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v151/", url, net_flag, p);
		request.setCallBack(callback);
		request.doRequest();
	}

	final void showBinnerAD() {
		relat_ADbinner.setVisibility(View.VISIBLE);
		mADImage.setVisibility(View.VISIBLE);
		mADClose.setVisibility(View.VISIBLE);
	}

	/**
	 * 检查是否存在fragment
	 * 
	 * @return
	 */
	private boolean isADFragment() {
		// True only when a fragment exists under the class-name tag and is currently added.
		Fragment_AD frag = (Fragment_AD) getChildFragmentManager().findFragmentByTag(Fragment_AD.class.getName());
		if (null != frag && frag.isAdded()) {
			return true;
		}
		return false;
	}

	@Subscribe
	public void closeBigAd(Fragment_AD.Fragment_AD_Event event) {
		// Only a manual close is handled here; auto-close events are ignored because the timed
		// CloseBigADRunnable already closes the ad.
		if (!event.isAutoClose) {// 用户手动关闭时，记录该广告不再显示
			closeBigAD();
			AD.noShowAgin(getActivity().getApplicationContext(), event.ADS_ID, LOCAL_AD_TYPE.HOMEPAGE_TOPBIG);
		}
	}

	/**
	 * 创建fragment并传入参数
	 * 
	 * @param isShowBigAD
	 * @return
	 */
	public static FragmentHomeNew newInstance(boolean isShowBigAD, boolean isFirstForE) {
		// Both flags go into the arguments bundle; onCreate reads only "is".
		FragmentHomeNew fragmentHomeNew = new FragmentHomeNew();
		Bundle args = new Bundle();
		args.putBoolean("is", isShowBigAD);
		args.putBoolean("isFirst", isFirstForE);
		fragmentHomeNew.setArguments(args);
		return fragmentHomeNew;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tags include hashCode so two instances never cancel each other's requests.
		net_flag = getClass().getName() + hashCode();
		net_flag_activity = getClass().getName() + hashCode() + "activity";
		isShowBigAD = getArguments().getBoolean("is");
	}

	/**
	 * 分页切换的监听
	 */
	private ViewPager.OnPageChangeListener onPagerChangeListner = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The tab index is stored first, so back-to-top and message 11 act on the newly
			// selected tab.
			type = arg0;
			// Tab 5 sends a logged-out user to the login screen; a logged-in user causes event
			// 54321 to be posted.
			if (arg0 == 5) {
				if (!AppContext.getInstance().isLogin()) {
					ActivityLogin.open(getActivity());
				} else {
					BusProvider.getInstance().post(new FirstItemVisibleEvent(54321));
				}
			}
		}
	};

	/**
	 * fragment的初始化，根据是否用大图广告来决定是否请求大图广告
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; the container attaches it.
		rootView = inflater.inflate(R.layout.fragment_new_home_content_vertical, container, false);
		// The banner views must be found before closeBinnerAD hides them; the banner stays hidden
		// until its request succeeds.
		addBinnerADheader(rootView);
		closeBinnerAD();
		initView(rootView);
		// mBigADLayout is assigned before doBigAD, because openBigAD and removeADFragment post to
		// it and resize it.
		mBigADLayout = (FrameLayout) rootView.findViewById(R.id.fragment_hometest_adFlipper);

		if (isShowBigAD) {
			doBigAD();
		}
		// The banner is requested on every view creation, whatever the big-ad flag.
		doBinnerAD();// binner广告
		return rootView;
	}

	/**
	 * 初始化各个分页的fragment
	 *
	 * @param mPager viewpager容器
	 * @param indicator 导航条
	 */
	public void initFragmentPager(ViewPager mPager, PagerSlidingTabStrip indicator, final ScrollableLayout mScrollLayout) {

		// Seven tabs in a fixed order; the indexes here are the ones used by type, message 11 and
		// the back-to-top switch.
		fragmentList = new ArrayList<ScrollAbleFragment>();
		ScrollAbleFragment fragmentOne = HotPointNewHomeFragment.newInstance("今日推荐");
		ScrollAbleFragment fragmentTwo = NewBrandEvaluationFragment.newInstance("新品评测");
		ScrollAbleFragment fragmentThree = BeautyVideoFragment.newInstance("美妆视频");
		ScrollAbleFragment fragmentFour = CosmeticsVideoFragment.newInstance("彩妆教程");
		ScrollAbleFragment fragmentFive = GirlFrendPlanFragment.newInstance("闺蜜策划");
		ScrollAbleFragment fragmentSix = FrendTrendsFragment.newInstance("好友动态");
		ScrollAbleFragment fragmentSeven = EssenceCommentsFragment.newInstance("精华点评");
		fragmentList.add(fragmentOne);
		fragmentList.add(fragmentTwo);
		fragmentList.add(fragmentThree);
		fragmentList.add(fragmentFour);
		fragmentList.add(fragmentFive);
		fragmentList.add(fragmentSix);
		fragmentList.add(fragmentSeven);
		// After a recreation the pager shows the fragments the child manager restored under its
		// tags, so those are kept instead of new ones it would never attach.
		for (int i = 0; i < fragmentList.size(); i++) {
			ScrollAbleFragment restored = (ScrollAbleFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + mPager.getId() + ":" + i);
			if (restored != null)
				fragmentList.set(i, restored);
		}

		// Titles are listed in the same order as fragmentList, which the adapter pairs by index.
		List<String> titles = new ArrayList<>();
		titles.add("今日推荐");
		titles.add("新品评测");
		titles.add("美妆视频");
		titles.add("彩妆教程");
		titles.add("闺蜜策划");
		titles.add("好友动态");
		titles.add("精华点评");

		MyFragmentPagerAdapter homeViewPadapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titles);

		mPager.setAdapter(homeViewPadapter);
		// ScrollableLayout starts with the first tab as its scroll container, matching
		// setCurrentItem(0).
		mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));

		indicator.setViewPager(mPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				Log.e("onPageSelected", "page:" + position);
				// On each tab change ScrollableLayout switches to that tab's fragment as its
				// scroll container.
				mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mPager.setCurrentItem(0);
	}

}
