/*
 * A base list fragment that fetches paged data for a pull-to-refresh list and pages further data
 * in when the user scrolls to the end. The view is built in onCreateView, which wires up the list;
 * a subclass then calls startLoadFirstData. A pull-to-refresh gesture and the scroll listener also
 * start requests. All three paths set mCurrentOption and then call loadDatas, which picks a
 * request adapter and shares one callback, mCallBack. That callback dispatches on mCurrentOption,
 * calls the subclass's set/add/update data hooks, updates the footer and page counter, and clears
 * mCurrentOption back to null so the next operation can start.
 */
package com.fendanor.ui.comm;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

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
import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.lib.xlistview.XListView.IXListViewListener;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.squareup.picasso.Picasso;

/**
 * 所有列表页面父类
 * 
 */
public abstract class AbsFragmentListViewRefreshAndLoadmore extends FragmentBase implements OnClickListener, OnItemClickListener {

	/**
	 * Serves both as the first page number and as the default page step, so the default paging
	 * runs 1, 2, 3 and so on.
	 */
	private static final int PAGE_NUMBERS = 1;

	/**
	 * The tag comes from this instance's identity hash code, so cancelling by this tag cancels
	 * only this instance's requests.
	 */
	public final String TAG = "" + System.identityHashCode(this);
	/**
	 * Holds the page that was last loaded successfully; getLoadMorePage asks for mPage plus the
	 * step, and only a successful load-more advances it. For example, after a first load mPage is
	 * 1, the load-more requests page 2, and success sets mPage to 2.
	 */
	private int mPage = PAGE_NUMBERS; // 刷新的当前页，主要用来处理加载更多
	private View mScrollTopTop;
	private FrameLayout mEmpty_layout;
	XListView mRefreshListView;
	public View mLoadmoreFootView;

	/**
	 * -1 is the neutral state; onSucceed sets it to 0 when a cached first-load result fails its
	 * legitimacy check, so the retry in loadDatas uses AppRequestDataSaveCacheAdapter instead of
	 * the first-cache adapter.
	 */
	int mLocalDataLegitimacy = -1;
	private boolean mIsShowLoading = true; // 使用自定义加载动画，默认为true，有加载动画
	/**
	 * Delay in milliseconds between showing a cached first-load result and posting
	 * autoRefreshListView.
	 */
	long mHowLongStartAutoRefresh = 1000; // 在取出缓存数据，超过此设定时间再开始刷新网络数据

	private boolean mEnableRefresh = true; // 是否使用下拉刷新，默认为使用
	/**
	 * Read at view creation, where it decides whether the footer and scroll listener are
	 * installed, and again on each idle scroll before a load-more; dismissFooter and showFooter
	 * toggle it.
	 */
	boolean mEnableLoadMore = true; // 是否使用下滚动加载，默认为使用
	/**
	 * When true, a first load goes through the cache-first adapter, and a first load on a list
	 * that already has rows becomes an XListView auto refresh.
	 */
	private boolean mEnableAutoRefresh = false;
	OnUpdateLocalVersion mUpdateVersion; // 触发本地数据不合法时调用此接口

	/**
	 * External listener that receives every scroll event, but only if load-more was enabled when
	 * the view was created, because the forwarding listener is installed only then.
	 */
	AbsListView.OnScrollListener mScrollListener;

	// 内部--------------
	boolean mInternalDismissFooter = false; // 内部控制隐藏页脚
	/**
	 * Names the operation that owns the in-flight request, and null means idle; the callbacks read
	 * it when the response arrives, so it must be set before loadDatas is called.
	 */
	Options mCurrentOption = null; // 当前请求
	/**
	 * Counts automatic first-load retries after illegitimate results; startLoadFirstData resets it
	 * to 0, but interalStartLoadFirstData does not.
	 */
	int mRecursionCounts = 0; // 请求递归的次数

