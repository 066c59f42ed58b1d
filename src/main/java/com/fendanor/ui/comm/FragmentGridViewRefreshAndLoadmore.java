/*
 * Base fragment for a paged grid that supports pull-to-refresh and loading more when the user
 * scrolls to the bottom; subclasses supply the URLs, post bodies, result factories and the code
 * that fills the adapter. A first load, a pull refresh or a load-more each sets mCurrentOption and
 * then calls loadDatas. loadDatas picks a cache-first, save-cache or no-cache request adapter and
 * sends every reply to the shared mCallBack. The callback dispatches on mCurrentOption to
 * setListViewData, updateListViewData or addListViewData, updates the footer and the refresh
 * header, and clears mCurrentOption. onCreateView must run before any load, because it creates the
 * grid, the footer and the scroll listener that the loading methods use.
 */
package com.fendanor.ui.comm;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.fendanor.net.CommFailedResult;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResult.ResultType;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.AppException;
import com.fendanor.utils.OSVersionUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.utils.VolleyErrorHelper;
import com.fendanor.volleybox.AppRequestDataFirstCacheAdapter;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.AppRequestDataSaveCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.lib.xlistview.XGridView;
import com.mirara.gmmz.android.lib.xlistview.XGridView.IXListViewListener;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.view.GridViewWithHeaderAndFooter;
import com.squareup.picasso.Picasso;

/**
 * Implements the click listener for the scroll-to-top button and the item click listener
 * registered on the grid.
 */
