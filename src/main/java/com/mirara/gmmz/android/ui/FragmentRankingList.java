/*
 * Shows a one-page ranking list, fetched through the base class's refresh machinery, under two
 * header rows: a pair of clickable square images and a title text. onActivityCreated starts the
 * first load, and the result flows through updateListViewData into setListViewData. That method
 * stores the head list, loads the two header images with Picasso and installs a new list adapter.
 * A header carousel can also auto-advance: a background XunHuanThread waits on mPauseWorkLock
 * while isScrollViewPager is false, and otherwise posts page-advance tasks to the list view's UI
 * queue. Touches on the carousel pause that loop and resume it a second later. Pending requests
 * are cancelled when the view is destroyed, and bus registration follows resume and pause.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.VolleyUtils;
import com.fendanor.widget.LoopViewPager;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.HeaderForRankingAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.RankingInfo;
import com.mirara.gmmz.android.bean.newhome.RankResultInfoTaa;
import com.mirara.gmmz.android.bean.newhome.RankResultInfo_list;
import com.mirara.gmmz.android.bean.newhome.RankResultInfo_pars;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.FlowImageIndicator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragmentRankingList extends AbsFragmentListViewRefreshAndLoadmore {
	private ListView mListView;
	private String special_url;
	private View rootView;
	List<RankingInfo> listData = new ArrayList<RankingInfo>();
	private HeaderForRankingAdapter ranKingAdapter;
	private LinearLayout liner_contain_rank;
	private ImageView iv_one_header_rank;
	private ImageView iv_two_header_rank;
	private TextView  tv_title;
	private HeaderViewAdapter headerAdapter;
	LoopViewPager headerPager;
	/**
	 * Monitor shared by startXunHuan and the loop thread: the thread waits on it while
	 * isScrollViewPager is false, and startXunHuan sets the flag and calls notifyAll under it to
	 * wake that wait.
	 */
	final Object mPauseWorkLock = new Object();
	/**
	 * True while the header carousel may auto-advance; xuanHuanPared reports its inverse.
	 */
	boolean isScrollViewPager = false;
	private XunHuanThread  xhThread;
	private LayoutInflater inflater;
	/**
	 * Set from the loaded result in setListViewData and null until the first load arrives, which
	 * the click handlers check before indexing.
	 */
	List<RankResultInfoTaa> headPagerInfo;
	/**
	 * Latest advance task posted to the list view, kept so destroyThread can remove it from the
	 * queue.
	 */
	Runnable mTopLoopTask;
	private int ImagerAllWidth;
	private int ImagerAllHeight;
	private int ImageViewWidth;
	private int ImagerViewHeight;
	FlowImageIndicator pagerIndicator;// 底部点标识
	private String net_flag;

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new RankResultInfo_pars();
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.api.example/common/mapi/v250/?";
	}

	@Override
	protected String getFirstPostData(int currentPage) {
		return APIHelper.getRankInfoNew();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kicks off the first request once the activity exists; its parsed result reaches
		// updateListViewData.
		super.startLoadFirstData(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Class name plus instance hash gives each fragment instance its own tag, which
		// onDestroyView passes to cancelRequest.
		net_flag = getClass().getName() + hashCode();
		// Header image sizes must be known before onCreateView, because createHorizonHeaderView
		// copies them into the layout params.
		initImagerSize();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = super.onCreateView(inflater, vg, savedInstanceState);
		mListView = getListView();
		View headerView_liner = createHorizonHeaderView(inflater);
		// Headers are added here, before setListViewData calls setAdapter, and in this order: the
		// two-image row sits above the title text.
		mListView.addHeaderView(headerView_liner);
		View headerView_title = creatTextBelowPagerHeaderView(inflater);
		mListView.addHeaderView(headerView_title);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the register call in onResume, so bus events reach the fragment only between
		// resume and pause.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}
	
	private View.OnClickListener OnClickHeaderRank=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// headPagerInfo is only set once the data has loaded
			if (getActivity()!=null && headPagerInfo!=null && headPagerInfo.size()>=2) {
				// The size check makes indexes 0 and 1 valid; a tapped image opens its URL only
				// when its entry has a picture.
				if (v.getId()==R.id.mRankOne) {
					if (headPagerInfo.get(0).getPicture()!=null) {
						ActivityWebView.openRankURL(getActivity(), headPagerInfo.get(0).getUrl(), headPagerInfo.get(0).getPicture());
					}
				} else if(v.getId()==R.id.mRankTwo){
					if (headPagerInfo.get(1).getPicture()!=null) {
						ActivityWebView.openRankURL(getActivity(), headPagerInfo.get(1).getUrl(), headPagerInfo.get(1).getPicture());
					}
				}
			}
			
		}
	};

	/**
	 * 创建 文字描述的HeaderView
	 * @param inflater
	 * @return
	 */
	private View creatTextBelowPagerHeaderView(LayoutInflater inflater){
	View view = inflater.inflate(R.layout.new_rank_header_tv, mListView, false);
	tv_title = (TextView) view.findViewById(R.id.rank_pagertitle);
	return view;
}
	/**
	 * 创建中间一行两个的HeaderView  2张图片
	 * @param inflater
	 * @return
	 */
	private View createHorizonHeaderView(LayoutInflater inflater){
		View view = inflater.inflate(R.layout.new_rank_header_two_pics, mListView, false);
		liner_contain_rank = (LinearLayout) view.findViewById(R.id.liner_contain_rank);
		iv_one_header_rank = (ImageView)view.findViewById(R.id.mRankOne);
		iv_two_header_rank = (ImageView)view.findViewById(R.id.mRankTwo);
		// The row spans the screen minus both side margins, and each image's height equals the
		// half-row width from initImagerSize, so both images are square.
		liner_contain_rank.getLayoutParams().width = ImagerAllWidth;
		iv_one_header_rank.getLayoutParams().height = ImagerViewHeight;
		iv_two_header_rank.getLayoutParams().height =ImagerViewHeight;
		iv_one_header_rank.setOnClickListener(OnClickHeaderRank);
		iv_two_header_rank.setOnClickListener(OnClickHeaderRank);
		return view;
		
	} 
	/* 创建头部轮转栏及指示器<br> */
	private View createPagerHeaderView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.new_rank_header_pager, mListView, false);
		headerPager = (LoopViewPager) view.findViewById(R.id.rank_headPager);
		int width = AppContext.getInstance().getScreenWidth(getActivity());
		// Keeps the 640:300 image ratio; multiplying before dividing keeps precision, e.g. width
		// 1080 gives 324000 / 640 = 506.
		int height =300*width/640;
		headerPager.getLayoutParams().height=  height;
		pagerIndicator = (FlowImageIndicator) view.findViewById(R.id.rank_pagerIndicator);
		headerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// The indicator gets the index converted by toReallyPosition, the same conversion
				// instantiateItem uses to pick a data entry.
				pagerIndicator.setSeletion(headerPager.toReallyPosition(arg0));
			}

		});
		headerPager.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Touching pauses auto-advance; releasing resumes it one second later, but only if
				// it is still paused at that moment.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (false == xuanHuanPared()) {
						parseXunHuan();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (false == xuanHuanPared()) {
						parseXunHuan();
					}
					break;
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
				default:
					break;
				}
				// Returning false leaves the touch unconsumed, so the pager still handles the
				// swipe itself.
				return false;
			}
		});
		return view;
	}


	/**
	 * 对 幻灯片的循环 暂停<br>
	 */
	public void parseXunHuan() {
		// Written without taking mPauseWorkLock; the loop thread sees the change when it next
		// checks the flag after its sleep.
		isScrollViewPager = false;
		Log.d("Fragmentranknew", "暂停循环线程");
	}

	/**
	 * 对 幻灯的循环 开启<br>
	 */
	public void startXunHuan() {
		Log.d("Fragmentranknew", "调用开始环线程");
		synchronized (mPauseWorkLock) {
			isScrollViewPager = true;
			mPauseWorkLock.notifyAll();
			Log.d("Fragmentranknew", "开始环线程");
		}
	}

	@Override
	protected void updateListViewData(NetResult baseMode) {
		setListViewData(baseMode);
	}

	@Override
	protected void addListViewData(NetResult baseMode) {
	}

	@Override
	protected boolean isMoreData() {
		return false;
	}

	/**
	 * 给 listView 设置Adapter<br>
	 */
	@Override
	protected void setListViewData(NetResult baseMode) {
		// The cast requires the parser from getFirstJSONObjectResultBeanFactory to have produced a
		// RankResultInfo_list.
		RankResultInfo_list lis=(RankResultInfo_list) baseMode;
		special_url=lis.getSpecial_url();
		headPagerInfo = lis.getHeadList();
		setDataForNewHeaderPic(headPagerInfo);
		// A new adapter is built on every refresh, replacing the previous rows wholesale.
		ranKingAdapter=new HeaderForRankingAdapter(mContext, lis.getMainList(), special_url);
		mListView.setAdapter(ranKingAdapter);
	}

	/**
	 * 头部轮转图的 Adapter
	 */
	static class HeaderViewAdapter extends PagerAdapter {
		private static final int orange_image_width = 640;
		private static final int orange_iamge_height = 300;
		List<RankResultInfoTaa> pager;
		private int imageViewWidth, imageViewHeight;
		final FragmentRankingList fragment;

		public HeaderViewAdapter(FragmentRankingList fragmentranknew, List pager) {
			super();
			this.fragment = fragmentranknew;
			this.pager = pager;
			if (pager != null) {
				calculateImageSize();
			}
		}

		private void calculateImageSize() {
			imageViewWidth = AppContext.getInstance().getScreenWidth(fragment.getActivity());
			// Uses the same 640:300 ratio as the pager height in createPagerHeaderView, so each
			// image fills its page.
			imageViewHeight = orange_iamge_height * imageViewWidth / orange_image_width;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// With no data the pager shows no pages, and no image size was computed.
			return pager == null ? 0 : pager.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps the pager's position to an index into pager before reading the entry.
			position = fragment.headerPager.toReallyPosition(position);
			final RankResultInfoTaa pagerInfo = pager.get(position);
			ImageView img = new ImageView(fragment.getActivity());
			ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
			lp.width = imageViewWidth;
			lp.height = imageViewHeight;
			img.setLayoutParams(lp);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengAnalysisUtils.ClickEvent(fragment.getActivity(), "排行榜-焦点图");
					if (pagerInfo.getUrl()!=null) {
						ActivityWebView.openRankURL(fragment.getActivity(), pagerInfo.getUrl(), pagerInfo.getPicture());
					}
				}
			});
			container.addView(img);
			// Resizing to the computed page size lets Picasso decode at display size; the same
			// placeholder drawable also shows on error.
			Picasso.with(fragment.getActivity()).load(pagerInfo.getPicture()).noFade().placeholder(R.drawable.image_replace_loading).error(R.drawable.image_replace_loading).centerCrop().resize(imageViewWidth, imageViewHeight).into(img);
			return img;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return arg0 == arg1;
		}
	}
	/**
	 * 使用picasso 加载头部图片
	 * @param pager
	 */
	private void setDataForNewHeaderPic(List<RankResultInfoTaa> pager){
		// Only a head list of exactly two entries fills the two header images; any other size
		// leaves them showing what they showed before.
		if(pager.size()==2){
			Picasso.with(getActivity()).load(pager.get(0).getPicture()).resize(ImageViewWidth, ImagerViewHeight).centerCrop().placeholder(R.drawable.image_replace_loading).error(R.drawable.image_replace_loading).into(iv_one_header_rank);
			Picasso.with(getActivity()).load(pager.get(1).getPicture()).resize(ImageViewWidth, ImagerViewHeight).centerCrop().placeholder(R.drawable.image_replace_loading).error(R.drawable.image_replace_loading).into(iv_two_header_rank);
		}
	}

	/**
	 * 确认 是否暂停循环状态<br>
	 * 
	 * @return true 是 false 否
	 */
	public boolean xuanHuanPared() {
		// Returns true when the carousel is paused, i.e. when isScrollViewPager is false.
		if (isScrollViewPager) {
			return false;
		} else {
			return true;
		}
	}


	public static FragmentRankingList newInstance() {
		FragmentRankingList f = new FragmentRankingList();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	/**
	 * 开启 允许循环的线程<br>
	 */
	private void initXunHuanThread() {
		// At most one loop thread is started per fragment; later calls leave the running one in
		// place.
		if (xhThread == null) {
			xhThread = new XunHuanThread(this);
			xhThread.start();
		}
	}

	/**
	 * 销毁已存在的线程
	 */
	private void destroyThread() {
		if (xhThread != null) {
			if (mTopLoopTask != null) {
				// Removing the pending task first keeps a queued advance from running after the
				// thread is told to stop.
				getListView().removeCallbacks(mTopLoopTask);
			}
			// Clearing isRun ends the loop at its next check, while interrupt breaks a sleep or
			// wait at once through InterruptedException.
			xhThread.isRun = false;
			xhThread.interrupt();
		}
	}

	static class XunHuanThread extends Thread {
		public boolean isRun = true;
		final FragmentRankingList fragment;

		XunHuanThread(FragmentRankingList fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			try {
				while (isRun) {
					// Every cycle sleeps five seconds before anything else, so the carousel
					// advances at most once per five seconds.
					sleep(5000);
					synchronized (fragment.mPauseWorkLock) {
						if (!fragment.isScrollViewPager) {
							// After startXunHuan's notifyAll wakes this wait, the thread goes
							// straight on to post an advance.
							fragment.mPauseWorkLock.wait();

						}
						if (fragment.headerPager != null) {
							fragment.mTopLoopTask = new ChangeTopPagerPositionRunnable(fragment);
							// Posting to the list view makes setCurrentItem run on the UI thread
							// rather than on this background thread.
							fragment.getListView().post(fragment.mTopLoopTask);
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 控制 顶部广告图片 的循环<br>
	 */
	static class ChangeTopPagerPositionRunnable implements Runnable {
		final FragmentRankingList fragment;

		ChangeTopPagerPositionRunnable(FragmentRankingList fragmentranknew) {
			this.fragment = fragmentranknew;
		}

		@Override
		public void run() {

			if (fragment.headerPager != null) {
				// Moves one page forward with smooth scrolling.
				fragment.headerPager.setCurrentItem(fragment.headerPager.getCurrentItem() + 1, true);
			}
		}
	}

	/**
	 * 根据图片大小设置展示大小
	 */
	private void initImagerSize() {
		int screenWidth = AppContext.getInstance().getScreenWidth(getActivity());
		int leftMargin = CommonUtil.dip2px(getActivity(), 14);// 两边各留14dp
		int rightMargin = CommonUtil.dip2px(getActivity(), 5);// 图片之间各留5dp
		// Example: with a 1080px screen where 14dp and 5dp convert to 42px and 15px, the row is
		// 1080 - 84 = 996px wide, and each image is (996 - 30) / 2 = 483px wide and, being square,
		// 483px high.
		ImagerAllWidth = screenWidth - leftMargin - leftMargin;
		ImagerAllHeight = ImagerAllWidth*336/750;
		int remainSpeace = rightMargin + rightMargin;// 中间有10dp
		ImageViewWidth = (ImagerAllWidth - remainSpeace) / 2;
		this.ImagerViewHeight = ImageViewWidth;
	}

}