	/**
	 * 根据当前请求类型加载数据
	 */
	final void loadDatas(String URL, String postData) {
		AppDebugLog.logSystemOut("AbsFragmentListViewRefreshAndLoadMore--请求的url：" + URL);
		AppDebugLog.logSystemOut("AbsFragmentListViewRefreshAndLoadMore--请求的postData：" + postData);
		// With no current operation set, nothing is requested.
		if (mCurrentOption != null) {
			// An auto-refresh first load on a list that already has rows is handed to
			// XListView.autoRefresh, and no request is sent here; mCurrentOption is left as
			// FIRSTLOAD.
			if (changeCuurentOptionFirstToAutoRefresh()) {
				mRefreshListView.autoRefresh();
				return;
			}
			// Each operation has its own overridable factory getter; the refresh and load-more
			// getters fall back to the first-load factory.
			NetResultFactory beanFactory = null;
			if (mCurrentOption == Options.FIRSTLOAD) {
				beanFactory = getFirstJSONObjectResultBeanFactory();
			} else if (mCurrentOption == Options.LOADMORE) {
				beanFactory = getLoadMoreJSONObjectResultBeanFactory();
			} else if (mCurrentOption == Options.REFRESH) {
				beanFactory = getRefreshJSONObjectResultBeanFactory();
			}

			// A first load with auto refresh and a neutral cache flag (-1) uses the cache-first
			// adapter. The same with the flag at 0 uses the save-cache adapter, and so does a
			// refresh. Every other case, including a load-more and a first load without auto
			// refresh, uses the no-cache adapter. All of them carry TAG, so cancelRequest(TAG)
			// reaches any of them.
			if (mEnableAutoRefresh && mCurrentOption == Options.FIRSTLOAD && mLocalDataLegitimacy != 0) {
				NetRequest mRequest = new AppRequestDataFirstCacheAdapter(URL, postData, TAG, beanFactory);
				mRequest.setCallBack(mCallBack);
				mRequest.doRequest();
			} else if (mEnableAutoRefresh && mCurrentOption == Options.FIRSTLOAD && mLocalDataLegitimacy == 0) {
				NetRequest mRequest = new AppRequestDataSaveCacheAdapter(URL, postData, TAG, beanFactory);
				mRequest.setCallBack(mCallBack);
				mRequest.doRequest();
			} else if (mCurrentOption == Options.REFRESH) {
				NetRequest mRequest = new AppRequestDataSaveCacheAdapter(URL, postData, TAG, beanFactory);
				mRequest.setCallBack(mCallBack);
				mRequest.doRequest();
			} else {
				NetRequest mRequest = new AppRequestDataNoCacheAdapter(URL, postData, TAG, beanFactory);
				mRequest.setCallBack(mCallBack);
				mRequest.doRequest();
			}
		}
	}