public abstract class FragmentGridViewRefreshAndLoadmore extends FragmentBase
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 本地版本更新回调 */
	public interface OnUpdateLocalVersion {
		/**
		 * Called when a first-load result fails checkResultLegitimacy, just before the load is
		 * retried; the returned string is ignored.
		 */
		String onUpdate();
	}

	/** 用户选项 */
	enum Options {
		/**
		 * Values held in mCurrentOption while a request is in flight; null means no operation is
		 * pending.
		 */
		FIRSTLOAD, REFRESH, LOADMORE
	}

	/**
	 * The tag is built from this instance's identity hash code, so each instance has its own.
	 * Cancelling by TAG therefore affects only this instance's requests.
	 */
	public final String TAG = "" + System.identityHashCode(this);

	/** 默认从第一页开始加载 */
	private int mPage = 1;

	/** 默认每页加载一页 */
	private static final int PAGE_NUMBERS = 1;

	/**
	 * Created in onCreateView; several public methods return early while it is still null.
	 */
	XGridView mRefreshListView;
	protected View mLoadmoreFootView;
	private View mScrollTopTop;

	/**
	 * -1 means no rejected result yet; set to 0 when a CATCH-type first-load result fails the
	 * legitimacy check, which makes the retry use the save-cache adapter in loadDatas. Every new
	 * start, refresh and load-more resets it to -1.
	 */
	int mLocalDataLegitimacy = -1;
	/**
	 * Set by startLoadFirstData and kept for internal retries, so a retry shows the loading
	 * animation only if the original call asked for it.
	 */
	private boolean mIsShowLoading = true;
	/**
	 * Delay in milliseconds before autoRefreshListView runs after a CATCH-type first load.
	 */
	long mHowLongStartAutoRefresh = 1000L;
	private boolean mEnableRefresh = true;
	/**
	 * Read in onCreateView to decide whether the footer and scroll listener are installed, and
	 * again on each scroll-state change; showFooter and dismissFooter toggle it.
	 */
	boolean mEnableLoadMore = true;

	/**
	 * Enables the cache adapters for first loads and turns a repeated first load into autoRefresh
	 * when the grid already has items.
	 */
	private boolean mEnableAutoRefresh = false;
	
	/**
	 * Set only by internalDismissFooter, and cleared when a successful first load or refresh shows
	 * the footer again.
	 */
	boolean mInternalDismissFooter = false;
	
	/** 用于保存用户当前的选项，是首次加载，还是刷新或者加载更多，主要用于适配器转换的时候对应NetJsonbeanFactory */
	Options mCurrentOption = null;

	/** 用于记录请求递归的次数 */
	int mRecursionCounts = 0;
	/** 定义递归的最大次数 */
	private static final int Recursion_MAX = 4;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * mPage is the last page loaded. With the default step of 1, a load-more asks for page 2, and
	 * on success mPage becomes 2. A failed load-more leaves mPage unchanged, so the same page is
	 * asked for again.
	 */
	final void setNextPageNumber() {
		mPage = mPage + getPageNumbers();
	}

	/**
	 * Called after a successful refresh, so the next load-more again asks for page 1 +
	 * getPageNumbers().
	 */
	final void resetPageNumber() {
		mPage = 1;
	}

	final void resetLocalDataLegitimacy() {
		mLocalDataLegitimacy = -1;
	}

	/**
	 * Returns the XGridView typed as its header/footer grid; it is null before onCreateView.
	 */
	public GridViewWithHeaderAndFooter getListView() {
		return mRefreshListView;
	}

	AbsListView.OnScrollListener mScrollListener;

	/**
	 * The listener is forwarded from the grid's scroll listener, which is installed only when load
	 * more was enabled at onCreateView.
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mRefreshListView != null) {
			// Drops a pending delayed autoRefresh so it cannot fire against a destroyed view.
			mRefreshListView.removeCallbacks(autoRefreshListView);
		}

		// Cancels any in-flight request of this instance. The callbacks also check isAdded, in
		// case a reply still arrives.
		VolleyUtils.getInstance().cancelRequest(TAG);

		Object imageLoadTag = getImageLoadTag();
		if (imageLoadTag != null && getActivity() != null) {
			Picasso.with(getActivity()).cancelTag(imageLoadTag);
		}

	}

	/**
	 * ListView Item单击事件，默认不做任何操作，子类可以重写
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

		// 返回的position是HeaderView+Item+FooterView中的items的索引

	}

	/**
	 * ListView滑动时的回调，默认不做任何操作，子类可以重写
	 */
	protected void onListViewScroll(int firstVisibleItem,
                                    int visibleItemCount, int totalItemCount) {

	}

	/**
	 * ListView滑动状态改变时的回调，默认不做任何操作，子类可以重写
	 */
	protected void onListViewScrollStateChanged(AbsListView view,
			int scrollState) {

	}

	/**
	 * True when position minus the header count lies in [0, adapter count). With 1 header and 5
	 * items, positions 1 to 5 are true, and 0 and 6 are false.
	 */
	protected boolean isPositionBetweenHeaderViewAndFooterView(int position) {
		if (position - getListView().getHeaderViewCount() < getListView()
				.getAdapter().getCount()
				&& position - getListView().getHeaderViewCount() >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 取消当前请求，刷新中时恢复刷新控件到最初状态
	 */
	public void resetRefreshState() {
		if (mRefreshListView == null) {
			return;
		}
		if (!isAdded()) {
			return;
		}

		// Cancels the request but leaves mCurrentOption unchanged; only a refresh in progress has
		// its header stopped.
		VolleyUtils.getInstance().cancelRequest(TAG);

		if (mCurrentOption == Options.REFRESH) {
			mRefreshListView.stopRefresh();
		}
	}

	/**
	 * 取消当前请求，加载更多中时恢复底部加载更多控件的显示状态
	 */
	public void resetLoadMoreState() {
		if (mRefreshListView == null) {
			return;
		}

		if (!isAdded()) {
			return;
		}

		VolleyUtils.getInstance().cancelRequest(TAG);

		if (mLoadmoreFootView == null) {
			return;
		}
		
		// Restores the footer to match isMoreData only when a load-more was in progress; other
		// options leave the footer alone.
		if (mCurrentOption == Options.LOADMORE) {
			if (!isMoreData()) {
				showNoMoreDataFooterView(mLoadmoreFootView);
			} else {
				showNormalLoadMoreFooterView(mLoadmoreFootView);
			}
		}
	}

	/********************** 抽象方法 *******************************************/

	protected abstract void addListViewData(NetResult jsonbean);

	/**
	 * Used for first loads; refresh and load-more fall back to it unless overridden.
	 */
	protected abstract NetResultFactory getFirstJSONObjectResultBeanFactory();

	/**
	 * Receives getFirstPage() for first loads and getLoadMorePage() through getLoadMorePostData.
	 */
	protected abstract String getFirstPostData(int page);

	/********************************************************************************
	 * 注意，以下子类需要重写的由于存在Volley请求缓存机制，请每次返回新的uri和postdata字符串
	 ********************************************************************************/
	protected abstract String getFirstURL();

	/**
	 * Consulted after first loads and load-mores to pick the footer state, and before starting a
	 * load-more.
	 */
	protected abstract boolean isMoreData();

	protected NetResultFactory getRefreshJSONObjectResultBeanFactory() {
		return getFirstJSONObjectResultBeanFactory();
	}

	protected NetResultFactory getLoadMoreJSONObjectResultBeanFactory() {
		return getFirstJSONObjectResultBeanFactory();
	}

	/**
	 * Receives only first-load results that passed checkResultLegitimacy.
	 */
	protected abstract void setListViewData(NetResult jsonbean);

	/**
	 * Receives refresh results, which are not checked for legitimacy.
	 */
	protected abstract void updateListViewData(NetResult jsonbean);

	/********************************************************************************
	 * 注意以下的方法非抽象方法，如果子类希望重写，可以根据自定义需求来进行重写
	 ********************************************************************************/

	/** 返回第一页的页码 */
	public int getFirstPage() {
		return 1;
	}

	/** 返回加载更多的页码 */
	public int getLoadMorePage() {
		// With mPage 3 and a step of 1 this returns 4; mPage itself changes only in
		// setNextPageNumber.
		return mPage + getPageNumbers();
	}

	/** 刷新数据的URL */
	protected String getRereshURL() {
		return getFirstURL();
	}

	protected String getRereshPostData(int page) {
		return getFirstPostData(page);
	}

	/** 加载更多数据的URL */
	protected String getLoadMoreURL() {
		return getFirstURL();
	}

	protected String getLoadMorePostData(int page) {
		return getFirstPostData(page);
	}

	/** 图片加载使用的tag，不需要时返回null */
	protected Object getImageLoadTag() {
		return null;
	}

	/**
	 * Step added to mPage on each successful load-more.
	 */
	protected int getPageNumbers() {
		return PAGE_NUMBERS;
	}

	/** 返回空的默认view */
	protected View createEmptyView(LayoutInflater inflater) {
		// A non-null view is placed in the empty layout, which the grid then uses as its empty
		// view.
		return null;

	}

	/**
	 * A non-null view is added to action_layout, which is made visible; null hides that container.
	 */
	protected View createAction(LayoutInflater inflater,
			FrameLayout parentContainer) {
		return null;
	}

	/** 
	 * 返回加载更多的footer view
	 */
	protected View createFooterView(Context context) {
		// Added to the grid only in onCreateView and only when load more is enabled at that time.
		return UIHelper.initLoadmoreFootView(context);
	}

	/****************************** 显示的辅助方法 ********************************************************/
	protected void startLoadingAnim() {
		showAppProgress(true);
	}

	protected void stopLoadingAnim() {
		hideAppProgress();
	}

	/** 显示正常加载更多数据View */
	protected void showNormalLoadMoreFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 0);
	}

	/** 显示加载更多失败View */
	protected void showFailedLoadMoreFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 3);
	}

	/** 没有更多内容View */
	protected void showNoMoreDataFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 2);
	}

	/** 显示加载更多正在加载View */
	protected void showLoadingFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 1);
	}

	/** 将空View设置给列表 */
	public void showEmptyView() {

		// mEmpty_layout is null until onCreateView; after setEmptyView, the grid shows or hides it
		// by adapter emptiness.
		if (mRefreshListView != null)
			mRefreshListView.setEmptyView(mEmpty_layout);
	}

	/**
	 * 是否将首次加载转为自动刷新
	 */
	private boolean changeCuurentOptionFirstToAutoRefresh() {
		// True only for a FIRSTLOAD with auto refresh enabled while the grid already has items.
		// For example, re-entering with 10 items shown makes loadDatas call autoRefresh instead of
		// sending a request.
		return (mEnableAutoRefresh && mCurrentOption != null
				&& mRefreshListView != null
				&& mRefreshListView.getAdapter() != null
				&& mRefreshListView.getAdapter().getCount() > 0 && mCurrentOption == Options.FIRSTLOAD);
	}

	/** 自动刷新控件引用 */
	Runnable autoRefreshListView = new Runnable() {
		@Override
		public void run() {

			if (mRefreshListView != null) {
				// Posted with a delay after a CATCH-type first load; the null check covers a view
				// that is not yet created.
				mRefreshListView.autoRefresh();
			}
		}
	};

	/**
	 * Has no null check; it is reached only from the callback after isAdded has been checked.
	 */
	final void listViewCompleteRefresh() {
		mRefreshListView.stopRefresh();
		// The label shows an abbreviated date and time for the refresh header.
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		mRefreshListView.setRefreshTime(label);
	}

	OnUpdateLocalVersion mUpdateVersion;

	/**
	 * Leaves the current delay unchanged; the other overload also sets it.
	 */
	public void setEnableAutoRefresh(boolean enable,
			OnUpdateLocalVersion listener) {
		mEnableAutoRefresh = enable;
		mUpdateVersion = listener;
	}

	public void setEnableAutoRefresh(boolean enable, long howLongStart,
			OnUpdateLocalVersion listener) {
		mEnableAutoRefresh = enable;
		mUpdateVersion = listener;
		mHowLongStartAutoRefresh = howLongStart;
	}

	/**
	 * Shared by every request; its handling depends on mCurrentOption at the moment the reply
	 * arrives.
	 */
	NetRequestCallback mCallBack = new NetRequestCallback() {

		@Override
		public void onFailed(NetFailedResult failedResult) {
			// A reply for a detached fragment is dropped, but the option is still cleared so later
			// loads are not blocked.
			if (!isAdded()) {
				mCurrentOption = null;
				return;
			}

			failedResult.toastFailStr(getActivity());

			stopLoadingAnim();

			if (mCurrentOption == Options.FIRSTLOAD) {
				
				// An empty adapter replaces the grid's adapter after a failed first load. The
				// footer is hidden through the internal path, so a later successful first load or
				// refresh shows it again.
				mRefreshListView.setAdapter(new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_list_item_1));
				internalDismissFooter();
			} else if (mCurrentOption == Options.REFRESH) {
				// A failed refresh only stops the header; the existing data stays.
				listViewCompleteRefresh();
			} else if (mCurrentOption == Options.LOADMORE) {
				showFailedLoadMoreFooterView(mLoadmoreFootView);
			}

			mCurrentOption = null;
		}

		@Override
		public void onSucceed(NetResult dataResult) {
			if (!isAdded()) {
				mCurrentOption = null;
				return;
			}
			stopLoadingAnim();

			// Page numbering restarts after a refresh, so the next load-more follows the first
			// page again.
			if (mCurrentOption == Options.REFRESH) {
				// 请求结束后更新刷新状态
				updateListViewData(dataResult);
				listViewCompleteRefresh();
				// Brings back a footer hidden by internalDismissFooter after an earlier failed
				// first load.
				if (mInternalDismissFooter) {
					showFooter();
					mInternalDismissFooter = false;
				}
				resetPageNumber();
				mCurrentOption = null;
			} else if (mCurrentOption == Options.FIRSTLOAD) {
				ResultType resultType = dataResult.getResultType();
				// Only a legitimate result reaches setListViewData; otherwise the load is retried.
				if (dataResult.checkResultLegitimacy()) {
					if(mInternalDismissFooter)
					{
						showFooter();
						mInternalDismissFooter = false;
					}
					setListViewData(dataResult);

					// A CATCH result schedules autoRefreshListView after mHowLongStartAutoRefresh.
					if (resultType == ResultType.CATCH) {
						// 防止长时间来回切换fragment 导致handler对象的多次添加移除
						mRefreshListView.removeCallbacks(autoRefreshListView);
						mRefreshListView.postDelayed(autoRefreshListView,
								mHowLongStartAutoRefresh);
					}

					// When more data exists, the footer state is not touched here.
					if (!isMoreData()) {
						showNoMoreDataFooterView(mLoadmoreFootView);
					}

					mCurrentOption = null;
				} else {

					if (mUpdateVersion != null) {
						mUpdateVersion.onUpdate();
					}

					// Marking the rejected CATCH result makes the retry in loadDatas use
					// AppRequestDataSaveCacheAdapter instead of the cache-first adapter.
					if (resultType == ResultType.CATCH) {
						mLocalDataLegitimacy = 0;
					}
					// startLoadFirstData sets the counter to 0, and each rejected result
					// increments it. The fifth rejection (one request plus 4 retries) arrives with
					// the counter at 4 and is turned into onFailed. Because mCurrentOption is
					// still FIRSTLOAD, that call shows the empty adapter and clears the option.
					if (mRecursionCounts >= Recursion_MAX) {
						AppException e = VolleyErrorHelper
								.converVolleyError(new VolleyError("请求递归次数超过限制！"));
						CommFailedResult commResult = new CommFailedResult();
						commResult.setException(e);
						onFailed(commResult);
					} else {
						mRecursionCounts++;
						// Each retry goes back through interalStartLoadFirstData, which cancels
						// and resets state and may start the loading animation again.
						interalStartLoadFirstData();
					}
				}
			} else if (mCurrentOption == Options.LOADMORE) {
				// 请求加载更多，已经得到实质数据回复，更新视图
				addListViewData(dataResult);
				if (!isMoreData()) {
					showNoMoreDataFooterView(mLoadmoreFootView);
				} else {
					showNormalLoadMoreFooterView(mLoadmoreFootView);
				}

				mCurrentOption = null;
				// The page advances only after a successful load-more.
				setNextPageNumber();
			} else {
				// A reply with no pending option is discarded.
				mCurrentOption = null;
			}
		}
	};

	/**
	 * 开始加载ListView首次数据
	 */
	public void startLoadFirstData(boolean isShowLoading) {

		// 防止多次点击重新加载首次数据，因此这里在除常规的请求方法以外的CallBack中需要赋值为null
		// 需要在成功和失败中都赋值为null

		resetLocalDataLegitimacy();
		// Each external start gets the full retry budget again.
		mRecursionCounts = 0;

		mIsShowLoading = isShowLoading;
		interalStartLoadFirstData();
		return;
	}

	/***
	 * 内部首次加载数据
	 */
	final void interalStartLoadFirstData() {

		// Both resets act on the old mCurrentOption (stopping a refresh header, fixing a load-more
		// footer) and cancel requests by TAG, so they must run before the option becomes
		// FIRSTLOAD.
		resetLoadMoreState();
		resetRefreshState();

		mCurrentOption = Options.FIRSTLOAD;

		AppDebugLog.logSystemOut("是否开启加载动画："+mIsShowLoading);
		AppDebugLog.logSystemOut("是否进行自动刷新功能："+changeCuurentOptionFirstToAutoRefresh());
		
		
		// No loading animation is shown when this first load will be turned into autoRefresh.
		if (mIsShowLoading && !changeCuurentOptionFirstToAutoRefresh()) {
			startLoadingAnim();
		}

		loadDatas(getFirstURL(), getFirstPostData(getFirstPage()));
	}

	final void loadDatas(String url, String postData) {

		AppDebugLog.logSystemOut("AbsFragmentListViewRefreshAndLoadMore--请求的url："
				+ url);
		AppDebugLog.logSystemOut("AbsFragmentListViewRefreshAndLoadMore--请求的postData："
				+ postData);
		
		
		// Callers must set mCurrentOption first; without it no request is made.
		if (mCurrentOption == null) {
			return;
		}

		// 只有在得到真正的数据或者错误时候才可以赋值为null，
		if (changeCuurentOptionFirstToAutoRefresh()) {
			// No request is made on this path, and mCurrentOption stays FIRSTLOAD.
			mRefreshListView.autoRefresh();
		} else {

			NetRequest request = null;
			NetResultFactory factoryBeanFactory = null;
			// The factory follows the current option; refresh and load-more default to the
			// first-load factory.
			if (mCurrentOption == Options.FIRSTLOAD) {
				factoryBeanFactory = getFirstJSONObjectResultBeanFactory();
			} else if (mCurrentOption == Options.LOADMORE) {
				factoryBeanFactory = getLoadMoreJSONObjectResultBeanFactory();
			} else if (mCurrentOption == Options.REFRESH) {
				factoryBeanFactory = getRefreshJSONObjectResultBeanFactory();
			}
			
			// A first load with auto refresh uses cache-first until a cached result is rejected,
			// and then save-cache. A refresh always uses save-cache. A first load without auto
			// refresh, and every load-more, uses no cache.
			if(mEnableAutoRefresh && mCurrentOption == Options.FIRSTLOAD && mLocalDataLegitimacy != 0)
			{
				request = new AppRequestDataFirstCacheAdapter(url,
						postData, TAG, factoryBeanFactory);
			}else if(mEnableAutoRefresh && mCurrentOption == Options.FIRSTLOAD && mLocalDataLegitimacy == 0)
			{
				request = new AppRequestDataSaveCacheAdapter(url,
						postData, TAG, factoryBeanFactory);
			}else if(mCurrentOption == Options.REFRESH)
			{
				request = new AppRequestDataSaveCacheAdapter(url,
						postData, TAG, factoryBeanFactory);
			}
			else
			{
				// 其他情况不使用缓存
				request = new AppRequestDataNoCacheAdapter(url, postData,
						TAG, factoryBeanFactory);
			}

			// All replies go to the shared callback, which reads mCurrentOption to route them.
			request.setCallBack(mCallBack);

			request.doRequest();
		}

	}

	private void initPrullRefreshView() {

		mRefreshListView.setOnItemClickListener(this);

		mRefreshListView.setPullRefreshEnable(mEnableRefresh);
		// Load-more is driven by the scroll listener installed below; the grid's onLoadMore is
		// left empty.
		mRefreshListView.setAutoLoadEnable(true);
		mRefreshListView.setPullLoadEnable(false);
		mRefreshListView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {

				// 下拉刷新

				// 防止下拉刷新时未完成的网络数据加载，先重置加载更多状态
				resetLoadMoreState();
				// A refresh never reuses the rejected-cache mark from an earlier first load.
				resetLocalDataLegitimacy();
				mCurrentOption = Options.REFRESH;

				// A refresh always asks for the first page.
				loadDatas(getRereshURL(), getRereshPostData(getFirstPage()));
			}

			@Override
			public void onLoadMore() {
			}
		});

		// 滑动到底部时加载更多数据

		if (mEnableLoadMore) {

			// The footer is created once here; enabling load more later does not add it.
			mLoadmoreFootView = createFooterView(getActivity());
			getListView().addFooterView(mLoadmoreFootView);
			mRefreshListView
					.setOnScrollListener(new AbsListView.OnScrollListener() {
						boolean lastItemVisible = false;

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

							if (mScrollListener != null) {
								mScrollListener.onScroll(view,
										firstVisibleItem, visibleItemCount,
										totalItemCount);
							}

							// For example, first 15 + visible 5 >= total 20 sets the flag, but 20
							// visible out of 20 does not, so a grid that fits on screen never
							// triggers load-more.
							if (totalItemCount > 0
									&& firstVisibleItem + visibleItemCount >= totalItemCount
									&& visibleItemCount != totalItemCount) {

								lastItemVisible = true;
							} else {
								lastItemVisible = false;
							}
							
							onListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);
						}

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
							if (mScrollListener != null) {
								mScrollListener.onScrollStateChanged(view,
										scrollState);
							}
							
							onListViewScrollStateChanged(view, scrollState);

							// Image loading for the tag is paused while flinging and resumed for
							// any other scroll state.
							if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

								// Pause fetcher to ensure smoother scrolling
								// when flinging
								Object imageLoadTag = getImageLoadTag();
								if (imageLoadTag != null) {
									Picasso.with(getActivity()).pauseTag(
											imageLoadTag);
								}
								if (!OSVersionUtils.hasHoneycomb()) {

								}
							} else {

								// 恢复图片加载

								Object imageLoadTag = getImageLoadTag();
								if (imageLoadTag != null) {
									Picasso.with(getActivity()).resumeTag(
											imageLoadTag);
								}
							}

							// This lets setEnableLoadMore(false) or dismissFooter stop load-more
							// without removing the listener.
							if (!mEnableLoadMore) {
								return;
							}

							// 停止滚动并且最后一项可见时，进行加载更多逻辑
							if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
									&& lastItemVisible) {

								// This check blocks a second load-more while one is pending.
								// resetRefreshState cancels every request under TAG, including a
								// first load in progress, before the option is replaced.
								if (isMoreData()
										&& mCurrentOption != Options.LOADMORE) {

									// 重置刷新，防止刷新和加载更多同时进行
									resetRefreshState();
									resetLocalDataLegitimacy();
									mCurrentOption = Options.LOADMORE;
									// 加载更多只有page的值发生变化 其余不用修改
									showLoadingFooterView(mLoadmoreFootView);
									loadDatas(getLoadMoreURL(),
											getLoadMorePostData(getLoadMorePage()));
								}
							}
						}

					});
		}

	}

	/**
	 * Applies at once if the grid exists; otherwise onCreateView applies it.
	 */
	public void setEnableRefresh(boolean enable) {

		mEnableRefresh = enable;
		if (mRefreshListView != null) {
			mRefreshListView.setPullRefreshEnable(mEnableRefresh);
		}
	}

	/**
	 * Only sets the flag, which the scroll listener checks; it does not show or hide the footer.
	 */
	public void setEnableLoadMore(boolean enable) {

		mEnableLoadMore = enable;

	}

	private FrameLayout mEmpty_layout;

	/**
	 * mScrollTopTop is set in onCreateView, so this must not be called before it.
	 */
	protected void setEnableFastScrollToTop(boolean enable) {
		if (enable) {
			if (mScrollTopTop.getVisibility() == View.GONE) {
				mScrollTopTop.setVisibility(View.VISIBLE);
			}
		} else {
			if (mScrollTopTop.getVisibility() == View.VISIBLE) {
				mScrollTopTop.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.gridview_with_srcoll_layout,
				container, false);

		initAppProgress(view);

		// The scroll-to-top button starts hidden until a subclass calls setEnableFastScrollToTop.
		mScrollTopTop = view.findViewById(R.id.fastscrolltotop_content);

		mScrollTopTop.setOnClickListener(this);
		mScrollTopTop.setVisibility(View.GONE);

		mRefreshListView = (XGridView) view.findViewById(R.id.id_listview);
		FrameLayout action_layout = (FrameLayout) view
				.findViewById(R.id.action_layout);
		mEmpty_layout = (FrameLayout) view.findViewById(R.id.empty_layout);
		View action = createAction(inflater, action_layout);
		if (action != null) {
			action_layout.setVisibility(View.VISIBLE);
			action_layout.addView(action, 0);
		} else {
			action_layout.setVisibility(View.GONE);
		}

		View emptyView = createEmptyView(inflater);
		if (emptyView != null) {
			// INVISIBLE keeps the empty layout ready for setEmptyView; without an empty view it is
			// GONE.
			mEmpty_layout.setVisibility(View.INVISIBLE);
			mEmpty_layout.addView(emptyView, 0);
		} else {
			mEmpty_layout.setVisibility(View.GONE);
		}

		// 请写在R.id.id_listview的定义后面
		initPrullRefreshView();

		// By this point the grid, the footer and the listeners exist, so loads can start.
		return view;
	}

	/**
	 * 一键返回到顶部的点击处理
	 */
	@Override
	public void onClick(View v) {
		if (v == mScrollTopTop) {
			if (mRefreshListView == null) {
				return;
			}
			// Jumps to the first position without animation.
			mRefreshListView.setSelection(0);
		}
	}
	
    /**
     * Changes the footer only if it is GONE, and also re-enables load-more.
     */
    public void showFooter() {
    	if(mLoadmoreFootView != null && mLoadmoreFootView.getVisibility() == View.GONE)
    	{
    		mLoadmoreFootView.setVisibility(View.VISIBLE);
    		mEnableLoadMore = true;
    	}
    }
	
	public void dismissFooter() {
		// Unlike internalDismissFooter, this leaves mInternalDismissFooter unset, so later
		// successful loads do not bring the footer back.
		if(mLoadmoreFootView != null && mLoadmoreFootView.getVisibility() == View.VISIBLE)
		{
			mLoadmoreFootView.setVisibility(View.GONE);
			mEnableLoadMore = false;
		}
	}
	
	/** 内部隐藏footer */
	final void internalDismissFooter() {
		// Marks the hide as internal so the next successful first load or refresh restores the
		// footer.
		if(mLoadmoreFootView != null && mLoadmoreFootView.getVisibility() == View.VISIBLE)
		{
			mLoadmoreFootView.setVisibility(View.GONE);
			mEnableLoadMore = false;
			mInternalDismissFooter = true;
		}
	}

}
