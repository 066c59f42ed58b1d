/*
 * Shows comments in two tabs, "latest" and "followed", under a header whose grid of navigation
 * categories comes from the server. Each tab keeps its own list, page number, in-flight operation
 * (REFRESH, LOADMORE or null) and can-load-more flag. Both lists feed one FindCommentHomeAdapter,
 * which is switched between them. Requests go through Volley with a per-tab tag, so a new request
 * for a tab cancels the one before it, and each tab's success listener branches on the stored
 * operation. The type argument decides the layout: COMM adds the tab bar, footer and scroll
 * paging, while REPLEY keeps only the header.
 */
package com.mirara.gmmz.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.AppException;
import com.fendanor.utils.OSVersionUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.utils.VolleyErrorHelper;
import com.fendanor.volleybox.JSONObjectRequest;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.FindCommentHomeAdapter;
import com.mirara.gmmz.android.adapter.FindCommentHomeAdapter.ViewHolder;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.FindComment;
import com.mirara.gmmz.android.bean.FindCommentNav;
import com.mirara.gmmz.android.bean.FindComment_List;
import com.mirara.gmmz.android.bean.jsonparse.FindComment_List_Parse;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentFindComment extends FragmentBase {

	/**
	 * Tags group each tab's requests so that refresh, load-more and onDestroyView can cancel them
	 * by tag.
	 */
	private static final String NEWS_WORK_TAG = FragmentFindComment.class.getName() + "news";
	private static final String MY_WORK_TAG = FragmentFindComment.class.getName() + "my";

	/**
	 * 分页的数量
	 */
	private static final int NEWSCOMMENT_PAGE_CONTAINTS = 10;
	/**
	 * Page sizes: a response with fewer items than this marks the tab as having no more data.
	 */
	private static final int COMMENTMY_PAGE_COUNTAINTS = 10;

	private ListView mListView;
	GridView mNav;
	FragmentFindCommentNavAdapter mNavAdapter;
	TextView mChangeNews, mChangeMy;
	ImageView mSelectedLine;
	ProgressBar mLoadingBar;
	View mLoadMoreFooterView;
	/**
	 * Both lists are handed to FindCommentHomeAdapter in initListView, and they are refilled in
	 * place rather than replaced.
	 */
	List<FindComment> mNewsComments, mCommentMys;
	FindCommentHomeAdapter mAdapter;
	private int mNewsCurrentPage = 1;
	/**
	 * Null while the latest tab has no request in flight; refreshNewsComment and
	 * loadMoreNewsComment check it to avoid starting a duplicate request.
	 */
	FragmentFindCommentOptions mNewsCurrentOption = null;
	boolean isNewsCanLoadMore = true;
	private int mMyCurrentPage = 1;
	FragmentFindCommentOptions mMyCurrentOption = null;
	boolean isMyCanLoadMore = true;
	/**
	 * True while the latest tab is on screen; callbacks for the hidden tab update its list but
	 * leave the footer and loading bar alone.
	 */
	boolean isNewComment = true;
	/**
	 * 当查看的是我关注的时，如果大小为0时，显示一个空列表界面
	 */
	ImageView mGuanZhuEmptyView;
	/**
	 * Default only; onCreate overwrites it from the "type" argument before initListView reads it.
	 */
	ActivityFindComment.TYPE mOpenType = ActivityFindComment.TYPE.COMM;

	/**
	 * For example, with a screen width of 1080, a rightMargin of 30, a tab width of 200 and a
	 * leftMargin of 30, the result is 820.
	 */
	final int getLineTransDistance() {
		// 计算位移的距离,视图宽度 - 最右侧视图到右边的距离 - 最右侧视图自身的宽度 -
		// 左侧视图到左边的距离
		return AppContext.getInstance().getScreenWidth(getActivity())
				- ((RelativeLayout.LayoutParams) mChangeMy.getLayoutParams()).rightMargin
				- mChangeMy.getWidth()
				- ((RelativeLayout.LayoutParams) mChangeNews.getLayoutParams()).leftMargin;
	}

	/**
	 * Only items that isDownLoadItem accepts react; an fid of -1 is ignored, and the opened screen
	 * depends on whether the fragment runs as COMM or REPLEY.
	 */
	private AdapterView.OnItemClickListener headerNavListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mNavAdapter.isDownLoadItem(position)) {
				FindCommentNav nav = (FindCommentNav) mNavAdapter.getItem(position);
				if (nav.getFid() == -1) {
					return;
				}
				UmengAnalysisUtils.ClickEvent(getActivity(), "查找点评-" + nav.getCfm());
				int index = nav.getFid();
				if (mOpenType == ActivityFindComment.TYPE.COMM) {
					ActivityFindCommentProductsClass.open(getActivity(), nav.getCfm(), index);
				} else if (mOpenType == ActivityFindComment.TYPE.REPLEY) {
					ActivityFindCommentProductsClass.openAsReply(getActivity(), nav.getCfm(), index);
				}
			}

		}
	};

	/**
	 * Also set on the whole list header, but a click there matches neither tab view and does
	 * nothing.
	 */
	private View.OnClickListener headerChangeListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view == mChangeNews) {
				UmengAnalysisUtils.ClickEvent(getActivity(), "查找点评-最新点评");
				// Switching from followed to latest: recolour the tabs, animate the underline,
				// point the adapter at the news list, then rebuild the footer from
				// mNewsCurrentOption.
				if (isNewComment == false) {
					mChangeNews.setTextColor(Color.parseColor("#ff6499"));
					mChangeMy.setTextColor(Color.parseColor("#999999"));
					getLineTransDistance();
					UIHelper.doLineAnimator(mChangeMy, mChangeNews, mSelectedLine,
							mChangeNews.getLeft());
					isNewComment = true;
					mAdapter.switchToNews();
					// The footer is shown only when the tab already has rows, so an empty tab
					// shows no load-more bar.
					if (mNewsComments.size() > 0) {
						showFooterView();
					} else {
						dismissFooterView();
					}
					// 更新ITEM上的一些状态
					if (mNewsCurrentOption == FragmentFindCommentOptions.REFRESH) {
						mLoadingBar.setVisibility(View.VISIBLE);
						showNormalLoadMoreFooterView(mLoadMoreFooterView);// 更新底部状态
					} else if (mNewsCurrentOption == FragmentFindCommentOptions.LOADMORE) {
						mLoadingBar.setVisibility(View.GONE);
						showLoadingFooterView(mLoadMoreFooterView);
					} else {
						// 如果最新数据为空时，就重新请求
						mLoadingBar.setVisibility(View.GONE);
						showNormalLoadMoreFooterView(mLoadMoreFooterView);
						if (mNewsComments.size() == 0) {
							refreshNewsComment();
						}
					}
				} else {
					// 如果已经是最新点评了，访问服务器，刷新数据
					refreshNewsComment();
				}
				// The empty image belongs to the followed tab, so it is always hidden once latest
				// is chosen.
				mGuanZhuEmptyView.setVisibility(View.GONE);
			} else if (view == mChangeMy) {
				UmengAnalysisUtils.ClickEvent(getActivity(), "查找点评-我关注的");
				// Without a login the tab does not change; the login screen opens instead.
				if (AppContext.getInstance().isLogin() == false) {
					ActivityLogin.open(getActivity());
					return;
				}
				if (isNewComment == false) {
					// 如果已经已经是我的点评了，访问服务器，刷新数据
					refreshCommentMy();
					return;
				}
				// Mirrors the latest-tab branch with the followed tab's list, option and flags.
				mChangeNews.setTextColor(Color.parseColor("#999999"));
				mChangeMy.setTextColor(Color.parseColor("#ff6499"));
				UIHelper.doLineAnimator(mChangeNews, mChangeMy, mSelectedLine, mChangeNews.getLeft());
				isNewComment = false;

				mAdapter.switchToMy();
				if (mCommentMys.size() > 0) {
					showFooterView();
				} else {
					dismissFooterView();
				}
				if (mMyCurrentOption == FragmentFindCommentOptions.REFRESH) {
					mLoadingBar.setVisibility(View.VISIBLE);
					showNormalLoadMoreFooterView(mLoadMoreFooterView);// 更新底部状态
				} else if (mMyCurrentOption == FragmentFindCommentOptions.LOADMORE) {
					mLoadingBar.setVisibility(View.GONE);
					showLoadingFooterView(mLoadMoreFooterView);
				} else {
					// 如果最新数据为空时，就重新请求
					mLoadingBar.setVisibility(View.GONE);
					showNormalLoadMoreFooterView(mLoadMoreFooterView);
					if (mCommentMys.size() == 0) {
						refreshCommentMy();
					}
				}
				if (mCommentMys.size() == 0) {// 如果关注的是空数据时，就显示 空列表的view
					// The tag holds the visibility that commentMySucceedListener last decided; it
					// is null only if nothing ever set it.
					if (mGuanZhuEmptyView.getTag() == null) {
						return;
					}
					// The tag is an Integer such as View.VISIBLE, so toString followed by parseInt
					// returns the same visibility constant.
					int value = Integer.parseInt(mGuanZhuEmptyView.getTag().toString());
					mGuanZhuEmptyView.setVisibility(value);
				}
			}
		}
	};

	private View.OnClickListener headerSearchListener = new View.OnClickListener() {
		public void onClick(View v) {

		}
	};

	private View.OnClickListener headerEmptyListener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	/** 点击查看评论详细信息 */
	private AdapterView.OnItemClickListener commentItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The header views built in initListView set no tag on their root, so clicks on them
			// stop here.
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				return;
			}
			// 最新点评 or 我关注的
			FindComment comment = (FindComment) parent.getAdapter().getItem(position);
			ActivityProdcutInfoCommentInfo.open(getActivity(), comment.getCd(), null);
		}
	};

	/**
	 * Serves both refresh and load-more for the latest tab; which one applies is read from
	 * mNewsCurrentOption, which the starter set before sending.
	 */
	private Response.Listener<NetResult> newsCommentSucceedListener = new Response.Listener<NetResult>() {
		public void onResponse(NetResult response) {
			// A response that arrives after the fragment has left its activity is dropped.
			if (getActivity() == null) {
				return;
			}
			FindComment_List list = (FindComment_List) response;
			if (mNewsCurrentOption == FragmentFindCommentOptions.REFRESH) {
				// 更新 NAV
				List<FindCommentNav> navData = list.getCfy();
				// Only a refresh rebuilds the nav grid, each time with a fresh adapter filled from
				// cfy.
				mNavAdapter = new FragmentFindCommentNavAdapter(getActivity());
				mNavAdapter.upDate(navData);
				mNav.setAdapter(mNavAdapter);
				// In REPLEY mode only the grid is used, so the list is never filled; the option is
				// still cleared so that a later refresh can run.
				if (mOpenType == ActivityFindComment.TYPE.REPLEY) {
					mNewsCurrentOption = null;
					return;
				}

				refreshNewsAdapterData(list.getCy());
				if (isNewComment) {
					mLoadingBar.setVisibility(View.GONE);
					if (mNewsComments.size() > 0) {
						showFooterView();
					} else {
						dismissFooterView();
					}
				}
			} else if (mNewsCurrentOption == FragmentFindCommentOptions.LOADMORE) {
				setmoreNewsAdapterData(list.getCy());
			}
			// Cleared before the paging check, so a load-more can start as soon as the footer says
			// more data exists.
			mNewsCurrentOption = null;
			// 可以加载更多的校验
			if (list.getCy().size() >= NEWSCOMMENT_PAGE_CONTAINTS) {
				isNewsCanLoadMore = true;
				if (isNewComment) {
					showNormalLoadMoreFooterView(mLoadMoreFooterView);
				}
			} else {
				isNewsCanLoadMore = false;
				if (isNewComment) {
					showNoMoreDataFooterView(mLoadMoreFooterView);
				}
			}
		}
	};

	/**
	 * Used only by refresh: it hides the loading bar and shows a toast when the tab is visible,
	 * then clears the option so a retry can start.
	 */
	private Response.ErrorListener newsCommentRefreshErrorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError volleyError) {
			if (isNewComment) {
				mLoadingBar.setVisibility(View.GONE);
				showFailedMessage(volleyError);
				if (mNewsComments.size() == 0) {
				}
			}
			mNewsCurrentOption = null;
		}
	};

	/**
	 * Undoes the page increment, so a failed request for page 3 leaves the counter at 2 and the
	 * next load-more asks for page 3 again.
	 */
	private Response.ErrorListener newsCommentLoadMoreErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			if (isNewComment) {
				showFailedLoadMoreFooterView(mLoadMoreFooterView);
				showFailedMessage(volleyError);
			}
			mNewsCurrentPage--;
			mNewsCurrentOption = null;
		}
	};

	/**
	 * Same flow as the latest tab, except that refresh also records the empty image's visibility,
	 * which the tab switch restores later.
	 */
	private Response.Listener<NetResult> commentMySucceedListener = new Response.Listener<NetResult>() {
		@Override
		public void onResponse(NetResult response) {
			if (getActivity() == null) {
				return;
			}
			FindComment_List list = (FindComment_List) response;
			if (mMyCurrentOption == FragmentFindCommentOptions.REFRESH) {
				refreshMyAdapterData(list.getCy());
				if (isNewComment == false) {
					mLoadingBar.setVisibility(View.GONE);
					if (mCommentMys.size() > 0) {
						showFooterView();
						mGuanZhuEmptyView.setVisibility(View.GONE);
						// The tag stores the chosen visibility so that headerChangeListener and
						// the refresh error listener can reapply it.
						mGuanZhuEmptyView.setTag(View.GONE);
					} else {
						dismissFooterView();
						mGuanZhuEmptyView.setVisibility(View.VISIBLE);
						mGuanZhuEmptyView.setTag(View.VISIBLE);
					}
				}
			} else if (mMyCurrentOption == FragmentFindCommentOptions.LOADMORE) {
				setmoreMyAdapterData(list.getCy());
			}
			mMyCurrentOption = null;
			// 可以加载更多的校验
			if (list.getCy().size() >= COMMENTMY_PAGE_COUNTAINTS) {
				isMyCanLoadMore = true;
				if (isNewComment == false) {
					showNormalLoadMoreFooterView(mLoadMoreFooterView);
				}
			} else {
				isMyCanLoadMore = false;
				if (isNewComment == false) {
					showNoMoreDataFooterView(mLoadMoreFooterView);
				}
			}
		}
	};

	/** 我 关注 的 点评 请求 出错的 */
	private Response.ErrorListener commentMyErrorRefreshListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			if (isNewComment == false) {

				mLoadingBar.setVisibility(View.GONE);
				showFailedMessage(volleyError);
				if (mCommentMys.size() == 0) {
					// The option is cleared on this early path too, or later refreshes of this tab
					// would be blocked.
					if (mGuanZhuEmptyView.getTag() == null) {
						mMyCurrentOption = null;
						return;
					}
					int value = Integer.parseInt(mGuanZhuEmptyView.getTag().toString());
					mGuanZhuEmptyView.setVisibility(value);
				}
			}
			mMyCurrentOption = null;
		}
	};

	private Response.ErrorListener commentMyErrorLoadMoreListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			if (isNewComment == false) {
				showFailedLoadMoreFooterView(mLoadMoreFooterView);
				showFailedMessage(volleyError);
			}
			// Steps the page back so that a retry requests the same page.
			mMyCurrentPage--;
			mMyCurrentOption = null;
		}
	};

	/**
	 * 初始化请求 的 参数列表
	 */
	private String getNewComment() {
		// First-page parameters; APIHelper builds the map and VolleyUtils flattens it into the
		// string passed to the request.
		Map<String, String> parms = APIHelper.getFindCommentNews();
		String params = VolleyUtils.converMapParamToStr(parms);
		return params;
	}

	/**
	 * 初始化请求 的 参数列表
	 */
	private String getCommentMy(int page) {
		AppContext.getInstance().getUserId_2();
		AppContext.getInstance().getUserToken();
		AppContext.getInstance().getUserTokenSJS();
		// The page number is the only input; the map is flattened the same way as for the latest
		// tab.
		Map<String, String> parms = APIHelper.getFindCommnetMy(page);
		return VolleyUtils.converMapParamToStr(parms);
	}

	/**
	 * 刷新 最新点评
	 */
	final void refreshNewsComment() {

		// Skips the call if a refresh is already running; a running load-more is cancelled
		// instead, since it shares NEWS_WORK_TAG.
		if (mNewsCurrentOption != FragmentFindCommentOptions.REFRESH) {
			// 如果开始刷新了，就显示加载进度
			mLoadingBar.setVisibility(View.VISIBLE);
			VolleyUtils.getInstance().cancelRequest(NEWS_WORK_TAG);
			showNormalLoadMoreFooterView(mLoadMoreFooterView);

			mNewsCurrentOption = FragmentFindCommentOptions.REFRESH;
			// A refresh always restarts paging at page 1, so a later load-more asks for page 2.
			mNewsCurrentPage = 1;
			String params = getNewComment();
			FindComment_List_Parse jsonParse = new FindComment_List_Parse();

			JSONObjectRequest jsonObjRequest = new JSONObjectRequest(Method.POST,
					"http://misc.app.example/common/mapi/v250/?", params, jsonParse, newsCommentSucceedListener,
					newsCommentRefreshErrorListener);

			jsonObjRequest.setTag(NEWS_WORK_TAG);
			jsonObjRequest.setShouldCache(false);
			// 加入请求队列中
			try {
				// If queueing fails, the stack trace is printed and no listener runs.
				VolleyUtils.getInstance().addReequest(jsonObjRequest);
			} catch (AppException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取最新点评指定页的请求参数
	 */
	private String getNewComment(int startSize) {
		// Called from loadMoreNewsComment with the page number to fetch.
		Map<String, String> parms = APIHelper.getFindCommentNews(startSize);
		String params = VolleyUtils.converMapParamToStr(parms);
		return params;
	}

	/**
	 * 向服务器请求更多的实时点评评论信息
	 */
	final void loadMoreNewsComment() {
		// Returns without a request while a load-more is pending or after a short page has ended
		// paging.
		if (mNewsCurrentOption == FragmentFindCommentOptions.LOADMORE || !isNewsCanLoadMore) {
			// 如果正在加载更多或没有更多数据时，就不再请求
			return;
		}
		mLoadingBar.setVisibility(View.GONE);
		// Cancels any pending refresh for this tab; its listener will not run, so the LOADMORE
		// option set below takes over.
		VolleyUtils.getInstance().cancelRequest(NEWS_WORK_TAG);
		// 如果正在加载更多数据，就显示加载状态 ProgressBar
		showLoadingFooterView(mLoadMoreFooterView);

		mNewsCurrentOption = FragmentFindCommentOptions.LOADMORE;
		// Incremented before the request; newsCommentLoadMoreErrorListener decrements it if the
		// request fails.
		mNewsCurrentPage++;
		String params = getNewComment(mNewsCurrentPage);
		FindComment_List_Parse jsonParse = new FindComment_List_Parse();

		JSONObjectRequest jsonObjRequest = new JSONObjectRequest(Method.POST, "http://misc.app.example/common/mapi/v150/",
				params, jsonParse, newsCommentSucceedListener, newsCommentLoadMoreErrorListener);
		jsonObjRequest.setTag(NEWS_WORK_TAG);
		jsonObjRequest.setShouldCache(false);
		// 加入请求队列中
		try {
			VolleyUtils.getInstance().addReequest(jsonObjRequest);
		} catch (AppException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 刷新 我关注的的点评
	 */
	final void refreshCommentMy() {
		// 请求点评信息
		if (mMyCurrentOption != FragmentFindCommentOptions.REFRESH) {
			// 如果开始刷新了，就显示加载进度
			mLoadingBar.setVisibility(View.VISIBLE);
			VolleyUtils.getInstance().cancelRequest(MY_WORK_TAG);
			showNormalLoadMoreFooterView(mLoadMoreFooterView);
			mMyCurrentOption = FragmentFindCommentOptions.REFRESH;
			mMyCurrentPage = 1;

			String params = getCommentMy(mMyCurrentPage);
			FindComment_List_Parse jsonParse = new FindComment_List_Parse();

			JSONObjectRequest jsonObjRequest = new JSONObjectRequest(Method.POST,
					"http://misc.app.example/common/mapi/v150/", params, jsonParse, commentMySucceedListener,
					commentMyErrorRefreshListener);

			jsonObjRequest.setTag(MY_WORK_TAG);
			jsonObjRequest.setShouldCache(false);
			// 加入请求队列中
			try {
				VolleyUtils.getInstance().addReequest(jsonObjRequest);
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当查看我的点评时，加载更多的评论信息
	 */
	final void loadMoreCommentMy() {
		// Same guard as loadMoreNewsComment, with isMyCanLoadMore and mMyCurrentOption.
		if (mMyCurrentOption == FragmentFindCommentOptions.LOADMORE || !isMyCanLoadMore) {
			// 如果正在加载更多或没有更多数据时，就不再请求
			return;
		}
		mLoadingBar.setVisibility(View.GONE);
		VolleyUtils.getInstance().cancelRequest(MY_WORK_TAG);
		// 如果正在加载更多数据，就显示加载状态 ProgressBar
		showLoadingFooterView(mLoadMoreFooterView);

		mMyCurrentOption = FragmentFindCommentOptions.LOADMORE;
		mMyCurrentPage++;
		String params = getCommentMy(mMyCurrentPage);
		FindComment_List_Parse jsonParse = new FindComment_List_Parse();

		JSONObjectRequest jsonObjRequest = new JSONObjectRequest(Method.POST, "http://misc.app.example/common/mapi/v150/",
				params, jsonParse, commentMySucceedListener, commentMyErrorLoadMoreListener);
		jsonObjRequest.setTag(MY_WORK_TAG);

		jsonObjRequest.setShouldCache(false);
		// 加入请求队列中
		try {
			VolleyUtils.getInstance().addReequest(jsonObjRequest);
		} catch (AppException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 刷新 最新点评的 adapter 数据
	 * 
	 * @param list
	 */
	final void refreshNewsAdapterData(List<FindComment> list) {
		// Contents are replaced inside the same list object that initListView passed to the
		// adapter; the adapter is notified only while this tab is shown.
		mNewsComments.clear();
		mNewsComments.addAll(list);
		if (isNewComment == true) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新 我关注的点评的 adapter 数据
	 * 
	 * @param list
	 */
	final void refreshMyAdapterData(List<FindComment> list) {
		mCommentMys.clear();
		mCommentMys.addAll(list);
		if (isNewComment == false) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载 最新点评的 更多数据
	 * 
	 * @param list
	 */
	final void setmoreNewsAdapterData(List<FindComment> list) {
		// Appends the page, so rows stay in the order the pages were fetched.
		mNewsComments.addAll(list);
		if (isNewComment == true) {
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 加载 我关注的点评的 更多数据
	 * 
	 * @param list
	 */
	final void setmoreMyAdapterData(List<FindComment> list) {
		// Appends without replacing and notifies only when the followed tab is on screen.
		mCommentMys.addAll(list);
		AppDebugLog.logSystemOut("我关注的点评，加载更多 是否正在  我专注的点评  标签上：" + (isNewComment == false));
		if (isNewComment == false) {
			AppDebugLog.logSystemOut("我关注的点评，加载更多");
			mAdapter.notifyDataSetChanged();
		}

	}

	private void initListView(LayoutInflater inflater) {

		// Header rows appear in the order they are added; all are added before setAdapter, which
		// older Android versions require.
		View listHeader = inflater.inflate(R.layout.grid_find_comment_header, mListView, false);
		listHeader.setOnClickListener(headerChangeListener);
		mListView.addHeaderView(listHeader);

		mNav = (GridView) listHeader.findViewById(R.id.comment_grid_hot);
		int screenWidth = AppContext.getInstance().getScreenWidth(getActivity());
		// Two rows of quarter-width cells plus the vertical spacing; on a 1080-wide screen
		// (1080-3)/4 = 269, so the height is 538 plus the spacing.
		int itemHeight = (screenWidth - 3) / 4;
		itemHeight *= 2;
		itemHeight += getResources().getDimensionPixelSize(R.dimen.find_comment_hot_ver_space);
		ViewGroup.LayoutParams layoutParams = mNav.getLayoutParams();
		layoutParams.height = itemHeight;
		mNavAdapter = new FragmentFindCommentNavAdapter(getActivity());

		mNav.setAdapter(mNavAdapter);
		mNav.setOnItemClickListener(headerNavListener);

		// 上面的分割线
		View space = new View(getActivity());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) UIHelper.converDimenToPx(getActivity(), 11));
		space.setLayoutParams(lp);
		space.setBackgroundColor(Color.parseColor("#f5f5f5"));

		// 最新点评 和我的点评 按钮栏 bar
		View barMenu = inflater.inflate(R.layout.find_comment_bg, mListView, false);

		mChangeNews = (TextView) barMenu.findViewById(R.id.change_news);
		mChangeNews.setOnClickListener(headerChangeListener);
		mChangeMy = (TextView) barMenu.findViewById(R.id.change_my);
		mChangeNews.setTypeface(AppContext.getInstance().getTypeface());
		mChangeMy.setTypeface(AppContext.getInstance().getTypeface());
		mSelectedLine = (ImageView) barMenu.findViewById(R.id.comment_find_line_selected);
		mChangeMy.setOnClickListener(headerChangeListener);

		// 初始化加载进度条
		View loadingHeader = inflater.inflate(R.layout.find_comment_header_loading, mListView, false);
		mLoadingBar = (ProgressBar) loadingHeader.findViewById(R.id.progressbar_findcomment_header);
		// Starts hidden; refreshes and tab switches toggle it.
		mLoadingBar.setVisibility(View.GONE);

		// 我关注的为空时显示的视图，tag 记录它应有的可见状态
		View emptyHeader = inflater.inflate(R.layout.find_comment_header_guanzhu_empty, mListView, false);
		mGuanZhuEmptyView = (ImageView) emptyHeader.findViewById(R.id.iv_guanzhu_empty_findcomment_header);
		mGuanZhuEmptyView.setVisibility(View.GONE);
		mGuanZhuEmptyView.setTag(View.GONE);
		mGuanZhuEmptyView.setOnClickListener(headerEmptyListener);

		mNewsComments = new ArrayList<FindComment>();
		mCommentMys = new ArrayList<FindComment>();
		// One adapter serves both tabs and starts on the latest list, matching the initial
		// isNewComment value of true.
		mAdapter = new FindCommentHomeAdapter(getActivity(), mNewsComments, mCommentMys);
		mAdapter.switchToNews();
		listHeader.findViewById(R.id.comment_gift_select).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 进入品牌点评列表
						ActivityFindCommentProductsBrand.openAsReply(getActivity(), "品牌");
					}
				});
		listHeader.findViewById(R.id.comment_charts).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityFindCommentCharts.openAsReply(getActivity());
					}
				});
		listHeader.findViewById(R.id.comment_gx_select).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 进入功效点评列表
						ActivityFindCommentProductGongXiaoList.openAsReply(getActivity(), null);
					}
				});
		listHeader.findViewById(R.id.comment_new_products).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 进入新品点评列表
						ActivityFindCommentNewProducts.openAsReply(getActivity(), "新品");
					}
				});

		// COMM gets the spacer, tab bar, loading and empty headers, footer and scroll paging;
		// REPLEY gets only a one-pixel line, so mLoadMoreFooterView stays null.
		if (mOpenType == ActivityFindComment.TYPE.COMM) {
			mListView.addHeaderView(space);
			mListView.setOnItemClickListener(commentItemClickListener);
			mListView.addHeaderView(barMenu);
			// 初始化加载大块数据块
			mListView.addHeaderView(loadingHeader);
			mListView.addHeaderView(emptyHeader);
			mLoadMoreFooterView = UIHelper.initLoadmoreFootView(getActivity());
			// Passing false makes the footer unselectable, so it never fires the item click
			// listener.
			mListView.addFooterView(mLoadMoreFooterView, null, false);
			dismissFooterView();

			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				boolean lastItemVisible = false;

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// True when the last row is on screen and the list does not fit on one screen;
					// for example total 15, first 8, visible 7 gives true, while total 7, visible
					// 7 gives false.
					lastItemVisible = (totalItemCount > 0)
							&& (firstVisibleItem + visibleItemCount >= totalItemCount)
							&& (visibleItemCount != totalItemCount);
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
							&& !OSVersionUtils.hasHoneycomb()) {
						// nothing to do while flinging on pre-Honeycomb devices
					}
					// Paging starts only when scrolling stops at the end, and only for the visible
					// tab once it has rows.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisible) {
						if (isNewComment) {
							if (mNewsComments.size() > 0) {
								loadMoreNewsComment();
							}
						} else {
							if (mCommentMys.size() > 0) {
								loadMoreCommentMy();
							}
						}
					}
				}
			});
		} else if (mOpenType == ActivityFindComment.TYPE.REPLEY) {
			View lineRepley = new View(getActivity());
			lineRepley.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					1));
			lineRepley.setBackgroundColor(Color.parseColor("#dcdcdc"));
			mListView.addHeaderView(lineRepley);
		}
		mListView.setAdapter(mAdapter);
	}

	public static FragmentFindComment newInstance() {
		// Same as the typed factory with COMM; onCreate reads the "type" argument, so the fragment
		// must be created through one of these factories.
		FragmentFindComment entry = new FragmentFindComment();
		Bundle args = new Bundle();
		args.putSerializable("type", ActivityFindComment.TYPE.COMM);
		entry.setArguments(args);
		return entry;
	}

	public static FragmentFindComment newInstance(ActivityFindComment.TYPE type) {
		FragmentFindComment entry = new FragmentFindComment();
		Bundle args = new Bundle();
		args.putSerializable("type", type);
		entry.setArguments(args);
		return entry;
	}

	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflate.inflate(R.layout.fragment_comment_home, container, false);

		mListView = (ListView) rootView.findViewById(R.id.comment_list);
		mListView.setVerticalScrollBarEnabled(true);
		initListView(inflate);
		// The first refresh also runs in REPLEY mode, because its response fills the nav grid.
		refreshNewsComment();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Cancelling both tags and clearing both options lets a recreated view start its refreshes
		// again, since the refresh guards check the options.
		VolleyUtils.getInstance().cancelRequest(MY_WORK_TAG);
		VolleyUtils.getInstance().cancelRequest(NEWS_WORK_TAG);
		mMyCurrentOption = null;
		mNewsCurrentOption = null;
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOpenType = (ActivityFindComment.TYPE) getArguments().getSerializable("type");
	}

	final void showFooterView() {
		// The null check covers REPLEY mode, where no footer is created; the state helpers below
		// check for null for the same reason.
		if (mLoadMoreFooterView != null) {
			mListView.setFooterDividersEnabled(true);
			mLoadMoreFooterView.setVisibility(View.VISIBLE);
		}
	}

	final void dismissFooterView() {
		if (mLoadMoreFooterView != null) {
			mListView.setFooterDividersEnabled(false);
			mLoadMoreFooterView.setVisibility(View.GONE);
		}
	}

	protected void showFailedLoadMoreFooterView(View details) {
		if (details != null) {
			UIHelper.changeLoadmoreFootViewShow(details, 3);
		}
	}

	protected void showFailedMessage(VolleyError error) {
		// The Volley error is converted into an AppException, which shows the message as a toast
		// on the current activity.
		AppException result = VolleyErrorHelper.converVolleyError(error);
		result.makeToast(getActivity());
	}

	protected void showLoadingFooterView(View detailsFooterView) {
		if (detailsFooterView != null) {
			UIHelper.changeLoadmoreFootViewShow(detailsFooterView, 1);
		}
	}

	protected void showNoMoreDataFooterView(View details) {
		if (details != null) {
			UIHelper.changeLoadmoreFootViewShow(details, 2);
		}
	}

	/**
	 * 显示默认的底部加载状态
	 * 
	 * @param detailsFooterView
	 *            底部加载布局
	 */
	protected void showNormalLoadMoreFooterView(View detailsFooterView) {
		if (detailsFooterView != null) {
			UIHelper.changeLoadmoreFootViewShow(detailsFooterView, 0);
		}
	}
}