	/**
	 * One callback serves every request, so its outcome depends on mCurrentOption as it stands
	 * when the response arrives, not as it stood when the request was sent.
	 */
	NetRequestCallback mCallBack = new NetRequestCallback() {
		@Override
		public void onFailed(NetFailedResult failedResult) {
			// Once the fragment is detached, getActivity-based UI work is skipped and only the
			// state is cleared.
			if (!isAdded()) {
				mCurrentOption = null;
				return;
			}
			failedResult.toastFailStr(getActivity());
			stopLoadingAnim();
			if (mCurrentOption == Options.FIRSTLOAD) {
				// An empty adapter gives the list an adapter with zero rows. The footer is hidden
				// through internalDismissFooter, so the next successful first load or refresh shows
				// it again.
				mRefreshListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1));
				internalDismissFooter();
			} else if (mCurrentOption == Options.REFRESH) {
				// A failed refresh only stops the header animation and stamps the time; the
				// existing rows stay.
				listViewCompleteRefresh();
			} else if (mCurrentOption == Options.LOADMORE) {
				// The page counter is not advanced, so the next scroll to the end retries the same
				// page.
				showFailedLoadMoreFooterView(mLoadmoreFootView);
			}
			// Clearing this is what lets the scroll listener start a new load-more.
			mCurrentOption = null;
		}

		@Override
		public void onSucceed(NetResult result) {
			if (!isAdded()) {
				mCurrentOption = null;
				return;
			}
			stopLoadingAnim();
			// A refresh replaces the data and resets the page to 1, so the next load-more requests
			// page 2 again.
			if (mCurrentOption == Options.REFRESH) {
				if (mInternalDismissFooter) {
					showFooter();
					mInternalDismissFooter = false;
				}
				updateListViewData(result);
				listViewCompleteRefresh();
				resetPageNumber();
				mCurrentOption = null;
			} else if (mCurrentOption == Options.FIRSTLOAD) {
				ResultType resultType = result.getResultType();
				// Only a legitimate result is shown; an illegitimate one goes to the retry branch
				// below.
				if (result.checkResultLegitimacy()) {
					if (mInternalDismissFooter) {
						showFooter();
						mInternalDismissFooter = false;
					}
					setListViewData(result);
					resetPageNumber();
					// A result served from the cache schedules one refresh after
					// mHowLongStartAutoRefresh; the callback is removed first so at most one stays
					// pending.
					if (resultType == ResultType.CATCH) {
						mRefreshListView.removeCallbacks(autoRefreshListView);
						mRefreshListView.postDelayed(autoRefreshListView, mHowLongStartAutoRefresh);
					}
					if (!isMoreData()) {
						showNoMoreDataFooterView(mLoadmoreFootView);
					}
					mCurrentOption = null;
				} else {
					if (mUpdateVersion != null) {
						mUpdateVersion.onUpdate();
					}
					// Flags the cache so the retry's loadDatas picks the save-cache adapter.
					if (resultType == ResultType.CATCH) {
						// 本地缓存数据不合法，标记后重新请求
						mLocalDataLegitimacy = 0;
					}
					// With Recursion_MAX at 4, counts 0 to 3 each retry and increment, so there
					// are at most four retries after the first attempt. At 4, a synthesized
					// failure goes through onFailed, which sets the empty adapter and clears the
					// operation.
					if (mRecursionCounts >= Recursion_MAX) {
						AppException e = VolleyErrorHelper.converVolleyError(new VolleyError("请求递归次数超过限制！"));
						CommFailedResult mFailedResult = new CommFailedResult();
						mFailedResult.setException(e);
						onFailed(mFailedResult);
					} else {
						mRecursionCounts++;
						interalStartLoadFirstData();
					}
				}
			} else if (mCurrentOption == Options.LOADMORE) {
				// The page counter advances only after the data is appended, so getLoadMorePage
				// stays on the old page if addListViewData throws.
				addListViewData(result);
				if (!isMoreData()) {
					showNoMoreDataFooterView(mLoadmoreFootView);
				} else {
					showNormalLoadMoreFooterView(mLoadmoreFootView);
				}
				mCurrentOption = null;
				setNextPageNumber();
			} else {
				// A response that arrives with no operation set changes nothing.
				mCurrentOption = null;
			}
		}
	};

	/**
	 * Both reset calls cancel every request under TAG, and they run before mCurrentOption is
	 * overwritten, so a pending load-more footer or refresh header from the previous operation is
	 * restored. The caller is responsible for resetting mLocalDataLegitimacy and mRecursionCounts.
	 */
	final void interalStartLoadFirstData() {
		resetLoadMoreState();
		resetRefreshState();
		mCurrentOption = Options.FIRSTLOAD;
		AppDebugLog.logSystemOut("是否开启加载动画：" + mIsShowLoading);
		AppDebugLog.logSystemOut("是否进行自动刷新功能：" + changeCuurentOptionFirstToAutoRefresh());
		// The loading animation is skipped when the load will become an auto refresh, because the
		// list already shows rows.
		if (mIsShowLoading && (!changeCuurentOptionFirstToAutoRefresh())) {
			startLoadingAnim();
		}
		loadDatas(getFirstURL(), getFirstPostData(getFirstPage()));
	}

	/**
	 * Posted after a cached first-load result; the null check covers a run that happens before the
	 * view exists.
	 */
	Runnable autoRefreshListView = new Runnable() {

		@Override
		public void run() {
			if (mRefreshListView != null) {
				mRefreshListView.autoRefresh();
			}
		}
	};

	/**
	 * 开启自动刷新且列表已有数据时，首次加载改为自动刷新
	 * 
	 * @return
	 */
	private boolean changeCuurentOptionFirstToAutoRefresh() {
		// Every condition must hold: auto refresh on, a FIRSTLOAD operation, a list with an
		// adapter, and at least one row.
		if (mEnableAutoRefresh && mCurrentOption != null && mRefreshListView != null && mRefreshListView.getAdapter() != null && mRefreshListView.getAdapter().getCount() > 0 && mCurrentOption == Options.FIRSTLOAD) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 初始化下拉刷新数据
	 */
	private void initPrullRefreshView() {
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setPullRefreshEnable(mEnableRefresh);
		mRefreshListView.setAutoLoadEnable(true); // 设置自动滚动加载更多
		mRefreshListView.setPullLoadEnable(false); // 关闭上拉加载更多
		mRefreshListView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				// The reset runs while mCurrentOption still holds the previous operation, so an
				// interrupted load-more footer is reset before REFRESH takes over.
				resetLoadMoreState();
				resetLocalDataLegitimacy();
				mCurrentOption = Options.REFRESH;
				loadDatas(getRereshURL(), getRereshPostData(getFirstPage()));
			}

			// Pull-up loading is disabled above, so load-more is driven only by the scroll
			// listener below.
			@Override
			public void onLoadMore() {
			}
		});

		if (mEnableLoadMore) {
			mLoadmoreFootView = createFooterView(getActivity());
			// The footer is added as non-selectable, so taps on it do not reach onItemClick.
			getListView().addFooterView(mLoadmoreFootView, null, false);

			mRefreshListView.setOnScrollListener(new OnScrollListener() {

				boolean lastItemVisible = false;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (mScrollListener != null) {
						mScrollListener.onScrollStateChanged(view, scrollState);
					}
					onListViewScrollStateChanged(view, scrollState);
					// During a fling, image requests under the subclass tag and under the fixed
					// tag are paused; any other scroll state resumes them.
					if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
						Object imageLoadTag = getImageLoadTag();
						if (imageLoadTag != null) {
							Picasso.with(getActivity()).pauseTag(imageLoadTag);
						}

						Picasso.with(getActivity()).pauseTag("878789");
						if (!OSVersionUtils.hasHoneycomb()) {
						}
					} else {
						Object imageLoadTag = getImageLoadTag();
						if (imageLoadTag != null) {
							Picasso.with(getActivity()).resumeTag(imageLoadTag);
						}
						Picasso.with(getActivity()).resumeTag("878789");
					}
					// A load-more starts only at idle with the last row visible, more data
					// available and no load-more already in flight. A first load or refresh that
					// is still running is cancelled by resetRefreshState in favour of the
					// load-more.
					if (mEnableLoadMore && (scrollState == OnScrollListener.SCROLL_STATE_IDLE) && lastItemVisible && isMoreData() && mCurrentOption != Options.LOADMORE) {
						resetRefreshState();
						resetLocalDataLegitimacy();
						mCurrentOption = Options.LOADMORE;
						showLoadingFooterView(mLoadmoreFootView);
						loadDatas(getLoadMoreURL(), getLoadMorePostData(getLoadMorePage()));
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (mScrollListener != null) {
						mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					}
					// 标记是否滚动到最后一条记录
					lastItemVisible = (totalItemCount > 0) && ((firstVisibleItem + visibleItemCount) >= totalItemCount) && (visibleItemCount != totalItemCount);
					onListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);
				}
			});
		}

	}

	/**
	 * 重置刷新时间
	 */
	final void listViewCompleteRefresh() {
		// Stops the header and labels it with the current date and time in the device locale's
		// abbreviated form.
		mRefreshListView.stopRefresh();
		String refreshTime = DateUtils.formatDateTime(this.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		mRefreshListView.setRefreshTime(refreshTime);
	}

	/**
	 * 内部隐藏
	 */
	final void internalDismissFooter() {
		// Unlike dismissFooter, this records that the footer was hidden internally so a later
		// successful first load or refresh restores it.
		if (mLoadmoreFootView != null && mLoadmoreFootView.getVisibility() == View.VISIBLE) {
			mRefreshListView.setFooterDividersEnabled(false);
			mLoadmoreFootView.setVisibility(View.GONE);
			mEnableLoadMore = false;
			mInternalDismissFooter = true;
		}
	}

	/**
	 * 重置加载更多状态，第一次数据加载不会有此状态，每次刷新操作，都会将之前加载更多的状态取消掉
	 */
	public void resetLoadMoreState() {
		// Cancels every request of this instance, not only a load-more. The footer is reset only
		// if a load-more was the current operation.
		if (mRefreshListView != null && isAdded()) {
			VolleyUtils.getInstance().cancelRequest(TAG);
			if (mLoadmoreFootView != null && mCurrentOption == Options.LOADMORE) {
				if (!isMoreData()) {
					showNoMoreDataFooterView(mLoadmoreFootView);
				} else {
					showNormalLoadMoreFooterView(mLoadmoreFootView);
				}
			}
		}
	}

	/**
	 * 重置下拉刷新
	 */
	public void resetRefreshState() {
		if (mRefreshListView != null && isAdded()) {
			VolleyUtils.getInstance().cancelRequest(TAG);
			// Only a header that belongs to an in-flight refresh is stopped.
			if (mCurrentOption == Options.REFRESH) {
				mRefreshListView.stopRefresh();
			}
		}
	}

	/**
	 * 重置本地数据合法性标记为初始状态
	 */
	final void resetLocalDataLegitimacy() {
		mLocalDataLegitimacy = -1;
	}

	/**
	 * 重置页码
	 */
	private void resetPageNumber() {
		mPage = PAGE_NUMBERS;
	}

	/**
	 * 子类用自己的请求换上第一页后，加载更多从第二页开始
	 */
	protected final void resetLoadMorePage() {
		// Lets a subclass that loaded page one with its own request make the next load-more ask
		// for the following page.
		resetPageNumber();
	}

	/**
	 * 设置下一页数据
	 */
	final void setNextPageNumber() {
		// Advances by getPageNumbers, so overriding the step changes both this and
		// getLoadMorePage.
		mPage += getPageNumbers();
	}

	/**
	 * 获取下一页数据
	 * 
	 * @return
	 */
	public int getLoadMorePage() {
		// Computes the next page without storing it; for example, with mPage at 3 and a step of 1
		// it returns 4.
		return mPage + getPageNumbers();
	}

	/**
	 * 滚动事件
	 * 
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	protected void onListViewScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 滚动状态改变
	 * 
	 * @param view
	 * @param scrollState
	 */
	protected void onListViewScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 获取首次网络数据获取URL
	 */
	protected abstract String getFirstURL();

	/**
	 * 获取首次网络数据获取参数
	 */
	protected abstract String getFirstPostData(int page);

	/**
	 * 获取首次网络数据获取JSONObjectResultBeanFactory
	 */
	protected abstract NetResultFactory getFirstJSONObjectResultBeanFactory();

	/**
	 * 获取首页加载第一页数据
	 */
	public int getFirstPage() {
		return PAGE_NUMBERS;
	}

	/**
	 * 获取刷新网络数据获取URL
	 */
	protected String getRereshURL() {
		// This and the other refresh and load-more getters default to the first-load values, so a
		// subclass only has to supply the first-load ones.
		return getFirstURL();
	}

	/**
	 * 根据加载页数进行上拉翻页时请求数据处理
	 */
	protected String getLoadMorePostData(int page) {
		return getFirstPostData(page);
	}

	/**
	 * 获取加载更多的URL
	 */
	protected String getLoadMoreURL() {
		return getFirstURL();
	}

	/**
	 * 获取刷新更多的数据获取参数
	 */
	protected String getRereshPostData(int page) {
		return getFirstPostData(page);
	}

	/**
	 * 获取刷新网络数据获取JSONObjectResultBeanFactory
	 */
	protected NetResultFactory getRefreshJSONObjectResultBeanFactory() {
		return getFirstJSONObjectResultBeanFactory();
	}

	/**
	 * 获取加载更多的数据获取JSONObjectResultBeanFactory
	 */
	protected NetResultFactory getLoadMoreJSONObjectResultBeanFactory() {
		return getFirstJSONObjectResultBeanFactory();
	}

	/**
	 * 获取图片加载标记
	 * 
	 * @return
	 */
	protected Object getImageLoadTag() {
		// A null tag turns off pausing, resuming and cancelling images by a subclass tag.
		return null;
	}

	/**
	 * 获取刷新页数数字
	 * 
	 * @return
	 */
	protected int getPageNumbers() {
		return PAGE_NUMBERS;
	}

	/**
	 * 加载更多中是否有更多数据
	 */
	protected abstract boolean isMoreData();

	/**
	 * 加载首页数据获取后，对数据进行处理
	 * 
	 * @param result
	 */
	protected abstract void setListViewData(NetResult result);

	/**
	 * 获取加载更多后，对数据进行处理
	 * 
	 * @param result
	 */
	protected abstract void addListViewData(NetResult result);

	/**
	 * 获取向下滚动刷新数据后，对数据进行处理
	 * 
	 * @param result
	 */
	protected abstract void updateListViewData(NetResult result);

	/**
	 * 隐藏footer
	 */
	public void dismissFooter() {
		// Unlike internalDismissFooter, this hide is not undone automatically by a later first
		// load or refresh; it also stops load-more through mEnableLoadMore.
		if (mLoadmoreFootView != null && mLoadmoreFootView.getVisibility() == View.VISIBLE) {
			mRefreshListView.setFooterDividersEnabled(false);
			mLoadmoreFootView.setVisibility(View.GONE);
			mEnableLoadMore = false;
		}
	}

	/**
	 * 显示footer
	 */
	public void showFooter() {
		// Restores the footer, its divider and load-more only if the footer exists and is
		// currently gone.
		if (mLoadmoreFootView != null && mLoadmoreFootView.getVisibility() == View.GONE) {
			mRefreshListView.setFooterDividersEnabled(true);
			mLoadmoreFootView.setVisibility(View.VISIBLE);
			mEnableLoadMore = true;
		}
	}

	/**
	 * 创建加载更多页脚
	 * 
	 * @param context
	 * @return
	 */
	protected View createFooterView(Context context) {
		// An overriding footer must still work with UIHelper.changeLoadmoreFootViewShow, unless
		// the show methods below are overridden as well.
		return UIHelper.initLoadmoreFootView(context);
	}

	/**
	 * 显示加载中
	 * 
	 * @param view
	 */
	protected void showLoadingFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 1);
	}

	/**
	 * 显示网络异常
	 * 
	 * @param view
	 */
	protected void showFailedLoadMoreFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 3);
	}

	/**
	 * 显示没有更多数据
	 * 
	 * @param view
	 */
	public void showNoMoreDataFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 2);
	}

	/**
	 * 显示普通加载更多按钮
	 */
	public void showNormalLoadMoreFooterView(View view) {
		UIHelper.changeLoadmoreFootViewShow(view, 0);
	}

	/**
	 * 获取ListView
	 * 
	 * @return
	 */
	public ListView getListView() {
		return mRefreshListView;
	}

	/**
	 * 开始加载数据
	 * 
	 * @param isShowLoading
	 */
	public void startLoadFirstData(boolean isShowLoading) {
		// The public entry point for the first load. It clears the cache flag and the retry
		// counter that interalStartLoadFirstData leaves alone. It must be called after
		// onCreateView, because the response handlers use the list view.
		resetLocalDataLegitimacy();
		mRecursionCounts = 0;
		this.mIsShowLoading = isShowLoading;
		interalStartLoadFirstData();
	}

	/**
	 * 设置是否可以刷新
	 * 
	 * @param enableRefresh
	 */
	public void setEnableRefresh(boolean enableRefresh) {
		// Works before or after view creation: the stored value is applied in
		// initPrullRefreshView, and it is applied directly if the list already exists.
		this.mEnableRefresh = enableRefresh;
		if (mRefreshListView != null) {
			mRefreshListView.setPullRefreshEnable(this.mEnableRefresh);
		}
	}

	/**
	 * 设置是否可以加载更多
	 * 
	 * @param enableLoadMore
	 */
	public void setEnableLoadMore(boolean enableLoadMore) {
		// Only the flag changes; enabling after onCreateView does not create the footer or the
		// scroll listener, since those are installed only at view creation.
		this.mEnableLoadMore = enableLoadMore;
	}

	/**
	 * 设置是否启动自动刷新
	 * 
	 * @param enableAuto
	 * @param mUpdateVersion
	 *            本地数据不合法时触发
	 */
	public void setEnableAutoRefresh(boolean enableAuto, long mHowLongStartAutoRefresh, OnUpdateLocalVersion mUpdateVersion) {
		// Same as the shorter overload, but it also sets the delay before the post-cache refresh.
		this.mEnableAutoRefresh = enableAuto;
		this.mUpdateVersion = mUpdateVersion;
		this.mHowLongStartAutoRefresh = mHowLongStartAutoRefresh;
	}

	/**
	 * 设置是否启动自动刷新
	 * 
	 * @param enableAuto
	 * @param mUpdateVersion
	 *            本地数据不合法时触发
	 */
	public void setEnableAutoRefresh(boolean enableAuto, OnUpdateLocalVersion mUpdateVersion) {
		this.mEnableAutoRefresh = enableAuto;
		this.mUpdateVersion = mUpdateVersion;
	}

	@Override
	public void onClick(View v) {
		// The scroll-to-top button jumps straight to the first row.
		if (v == mScrollTopTop && mRefreshListView != null) {
			mRefreshListView.setSelection(0);
		}
	}

	protected void setEnableFastScrollToTop(boolean b) {
		if (b) {
			// mScrollTopTop exists only after onCreateView, so this must not be called earlier.
			if (mScrollTopTop.getVisibility() == View.GONE) {
				mScrollTopTop.setVisibility(View.VISIBLE);
			}
		} else {
			if (mScrollTopTop.getVisibility() == View.VISIBLE) {
				mScrollTopTop.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 创建ActionBar
	 * 
	 * @return
	 */
	protected View createAction(LayoutInflater inflater, FrameLayout action) {
		// A non-null view is inserted first into action_layout and shown; null hides the layout.
		return null;
	}

	/**
	 * 创建空状态值
	 * 
	 * @param inflater
	 * @return
	 */
	protected View createEmptyView(LayoutInflater inflater) {
		// A non-null view is kept invisible until showEmptyView makes the layout the list's empty
		// view.
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View convertView = inflater.inflate(R.layout.common_activity_listview_xlist, container, false);
		initAppProgress(convertView);
		mScrollTopTop = convertView.findViewById(R.id.ib_scroll_top);
		mScrollTopTop.setOnClickListener(this);
		mScrollTopTop.setVisibility(View.GONE);
		// The subclass hooks and initPrullRefreshView run only after the list is found, because
		// they use mRefreshListView.
		mRefreshListView = (XListView) convertView.findViewById(R.id.frag_xlistview);
		FrameLayout action_layout = (FrameLayout) convertView.findViewById(R.id.action_layout);
		View createAction = createAction(inflater, action_layout);
		if (createAction != null) {
			action_layout.setVisibility(View.VISIBLE);
			action_layout.addView(createAction, 0);
		} else {
			action_layout.setVisibility(View.GONE);
		}
		mEmpty_layout = (FrameLayout) convertView.findViewById(R.id.empty_layout);
		View createEmptyView = createEmptyView(inflater);
		if (createEmptyView != null) {
			mEmpty_layout.setVisibility(View.INVISIBLE);
			mEmpty_layout.addView(createEmptyView, 0);
		} else {
			mEmpty_layout.setVisibility(View.GONE);
		}
		initPrullRefreshView();
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mRefreshListView != null) {
			// Drops any pending auto refresh and cancels this instance's requests and tagged image
			// loads, so no callback or refresh outlives the view.
			mRefreshListView.removeCallbacks(autoRefreshListView);
		}
		VolleyUtils.getInstance().cancelRequest(TAG);
		Object imageLoadTag = getImageLoadTag();
		if (imageLoadTag != null && getActivity() != null) {
			Picasso.with(getActivity()).cancelTag(imageLoadTag);
		}
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	public interface OnUpdateLocalVersion {
		/**
		 * Called when a first-load result fails its legitimacy check, before the retry; the
		 * returned string is ignored here.
		 */
		String onUpdate();
	}

	protected void startLoadingAnim() {
		showAppProgress(true);
	}

	/**
	 * Public, unlike startLoadingAnim, so outside code can hide the progress view.
	 */
	public void stopLoadingAnim() {
		hideAppProgress();
	}

	public void showEmptyView() {
		if (mRefreshListView != null) {
			// Only from this call on does the list show mEmpty_layout when its adapter is empty.
			mRefreshListView.setEmptyView(mEmpty_layout);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The values are compared by identity only, so their order carries no meaning in this code.
	 */
	enum Options {
		FIRSTLOAD,// 0
		REFRESH,// 1
		LOADMORE;// 2
	}
	
	/**
	 * Caps mRecursionCounts, so there are at most four automatic first-load retries per
	 * startLoadFirstData.
	 */
	private static final int Recursion_MAX = 4; // 限制请求递归的次数为4

}
