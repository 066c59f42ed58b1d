/*
 * Shows one forum topic as paged web content under an embedded video player, and lets the user
 * page through it, filter by author, collect, reply, report and share. onCreate reads the intent
 * extras, finds and wires the views, builds the player context and then calls doPageDataNetWork;
 * that request's callback stores the page-count result and builds the first FragmentWebView. Every
 * page change, whether from a button, the page menu or a pull gesture, first updates mCurrentPage,
 * mType, mPid and mTpid, and then builds a fragment whose URL createLoadURL derives from those
 * fields. The player is created only once the video surface reports a size, and its events arrive
 * through videoState. The field result gates paging and sharing, and the two request tags are
 * cancelled in onDestroy.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanor.net.NetRequest;
import com.fendanor.ui.comm.FragmentWebView;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppConfig;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.bean.AppCommEEResult;
import com.mirara.gmmz.android.bean.AppCommStatusResult;
import com.mirara.gmmz.android.bean.TalkInfoPageNumber;
import com.mirara.gmmz.android.bean.TuiJian_Comm;
import com.mirara.gmmz.android.bean.jsonparse.AppCommEEResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsMarkUsed_Pars;
import com.mirara.gmmz.android.bean.jsonparse.TalkInfoPageNumber_Parse;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.menu.PostContentPageMenu;
import com.mirara.gmmz.android.menu.PostContentPageMenu.OnTextSelectListener;
import com.mirara.gmmz.android.playutil.PlayerFactory;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppPostContentMenu;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.ui.comm.MenuView;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.widget.CustomDialog;
import com.mirara.gmmz.android.widget.VerticalSeekBar;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.entity.LiveInfo;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.widget.ILeVideoView;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

import java.util.Iterator;
import java.util.Map;

/**
 * 论坛话题详情页面
 * 
 */

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class ActivityVideoPostContantWebView extends ActivityBase implements OnTextSelectListener,OnPlayStateListener{

	// Built in initData from the class name plus hashCode(). Collect, delete, report and other
	// action requests are tagged with it, so onDestroy can cancel all of them at once.
	private String net_falg;// 请求的Tag标志，用于在页面销毁时取消全部请求
	// Equals net_falg plus "2". It is kept separate so that doPageDataNetWork can cancel its own
	// earlier page-info request without touching collect or report requests that are still
	// running.
	private String net_pageinfo_flag;//跟新评论数目的Tag
	/**
	 * 第一页
	 */
	private final int FIRST_PAGE = 1;
	/**
	 * 页面地址
	 */
	private final String WEB_URL = "http://m.example/m/?c=mobile_AppVideoThreadS";
	/**
	 * 第一页顶部的提示
	 */
	private final String mFirstPageTopText = "已经是第一页";
	/**
	 * 最后一页底部的提示
	 */
	private final String mLastPageBomText = "已经是最后一页";
	/**
	 * 举报的理由
	 */
	String[] mReason = new String[] { "广告/SPAM", "恶意灌水", "违规内容", "文不对题", "重复发帖" };
	/**
	 * Fragment切换动画 翻到上一页
	 */
	private int[] mShowPrePageAnimation = new int[] { R.anim.anim_webview_show_prepage_0,
			R.anim.anim_webview_show_prepage_1 };
	/**
	 * Fragment切换动画 翻到下一页
	 */
	private int[] mShowNextPageAnimation = new int[] { R.anim.anim_webview_show_next_0,
			R.anim.anim_webview_show_next_1 };
	/**
	 * 当前显示的页面
	 */
	private FragmentWebView mCurrentWebView;
	/**
	 * 请求代码
	 */
	int requestCode = -1;
	/**
	 * 话题ID
	 */
	String mTid;
	/**
	 * 帖子ID
	 */
	String mPid;
	/**
	 * 标题
	 */
	String title;
	/**
	 * 回复的帖子ID
	 */
	String mTpid;
	/**
	 * 当前页
	 */
	int mCurrentPage = FIRST_PAGE;
	/**
	 * 是否只看楼主 : "0"(查看所有); "1"(只看楼主)
	 */
	String mType = "0";
	/**
	 * 默认加载的URL地址，StringBuilder
	 */
	StringBuilder mURLBuilder;
	/**
	 * 每次翻页后，要显示的提示
	 * */
	private String[] mTopAndBomText;
	/**
	 * 分享菜单
	 */
	AppPostContentMenu mshareMenu;
	/**
	 * 分页菜单
	 */
	PostContentPageMenu mPageMenu;
	/**
	 * 请求结果，用于获取当前页数，分享图片
	 */
	TalkInfoPageNumber result;
	//顶部广告图
	int binner_width, binner_height;
	// Read only by the banner click listener in initView. While it is null, tapping the banner
	// image does nothing.
	AD mBinnearResult;
	final AppConfig.LOCAL_AD_TYPE mBinnerADType = AppConfig.LOCAL_AD_TYPE.POSTCONTENT_TOPBINNER;
	final String mADRequestInterfaceType = "5";
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	// 是否登录和编辑登录
	boolean mMenuClickToOpenLogin = false;
	boolean mMenuClickToBianji = false;
	// onActivityResult matches on these codes: a successful login reloads the page-info for the
	// current page, and a successful edit reloads from page 1.
	private final int LOAGIN_REQUESTCODE = 999;
	private final int BIANJI_REQUESTCODE = 9999;
	// Posted on mBomMenu 500 ms after each fragment swap. The old one is removed before a new one
	// is posted and again in onDestroy, so at most one is pending at a time.
	private Runnable mEnablePullEvent;
	String lvVideoUrl = "";
	private boolean isBackgroud = false;
	String uu = "";
	String vu = "";
	// Handed to player.setDataSource in createOnePlayer. It starts as "", and no code in this
	// class assigns it a new value.
	private String path = "";
	private ILeVideoView videoView;
	private ImageView playVideoView;
	TextView timeVideoView;
	SeekBar videoSeekbarView;
	private ImageView enLargeVideoView;
	TextView alltimeVideoView;
	private RelativeLayout layout_player_one_bottom;
	private RelativeLayout video_layout;
	private RelativeLayout rl_action_layout_activity_webcontain;
	// Filled from the "width" and "height" values of event type 0 in handlePlayerEvent. Both stay
	// 0 until that event arrives, and the enlarge handler checks videoHeight before it divides by
	// it.
	private int videoWidth;
	private int videoHeight;
	private RelativeLayout matchVideolayout;
	private RelativeLayout allLayout;
	ImageView mBinnerImage;
	View mBinnerClose, mBinnerView;
	View mTopShowLayout, mBomShowLayout, mBomLine;
	private View mLoseView;
	private ImageView back_video_imageview;
	private TextView title_video_textview;
	TextView nowtime_video_textview;
	TextView alltime_video_textview;
	SeekBar video_big_seekbar;
	private ImageView backword_video_imageview;
	private ImageView forward_video_imageview;
	private ImageView sound_video_imageview;
	private ImageView play_big_video_imageview;
	Button biaoqing_video_imageview;
	//对各个功能图标的控制
	private TextView mB_all;
	private TextView mB_auther;
	Button mB_collection;
	private View mB_reply;
	private View mV_prepage;
	private View mV_nextpage;
	private TextView mT_page;
	// 举报布局
	private FrameLayout mBomMenu;
	// Taken from the "data" extra that openVideo supplies. It is passed to PlayerFactory, and
	// createOnePlayer reads its "playMode" value.
	private Bundle mBundle;
	private PlayContext playContext;
	private int playState;
	int currentVolume;//当前音量
	ISplayer player;
	AudioManager audioManager;
	// Saved by stopAndRelease just before the player is released. createOnePlayer seeks back to it
	// when it is positive and playMode is 4100.
	private long lastposition;
	private IntentFilter filter;
	private int maxVolume;
	// Registered by myRegisterReceiver in onCreate and unregistered in onDestroy. It keeps
	// mVolumeBar in step with the system music volume.
	private ActivityVideoPostContantWebView.MyVolumeReceiver mVolumeReceiver;
	VerticalSeekBar mVolumeBar;
	
	long totalTime; 

	/**
	 * 打开话题详情页
	 */
	public static void open(Context context, String tid, String title) {
		// Sets only "tid" and "title". initData therefore reads a null postId, and requestCode
		// keeps its default of -1, so no result is set.
		Intent intent = new Intent();
		intent.setClass(context, ActivityVideoPostContantWebView.class);
		intent.putExtra("tid", tid);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * 打开话题详情页，并指定帖子ID
	 */
	public static void open(Context context, String tid, String postId, String title) {
		// The postId extra becomes mPid in initData. createLoadURL then adds it as a pid parameter
		// to the first page URL, until a page change clears it.
		Intent intent = new Intent();
		intent.setClass(context, ActivityVideoPostContantWebView.class);
		intent.putExtra("tid", tid);
		intent.putExtra("postId", postId);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * 打开话题详情页，并等待返回结果
	 */
	public static void openForResult(Activity activity, int requestCode, String tid, String title) {
		// The same code is stored as an extra. Because it is not -1, initData immediately calls
		// setResult(RESULT_FIRST_USER), and the caller receives that unless it is replaced later.
		Intent intent = new Intent();
		intent.setClass(activity, ActivityVideoPostContantWebView.class);
		intent.putExtra("tid", tid);
		intent.putExtra("title", title);
		intent.putExtra("requestCode", requestCode);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开带视频数据的话题详情页
	 */
	public static void openVideo(Context context, Bundle data, String tid, String title) {
		// The bundle is read back by loadDataFromIntent into mBundle, which the player factory
		// needs. The other launchers leave mBundle null, and loadDataFromIntent then shows a "no
		// data" toast.
		Intent intent = new Intent();
		intent.setClass(context, ActivityVideoPostContantWebView.class);
		intent.putExtra("data", data);
		intent.putExtra("tid", tid);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	/**
	 * 从消息中打开话题详情页（新任务栈）
	 */
	public static void openmessage(Context context, String tid, String title) {
		// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context that is
		// not an Activity, such as a service or receiver.
		Intent intent = new Intent();
		intent.setClass(context, ActivityVideoPostContantWebView.class);
		intent.putExtra("tid", tid);
		intent.putExtra("title", title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 切换界面，用新的Fragment替换当前的Fragment
	 * 
	 * @param showWhich
	 *            切换前的页数
	 * @param animations
	 *            切换动画，为null时不使用动画
	 */
	private void changeFragmentByPage(final int showWhich, int[] animations) {

		// Animations are applied only when exactly two resource ids are given, the enter animation
		// first and the exit animation second. For example, mShowPrePageAnimation qualifies, while
		// null gives a plain replace.
		boolean has = animations != null && animations.length == 2;

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transcation = manager.beginTransaction();
		if(has)
		{
			transcation.setCustomAnimations(animations[0], animations[1]);
		}
		// The fragment URL is taken from the current mCurrentPage, mPid and mTpid fields, so
		// callers must update those fields before calling this method.
		FragmentWebView	current = createFragmentBuilder().build();
		
		// replace clears whatever sits in the container, including a "two" fragment left by
		// gesture paging. Afterwards only a fragment tagged "one" exists.
		transcation.replace(R.id.ac_webview_contain, current, "one");

		// 刷新一下页面
		transcation.commitAllowingStateLoss();

		// 刷新一下页面
		manager.executePendingTransactions();
		mCurrentWebView = current;
	}

	/**
	 * 修改页面
	 * 
	 * @param newPage
	 *            ；新页面
	 * @param clearPreFlag
	 *            ；是否清除之前的帖子ID
	 * @param push
	 *            从顶部下拉
	 * @param handleSlide
	 *            ;是否是手指触发
	 */
	final void changePage(final int newPage, boolean clearPreFlag, boolean push, boolean handleSlide) {

		// Precondition: result must already have come back from doPageDataNetWork, because the
		// page count and the hint texts both come from it.
		if (result == null) {
			return;// 获取当前页数出现问题，此时，点击任何按钮都没有响应
		}
		// 获取原页数
		int oldPage = mCurrentPage;
		// Runs before the fragment is built, because it fills mTopAndBomText, which
		// createFragmentBuilder reads for the pull hints. For example, newPage 3 of 5 gives " 3/5
		// " with the hints for pages 2 and 4.
		setPageTextView(newPage);// 设置底部的两个TexTView；
		mCurrentPage = newPage;// 保存页数
		// The buttons and the page menu pass true, which drops the pid and tpid anchors from the
		// next URL. The reply refresh and the page-info callback pass false so that the tpid
		// anchor stays in the URL.
		if (clearPreFlag) {
			mTpid = "";
			mPid = "";
		}
		// push means a refresh without animation. The pull hints are then reset explicitly,
		// because the new fragment must show the texts for its own page.
		if (push) {
			// 不带动画刷新一下页面
			changeFragmentByPage(oldPage, null);
			mCurrentWebView.setPullTiShi(mTopAndBomText[0], mTopAndBomText[1]);
		} else {
			// Animation is used only for a slide that actually changed the page. For example,
			// going from old page 4 to page 2 takes the previous-page animation, and an unchanged
			// page falls through to a plain replace.
			if (handleSlide && oldPage != mCurrentPage) {
				// 判断动画方向
				if (oldPage > mCurrentPage) {
					// 上翻
					changeFragmentByPage(oldPage, mShowPrePageAnimation);
				} else {
					// 下翻
					changeFragmentByPage(oldPage, mShowNextPageAnimation);
				}

			} else {
				changeFragmentByPage(oldPage, null);
				mCurrentWebView.setPullTiShi(mTopAndBomText[0], mTopAndBomText[1]);
			}

		}
	}

	/**
	 * 点击所有人的监听
	 */
	public void clickChangeToAll() {
		// Disables the "all" button and enables the author button, so the active filter cannot be
		// clicked again. Page info is then fetched again because its parameters include mType, and
		// the page count depends on it.
		mB_all.setEnabled(false);
		mB_auther.setEnabled(true);
		mCurrentPage = FIRST_PAGE;
		mType = "0";
		mPid = "";
		mTpid = "";
		// 重新加载数据
		doPageDataNetWork(mCurrentPage);
	}

	/**
	 * 点击只看楼主的监听
	 */
	public void clickChanageToAuther() {
		// Mirror of clickChangeToAll with mType "1". Both reset to page 1 and clear the anchors,
		// because page numbers under the other filter no longer apply.
		mB_all.setEnabled(true);
		mB_auther.setEnabled(false);
		mCurrentPage = FIRST_PAGE;
		mType = "1";
		mPid = "";
		mTpid = "";
		// 重新加载数据
		doPageDataNetWork(mCurrentPage);
	}

	/**
	 * 创建请求的URL地址
	 * 
	 * @param page
	 *            当前页
	 */
	private String createLoadURL(int page, String pid, String tpid) {
		// The shared builder is emptied first so that each call starts from scratch. For example,
		// tid 42, page 2, type "0" and no pid or tpid give WEB_URL plus
		// "&tid=42&page=2&type=0&platform=2&channel=" and the channel code.
		mURLBuilder.delete(0, mURLBuilder.length());
		// 加载页面的Code
		mURLBuilder.append(WEB_URL).append("&").append("tid=").append(mTid).append("&")
				.append("page=").append(page).append("&").append("type=").append(mType);
		// pid and tpid are added only when StringUtils reports them non-empty. After clearPreFlag
		// both are "", so only tid, page and type are sent.
		if (!StringUtils.isEmpty(pid)) {
			// 有帖子ID，加上这个Code
			mURLBuilder.append("&").append("pid=").append(pid);
		}
		if (!StringUtils.isEmpty(tpid)) {
			// 有评论帖子的ID，加上这个Code
			mURLBuilder.append("&").append("tpid=").append(tpid);
		}
		// 平台编码
		mURLBuilder.append("&platform=2&channel="+CommonUtil.getChannelCode(AppContext.getInstance()));

		Log.d("tttt", mURLBuilder.toString()+"====");

		return mURLBuilder.toString();
	}

	/**
	 * 页面加载完成后，要显示的提示
	 * 
	 * @param currentPage
	 *            当前页
	 */
	private void setPageTextView(int currentPage) {
		if (result != null) {
			// getPes() holds the total page count as text, and "0" is shown as one page. For
			// example, pes "5" on page 1 gives " 1/5 ", a top hint of the first-page text and a
			// bottom hint of page 2.
			String pageCount = result.getPes();
			if ("0".equals(pageCount)) {
				pageCount = "1";// 总页数为0，返回的是数据问题，默认一页
			}
			mT_page.setText(" " + currentPage + "/" + pageCount + " ");
			// The array is created on the first call and reused afterwards. Its two slots hold the
			// top (pull-down) hint and the bottom (pull-up) hint for the current page.
			if (mTopAndBomText == null) {
				mTopAndBomText = new String[2];
			}
			if (currentPage == FIRST_PAGE) {
				mTopAndBomText[0] = mFirstPageTopText;
			} else {
				mTopAndBomText[0] = "下翻至第" + (currentPage - 1) + "页";
			}
			// The last page is found by comparing strings, so it matches only when the page
			// number's decimal text equals pageCount. With pes "0" turned into "1", page 1 counts
			// as the last page.
			if (("" + currentPage).equals(pageCount)) {
				mTopAndBomText[1] = mLastPageBomText;
			} else {
				mTopAndBomText[1] = "上翻至第" + (currentPage + 1) + "页";
			}

		}
	}

	/**
	 * 初始化页面Fragment，移除已有的Fragment并添加新的第一页
	 */
	private void initWebFragment() {
		//移除延时任务
		if(mEnablePullEvent != null)mBomMenu.removeCallbacks(mEnablePullEvent);
		// Both the "one" and "two" fragments are removed before a fresh "one" is added, so the
		// container ends up holding exactly one page fragment, and executePendingTransactions
		// attaches it before mCurrentWebView is set.
		FragmentManager manager = getSupportFragmentManager();
		Fragment one = manager.findFragmentByTag("one");
		Fragment two = manager.findFragmentByTag("two");
		FragmentTransaction transcation = manager.beginTransaction();
		if (one != null) {
			transcation.remove(one);
		}
		if (two != null) {
			transcation.remove(two);
		}
		FragmentWebView current = createFragmentBuilder().build();
		transcation.add(R.id.ac_webview_contain, current, "one");
		if (!transcation.isEmpty()) {
			transcation.commitAllowingStateLoss();
			manager.executePendingTransactions();
		}
		mCurrentWebView = current;
		//增加延时，让下拉有部分时间
		mBomMenu.postDelayed(mEnablePullEvent, 500);
	}

	/**
	 * 下一页
	 */
	private void showPageNext() {
		//移除延时任务
		if(mEnablePullEvent != null)mBomMenu.removeCallbacks(mEnablePullEvent);
		// Gesture paging alternates between the two tags, so the outgoing and incoming fragments
		// can animate at the same time. The caller, changeListener.pageNext, has already advanced
		// mCurrentPage and the hints, so any newly built fragment loads the next page.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transcation = manager.beginTransaction();
		transcation.setCustomAnimations(R.anim.anim_webview_show_next_0,
				R.anim.anim_webview_show_next_1);
		FragmentWebView current = null;
		if (manager.findFragmentByTag("one") != null) {
			transcation.remove(manager.findFragmentByTag("one"));
			current = getTwoWebview();
			// A fragment that is already attached is left as it is, and only a detached or new one
			// is added under its tag. The empty branch marks that case.
			if (current.isAdded()) {
				// 当前是被添加状态了
			}else {
				// 被移除了
				transcation.add(R.id.ac_webview_contain, current,"two");
			}
			mCurrentWebView = current;
		} else {
			// one不存在
			transcation.remove(manager.findFragmentByTag("two"));
			current = getOneWebview();
			if (current.isAdded()) {
				// 当前是被添加状态了
			}else {
				// 被移除了
				transcation.add(R.id.ac_webview_contain, current,"one");
			}
			mCurrentWebView = current;
		}
		if (!transcation.isEmpty()) {
			// This uses commit rather than commitAllowingStateLoss, so the call must happen while
			// the activity has not yet saved its state, as it does during a user gesture.
			transcation.commit();
			manager.executePendingTransactions();
		}
		//增加延时，让下拉有部分时间
		mBomMenu.postDelayed(mEnablePullEvent, 500);
	}

	// Returns the fragment already tagged "two" if there is one, and otherwise builds a new one
	// from the current page fields. A fragment that is found keeps the URL it was built with.
	private FragmentWebView getTwoWebview() {
		FragmentWebView current = (FragmentWebView) getSupportFragmentManager()
				.findFragmentByTag("two");
		if (current == null) {
			current = createFragmentBuilder().build();
		}
		return current;
	}

	// Counterpart of getTwoWebview for the "one" tag. It falls back to a new fragment for the
	// current page when none is found.
	private FragmentWebView getOneWebview() {
		FragmentWebView current = (FragmentWebView) getSupportFragmentManager()
				.findFragmentByTag("one");
		if (current == null) {
			current = createFragmentBuilder().build();
		}
		return current;
	}

	/**
	 * 上一页
	 */
	private void showPagePre() {
		//移除延时任务
		if(mEnablePullEvent != null)mBomMenu.removeCallbacks(mEnablePullEvent);
		// Same alternation as showPageNext, except for the previous-page animation pair.
		// changeListener.pagePre has already decremented mCurrentPage before calling it.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transcation = manager.beginTransaction();
		transcation.setCustomAnimations(R.anim.anim_webview_show_prepage_0,
				R.anim.anim_webview_show_prepage_1);
		FragmentWebView current = null;
		if (manager.findFragmentByTag("one") != null) {
			transcation.remove(manager.findFragmentByTag("one"));
			current = getTwoWebview();
			if (current.isAdded()) {
				// 当前是被添加状态了
			}else {
				// 被移除了
				transcation.add(R.id.ac_webview_contain, current,"two");
			}
			mCurrentWebView = current;
		} else {
			// one不存在
			transcation.remove(manager.findFragmentByTag("two"));
			current = getOneWebview();
			if (current.isAdded()) {
				// 当前是被添加状态了
			}else {
				// 被移除了
				transcation.add(R.id.ac_webview_contain, current,"one");
			}
			mCurrentWebView = current;
		}
		if (!transcation.isEmpty()) {
			transcation.commit();
			manager.executePendingTransactions();
		}
		//增加延时，让下拉有部分时间
		mBomMenu.postDelayed(mEnablePullEvent, 500);
	}

	/**
	 * 获取新的fragment builder对象
	 * 
	 * @return
	 */
	private FragmentWebView.Builder createFragmentBuilder() {
		// loadUrl is the raw page URL, which the web client receives. APIHelper wraps it into the
		// address the fragment actually loads. The prev/next texts come from mTopAndBomText, so
		// setPageTextView must have run first.
		Log.d("tt", "话题详情页生成新的 FragmentWebView");
		String loadUrl = createLoadURL(mCurrentPage, mPid, mTpid);
		String url = APIHelper.createWebViewLoadURL(loadUrl);
		MyMiraraWebViewClient client = new MyMiraraWebViewClient(this, loadUrl);

		// 生成对象
		FragmentWebView.Builder builder = new FragmentWebView.Builder(url);
		// changeListener receives the pull-down and pull-up gestures from the fragment and turns
		// them into pagePre and pageNext calls on this activity.
		builder.addImgClick_JS_Type(FragmentWebView.IMG_JS_TYPE.ONLY_GET_IMGTAG_URL)
				.addWebViewClient(client).setOnChangePageListener(changeListener)
				.setFirstPageTopText(mFirstPageTopText).setLastPageBomText(mLastPageBomText)
				.setPrePageText(mTopAndBomText[0]).setNextPageText(mTopAndBomText[1])
				.setHeaderNormalText("下拉翻页").setFooterNormalText("上拉翻页")
				.enablePullDown(true).enablePullUp(true);

		return builder;
	}

	@Override
	public void onHideShareMenu() {
		super.onHideShareMenu();
		// The base class handles its own part first, and then the post menu is hidden with
		// animation.
		mshareMenu.hideMenu(true);
	}

	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
		// 组织分享应用的数据
		String shareSmallImageurl = result.getImageurl();
		AppDebugLog.logSystemOut("帖子详情页，分享图片url：" + shareSmallImageurl);
		final String title = this.title;
		//微博的url增加评论的地址
		String sinaURL = APIHelper.createWeiBoShareURL(APIHelper.SHARE_TYPE.TIEZI, mTid);
		//微信的URL增加评论的地址
		String key = mTid + ":" + mCurrentPage + ":" + mType;
		String wxURL = APIHelper.createWeiXinShareURL(APIHelper.SHARE_TYPE.TIEZI, key);

		String sinaUrl = APIHelper.createWeiBoShareURL(APIHelper.SHARE_TYPE.VIDEOURL, mTid);
		String wxUrl = APIHelper.createWeiXinShareURL(APIHelper.SHARE_TYPE.VIDEOURL, mTid);
		// Index 0 holds the Weibo link and index 1 the WeChat link, and texts[0] embeds
		// linkStrings[0] after the title.
		String[] linkStrings = new String[] { sinaUrl, wxUrl };

		// 微信，朋友圈的标题
		String[] names = new String[] { title, title + "-悦颜", title + "-悦颜", title, title };
		String[] texts = new String[] {
				title+linkStrings[0] + " (分享来自#" + "悦颜" + "# " + "http://api.example/common/upc/9373d3eaac/ )",
				"分享来自【悦颜】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！",
			};		
		// The image, titles, links and texts are packed into one ShareData and set on the menu
		// before showMenu, so the menu never shows stale data.
		ShareData shareData = new ShareData(shareSmallImageurl, names, linkStrings, texts);
		mshareMenu.setShareData(shareData);
		mshareMenu.showMenu(true);
	}

	/**
	 * 删除帖子的网络请求
	 */
	public void doDeletePost() {
		// 删除帖子
		String URL = APIHelper.getDeletePostParam(mTid);
		AppCommStatusResult result = new AppCommStatusResult();
		// The callback only hides the progress indicator when the request finishes; the parsed
		// status result is not read.
		NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v200/",
				URL, net_falg, result);
		NetRequest.RequestCallBack back = new NetRequest.RequestCallBack() {

			@Override
			public void before() {
			}

			@Override
			public <T> void after(T t, String tag) {
			}

			@Override
			public void finish() {
				showAppProgress(false);
			}
		};
		request.setCallBack(back);
		request.doRequest();
	}

	/**
	 * 更显收藏的网络请求
	 */
	final void doCollection() {
		// Without a login the login screen opens and no request is sent. Otherwise the button and
		// the menu switch to "取消收藏" and are disabled before the request, which gives immediate
		// feedback.
		if (!AppContext.getInstance().isLogin()) {
			// 登录
			ActivityLogin.open(this);
		} else {
			// 收藏,先切换状态，如果失败再切换回来
			mB_collection.setText("取消收藏");
			mB_collection.setEnabled(false);
			mshareMenu.setCollectionViewText("取消收藏");
			mshareMenu.setCollectionViewEnable(false);
			// 网络请求
			String URL = APIHelper.collectePost(mTid);
			AppCommEEResult_Parse result = new AppCommEEResult_Parse();
			NetRequest.RequestCallBackAdapter cb = new NetRequest.RequestCallBackAdapter() {

				@Override
				public void before() {

				}

				@Override
				public <T> void after(T t, String tag) {
					// A null result or one flagged mERROR restores the "收藏" label on both the
					// button and the menu, undoing the early switch.
					if (t == null || ((AppCommEEResult) t).mERROR) {
						// 失败，切换回来
						mB_collection.setText("收藏");
						mshareMenu.setCollectionViewText("收藏");
					}
					// Any non-null result has its message toasted. A result flagged mERROR also
					// ends the page through doFinishMySelf(true).
					if (t != null) {
						AppCommEEResult commResult = (AppCommEEResult) t;
						UIHelper.showAppToast(ActivityVideoPostContantWebView.this, commResult.mMessage);//提示
						if (commResult.mERROR) {
							doFinishMySelf(true);//结束页面
							UIHelper.showAppToast(ActivityVideoPostContantWebView.this,
									commResult.mMessage);
						}
					}
				}

				@Override
				public void finish() {
					// Runs after the request whatever its outcome, so both collection controls
					// become clickable again even when the label was reverted.
					mshareMenu.setCollectionViewEnable(true);
					mB_collection.setEnabled(true);
				}
			};
			NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v150/",
					URL, net_falg, result);
			request.setCallBack(cb);
			request.doRequest();
		}
	}

	/**
	 * 取消收藏的网络请求
	 */
	final void doCancelCollection() {
		// Mirror of doCollection. It first switches the label back to "收藏" and sends a
		// single-element tid array to the cancel endpoint.
		if (!AppContext.getInstance().isLogin()) {
			// 登录
			ActivityLogin.open(this);
		} else {
			// 取消收藏,先切换状态，如果失败再切换回来
			mB_collection.setText("收藏");
			mB_collection.setEnabled(false);
			mshareMenu.setCollectionViewText("收藏");
			mshareMenu.setCollectionViewEnable(false);
			// 网络请求
			String URL = APIHelper.cancelCollectePost(new String[] { mTid });
			AppCommEEResult_Parse result = new AppCommEEResult_Parse();
			NetRequest.RequestCallBackAdapter cb = new NetRequest.RequestCallBackAdapter() {

				@Override
				public <T> void after(T t, String tag) {
					// A failure puts "取消收藏" back on both the button and the menu, because the
					// topic is still collected.
					if (t == null || ((AppCommEEResult) t).mERROR) {
						// 失败，切换回来
						mB_collection.setText("取消收藏");
						mshareMenu.setCollectionViewText("取消收藏");
					}
					if (t != null) {
						AppCommEEResult commResult = (AppCommEEResult) t;
						UIHelper.showAppToast(ActivityVideoPostContantWebView.this, commResult.mMessage);//提示
						if (commResult.mERROR) {
							doFinishMySelf(true);//结束页面
							UIHelper.showAppToast(ActivityVideoPostContantWebView.this,
									commResult.mMessage);
						}
					}
				}

				@Override
				public void finish() {
					mshareMenu.setCollectionViewEnable(true);
					mB_collection.setEnabled(true);
				}
			};
			NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v150/",
					URL, net_falg, result);
			request.setCallBack(cb);
			request.doRequest();
		}
	}

	/**
	 * 和父页面的网络请求
	 * 
	 * @param page
	 */
	private void doPageDataNetWork(final int page) {
		// Cancels any page-info request still in flight, so only the newest callback updates
		// result. The controls are disabled until finish() enables them again.
		VolleyUtils.getInstance().cancelRequest(net_pageinfo_flag);
		clickViewUnEnable();
		showAppProgress(true);
		//更新评论数目（refresh=true）
		String infoParams = APIHelper.getTalkInfoPageNumberParams(mTid, mType, true);
		TalkInfoPageNumber_Parse infoParse = new TalkInfoPageNumber_Parse();
		// 回调代码
		NetRequest.RequestCallBack back = new NetRequest.RequestCallBack() {

			@Override
			public void before() {

			}

			@Override
			public <T> void after(T t, String tag) {

				// On a null response only a toast is shown. result keeps its previous value, so
				// paging goes on with the old count.
				if (t == null) {
					Toast.makeText(ActivityVideoPostContantWebView.this, "服务器异常", Toast.LENGTH_LONG).show();
				} else {
					// 结果返回
					//具体处理是 ：第一页加载错误才关闭页面；否则返回提示
					result = (TalkInfoPageNumber) t;
					// An error on the first page closes the activity. Errors on later pages leave
					// the page open.
					if (mCurrentPage == FIRST_PAGE) {
						if(result.isError()){
							//首次加载就出错，结束掉
							doFinishMySelf(false);
						}
					}
					// 防止报异常
					if (mCurrentPage > Integer.parseInt(result.getPes())
							&& !"0".equals(result.getPes())) {
						String pages = result.getPes();
						int realPage = Integer.parseInt(pages);
						mCurrentPage = realPage;
						doPageDataNetWork(realPage);
					} else {
						// 说明是评论后的，或 帖子详情页加载的
						if (!StringUtils.isEmpty(mTpid)) {
							mCurrentPage = Integer.parseInt(result.getPes());
							// 滑至页末
							changePage(mCurrentPage, false, true, false);
						} else {
							// 加载图片显示页面
							if (page == FIRST_PAGE) {
								// The hints are filled before the builder reads them. The fragment
								// is then swapped in with a plain commit that is not executed
								// right away, so it attaches asynchronously.
								setPageTextView(page);
								FragmentWebView two = createFragmentBuilder().build();
								getSupportFragmentManager().beginTransaction()
										.replace(R.id.ac_webview_contain, two, "one").commit();
								mCurrentWebView = two;
							} else {
								// 切换一下页面
								changePage(page, false, true, false);
							}
						}
					}
				}
				
			}

			@Override
			public void finish() {
				clickViewEnable();
			}
		};

		NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v150/",
				infoParams, net_pageinfo_flag, infoParse);
		request.setDeliverToResultTag(AppContext.getInstance().getUserId_2());
		request.setCallBack(back);
		request.doRequest();

	}

	/**
	 * 点击监听
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// Views are matched by identity against the fields wired in findView, initView,
		// initVideoView and initVideoBigView.
		super.onClick(view);

		if (view == mB_all) {
			UmengAnalysisUtils.ClickEvent(this, "话题详情页-全部");

			clickChangeToAll();
		} else if (view == mB_auther) {
			UmengAnalysisUtils.ClickEvent(this, "话题详情页-只看楼主");

			clickChanageToAuther();
		} else if (view == mB_collection) {

			// The button label stands for the state. "收藏" means the topic is not collected, and
			// any other text takes the cancel path.
			String toggle = mB_collection.getText().toString();
			if ("收藏".equals(toggle)) {
				UmengAnalysisUtils.ClickEvent(this, "话题详情页-收藏");

				// 点击收藏
				doCollection();
			} else {
				UmengAnalysisUtils.ClickEvent(this, "话题详情页-取消收藏");
				doCancelCollection();

			}
		} else if (view == mV_nextpage) {
			UmengAnalysisUtils.ClickEvent(this, "话题详情页-下一页");

			// 下一页
			String pages = result != null ? result.getPes() : "";
			if (!StringUtils.isEmpty(pages)) {
				int page = Integer.parseInt(pages);
				if (mCurrentPage < page) {
					changePage(mCurrentPage + 1, true, false, false);
				}
			}
		} else if (view == mV_prepage) {
			UmengAnalysisUtils.ClickEvent(this, "话题详情页-上一页");

			// Goes back only above page 1, and clears the pid and tpid anchors like the next-page
			// branch.
			int page = mCurrentPage;
			if (page > 1) {
				page--;
				changePage(page, true, false, false);
			}
		}else if (mB_reply == view) {
			UmengAnalysisUtils.ClickEvent(this, "话题详情页-回复");

			if (!AppContext.getInstance().isLogin()) {
				// 登录
				ActivityLogin.open(this);
			} else {
				// 回复帖子
				SendTopicActivity.open(this, SendTopicActivity.ENTRANCE.REPLY_TOPIC, mTid, "", title);
			}
		} else if (view == mBack) {
			// If the main activity is not open, it is opened before this one finishes, so leaving
			// the topic returns to the home screen rather than out of the app.
			if (!AppContext.getInstance().activityMainOpened()) {
				// 返回首页
				ActivityMain.open(this, false, false);
				finish();
			} else {
				finish();
			}
		} else if (view == mT_page) {
			// 点击显示菜单
			showPageSelectMenu();
		} else if (view == mLoseView) {
			if (isPageSelectMenuShow()) {
				hidePageSelectMenu();
			}
		}else if (view == playVideoView){
			
			// The icon shows the action that is now available: play_video after pausing and
			// stop_video after starting.
			if (player.isPlaying()) {
				player.pause();
				 playVideoView.setImageResource(R.drawable.play_video);
			}else{
				player.start();
				playVideoView.setImageResource(R.drawable.stop_video);
				
			}
			
		}else if (view == enLargeVideoView){
			// Fullscreen needs the video size from event type 0. Until videoHeight is known, only
			// a toast is shown.
			if (videoHeight==0) {
				UIHelper.showAppToast(ActivityVideoPostContantWebView.this, "shi");
			}else{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置屏幕为横屏
			
					mBomShowLayout.setVisibility(View.GONE);
					allLayout.setSystemUiVisibility(View.INVISIBLE);
					matchVideolayout.setVisibility(View.VISIBLE);
					if (player.isPlaying()) {
						play_big_video_imageview.setImageResource(R.drawable.stop_video);
					}else{
						play_big_video_imageview.setImageResource(R.drawable.play_video_big);
					}
					layout_player_one_bottom.setVisibility(View.GONE);
					rl_action_layout_activity_webcontain.setVisibility(View.GONE); 
					int screenheight = getWindowManager().getDefaultDisplay().getHeight();
					Log.d("tttt", videoHeight + "===视频宽高===" + videoWidth);
					// Keeps the aspect ratio at full screen height. For example, a 1280x720 video
					// on a 1080-pixel-high display gives 1280*1080/720 = 1920 pixels of width.
					int videoViewWidth = (videoWidth * screenheight) / videoHeight;
					int screenwidth = getWindowManager().getDefaultDisplay().getWidth();
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenwidth, screenheight);
					RelativeLayout.LayoutParams params_videoView  = new RelativeLayout.LayoutParams(videoViewWidth, screenheight);
					video_layout.setLayoutParams(params);
					matchVideolayout.setLayoutParams(params);
					// The video view is centred inside its parent, so any leftover width forms
					// equal bars on both sides.
					params_videoView.addRule(RelativeLayout.CENTER_IN_PARENT,R.id.rl_webactivity_video_parent_view); 
					videoView.setLayoutParams(params_videoView);
					title_video_textview.setText(title);
			}
		}else if (view == back_video_imageview) {
			
			mBomShowLayout.setVisibility(View.VISIBLE);
			allLayout.setSystemUiVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置屏幕为竖屏
			matchVideolayout.setVisibility(View.GONE);
			if (player.isPlaying()) {
				playVideoView.setImageResource(R.drawable.stop_video);//取消全屏表示当前播放，所以图标显示为暂停图标
			}else{
				playVideoView.setImageResource(R.drawable.play_video);//取消全屏表示当前暂停，所以图标显示为播放图标
			}
			layout_player_one_bottom.setVisibility(View.VISIBLE);
			rl_action_layout_activity_webcontain.setVisibility(View.VISIBLE); 
			// Back in portrait the player is 200dp high. For example, with 200dp as 600px, a
			// 1280x720 video gives 1280*600/720 = 1066px of width after integer division.
			int videoViewWidth =  (videoWidth * CommonUtil.dip2px(this, 200)) / videoHeight;
			int screenwidth = getWindowManager().getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenwidth, CommonUtil.dip2px(this, 200));
			RelativeLayout.LayoutParams params_videoView  = new RelativeLayout.LayoutParams(videoViewWidth, CommonUtil.dip2px(this, 200));
			video_layout.setLayoutParams(params);
			params_videoView.addRule(RelativeLayout.CENTER_IN_PARENT,R.id.rl_webactivity_video_parent_view); 
			matchVideolayout.setLayoutParams(params);
			videoView.setLayoutParams(params_videoView);
		}else if (view == biaoqing_video_imageview) {//点击表情后弹出表情对话框
			// A new dialog is created on every click. Its callback writes the chosen string into
			// the button, and the window is placed bottom-left at offset (20, 200) with 0.6 alpha.
			customDialog = new CustomDialog(ActivityVideoPostContantWebView.this, R.style.mydialog,
					new CustomDialog.OnCustomDialogListener() {

						@Override
						public void back(String string) {
							biaoqing_video_imageview.setText(string);
						}
					});
			Window customWindow = customDialog.getWindow();
			WindowManager.LayoutParams params = customWindow.getAttributes();
			params.gravity = Gravity.BOTTOM | Gravity.LEFT; // 显示在左下角
			params.x = 20; // 设置x坐标
			params.y = 200; // 设置y坐标
			params.alpha = 0.6f; // 设置窗口透明度
			customWindow.setAttributes(params);// 加入以上设置
			customDialog.show();

		}else if (view == backword_video_imageview) {
			// Rewinds 8000 ms and clamps at 0. For example, 20000 seeks to 12000 and 5000 seeks to
			// 0.
			long nowtime = player.getCurrentPosition();//单位毫秒
			if ((nowtime-8000)>=0) {
				player.seekTo(nowtime-8000);
				
			}else{
				player.seekTo(0);
			}
		}else if (view == play_big_video_imageview) {
			if (player.isPlaying()) {
				player.pause();
				 play_big_video_imageview.setImageResource(R.drawable.play_video_big);
			}else{
				player.start();
				play_big_video_imageview.setImageResource(R.drawable.stop_video);
				
			} 
			
		}else if (view == forward_video_imageview) {
			long nowtime = player.getCurrentPosition();
			// Skips ahead 8000 ms while the target is still short of the duration. For example,
			// position 10000 with duration 60000 seeks to 18000.
			if ((nowtime+8000)<player.getDuration()) {
				player.seekTo(nowtime+8000);
				
			}else{
				player.seekTo(0);
			}
		}else if (view == sound_video_imageview) {
			doVolumeRegulating();
			
		}
	}

	/**
	 * 音量调整：切换音量条的显示并监听拖动
	 */
	private void doVolumeRegulating() {
		// Each call toggles the bar, reads the music-stream maximum again and replaces the
		// listener. Until the first call, the bar has no listener and no maximum set here.
		if (mVolumeBar.getVisibility() == View.GONE) {
			mVolumeBar.setVisibility(View.VISIBLE);
		}else if (mVolumeBar.getVisibility() == View.VISIBLE) {
			mVolumeBar.setVisibility(View.GONE);
		}
		final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
		mVolumeBar.setMax(maxVolume);
	
		mVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	
			@Override
			public void onStopTrackingTouch(SeekBar sb) {
				
			}
	
			@Override
			public void onStartTrackingTouch(SeekBar sb) {
	
			}
	
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				// Dragging writes the progress straight to the music stream and shows the system
				// volume UI. A setProgress from MyVolumeReceiver also lands here and writes back
				// the same value.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,  
						progress, AudioManager.FLAG_SHOW_UI);
			}
		});
		
	}

	// Holds the most recently created emoji dialog. The click handler replaces it each time.
	CustomDialog customDialog;

	/**
	 * 不使能所有的点击事件
	 */
	private void clickViewUnEnable() {

		// The all and author filter buttons are left alone, because clickChangeToAll and
		// clickChanageToAuther manage their enabled state.
		mB_collection.setEnabled(false);
		mB_reply.setEnabled(false);
		mV_prepage.setEnabled(false);
		mV_nextpage.setEnabled(false);
		mT_page.setEnabled(false);
		mshareMenu.setCollectionViewEnable(false);
	}

	/**
	 * 使能所有点击
	 */
	final void clickViewEnable() {

		mB_collection.setEnabled(true);
		mB_reply.setEnabled(true);
		mV_prepage.setEnabled(true);
		mV_nextpage.setEnabled(true);
		mT_page.setEnabled(true);
		mshareMenu.setCollectionViewEnable(true);
	}

	/**
	 * 显示顶部Banner
	 */
	private void showBinnerAD() {
		mBinnerView.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭Banner广告
	 */
	final void closeBinnerAD() {
		// initView calls it, so the banner starts hidden until something calls showBinnerAD.
		mBinnerView.setVisibility(View.GONE);
	}

	/**
	 * 微信分享成功后通知页面
	 */
	@Subscribe
	public void hideShareBareBare(FirstItemVisibleEvent event){
		// Only event id 10005 is acted on, and the current page fragment is told about it. Other
		// ids are ignored. The bus registration runs from onCreate to onDestroy.
		if(event.eventId==10005){
			// 通知webview ，分享成功
			mCurrentWebView.setWeixinShareSuccess();
		}
	}

	@Override
	public void showShareMenu(ShareData data) {
		// Unlike onShowShareMenu, the share data comes from the caller and is not built from
		// result.
		super.showShareMenu(data);
		mshareMenu.setShareData(data);
		mshareMenu.showMenu(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("tttt", "onCreate--");
		super.onCreate(savedInstanceState);
		Log.d("tttt", "onCreate");
		// Order matters here. initData sets mTid and the request tags before any request. findView
		// must run before initView and the listeners. loadDataFromIntent fills mBundle before a
		// surface can create the player. initPlayContext needs videoView from initVideoView. The
		// page-info request goes last, once the views exist.
		setContentView(R.layout.activity_video_contant);
		// 收集用户访问数据
		UmengAnalysisUtils.pageOpenEvent(this, "话题详情页");
		initAppProgress();// 初始化progress
		// 注册Event bus
		BusProvider.getInstance().register(this);
		// 友盟推送统计
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		initData();
		// 注册广播
		registAppReceiver();
		findView();
		initView();
		loadDataFromIntent();
		initVideoView();
		initVideoBigView();//视频全屏
		initPlayContext();//获取视频源
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		myRegisterReceiver();
		doPageDataNetWork(FIRST_PAGE);
		// When the activity is recreated from saved state, any report layer that was showing is
		// removed.
		if (savedInstanceState != null) {
			if (isJuBaoShow()) {
				removeJuBao();
			}
		}
		DownloadCenter.getInstances(this).allowShowMsg(false);

	}

	@Override
	protected void onDestroy() {
		// The pending pull task, the receiver and the bus registration are undone, both request
		// tags are cancelled and the player is released before super.onDestroy.
		if (mEnablePullEvent != null) {
			mBomMenu.removeCallbacks(mEnablePullEvent);
		}
		myUnRegisterReceiver();
		BusProvider.getInstance().unregister(this);
		// 取消全部请求
		VolleyUtils.getInstance().cancelRequest(net_falg);
		VolleyUtils.getInstance().cancelRequest(net_pageinfo_flag);
		stopAndRelease();
		super.onDestroy();
	}
	
	/**
	 * 注册广播
	 */
	private void myRegisterReceiver() {
		mVolumeReceiver=new MyVolumeReceiver();  
	    filter=new IntentFilter();  
	    // The action string is matched again in MyVolumeReceiver.onReceive, so the receiver reacts
	    // only to music-stream volume changes sent with this action.
	    filter.addAction("android.media.VOLUME_CHANGED_ACTION");  
	    registerReceiver(mVolumeReceiver, filter);

	}
	
	/**
	 * 注销广播
	 */
	private void myUnRegisterReceiver() {
        // It must pair with myRegisterReceiver, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mVolumeReceiver);
	}
	
	
	/**
	 * 监听手机播放音量变化
	 *
	 */
	 class MyVolumeReceiver extends BroadcastReceiver {  
	  
	     @Override  
	     public void onReceive(Context context, Intent intent) {  
	         //如果音量发生变化则更改seekbar的位置  
	         if(intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")){      
	            // AudioManager 音量管理器  
	            AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);       
	            // 当前的媒体音量
	            int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	            // Moves the bar to the current music volume. The bar's maximum is set only in
	            // doVolumeRegulating, so before that the progress is kept within the bar's default
	            // range.
	            mVolumeBar.setProgress(currVolume);  
	        }       
	    }
	}  
	/**
	 * 初始化视频播放器的PlayContext，并设置视频显示的View
	 */
	private void initPlayContext() {
		playContext = new PlayContext(this);

		// The player created later by PlayerFactory takes this context, so the view must be
		// attached here before any surfaceChanged callback.
		playContext.setVideoContentView(videoView.getMysef());

	}

	//设置屏幕的监听类
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The player is paused but kept, so the next surfaceChanged can rebind it to a new
			// surface instead of creating another one.
			if (player!=null) {
				player.pause();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// surfaceCreated does nothing, so the player is created on the first surfaceChanged,
			// once the surface has a size. Later changes, such as fullscreen resizing, only rebind
			// the display.
			if (player == null) {
				createOnePlayer(holder.getSurface());
			} else {
				player.setDisplay(holder);
			}

		}
	};

	/**
	 * 创建播放
	 * @param surface
	 */
	final void createOnePlayer(Surface surface) {


		// Passing this as the listener routes all player events to videoState. The source is set,
		// the player seeks if needed, and prepareAsync starts preparation; event type 4 later
		// calls start.
		player = PlayerFactory.createOnePlayer(playContext, mBundle, this, surface);
		player.setDataSource(path);
		// Seeking is applied only when there is a saved position and the bundle's playMode is
		// 4100. For example, lastposition 0 skips the seek.
		if (lastposition > 0 && mBundle.getInt("playMode") == 4100) {
			player.seekTo(lastposition);
		}
		player.prepareAsync();
	}
	
	/**
	 * 释放资源
	 */
	final void stopAndRelease() {
		if (player != null) {
			// The position is saved before stop, reset and release. The field is then nulled, so
			// the surface callback and the click handlers can tell the player is gone.
			lastposition = player.getCurrentPosition();
			player.stop();
			player.reset();
			player.release();
			player = null;
		}
		
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open page menu. Otherwise it follows the same
		// return-to-home rule as the back button.
		if (isPageSelectMenuShow()) {
			hidePageSelectMenu();
		} else {
			if (!AppContext.getInstance().activityMainOpened()) {
				// 返回首页
				ActivityMain.open(this, false, false);
				finish();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode here is the parameter, not the field of the same name.
		switch (requestCode) {
			case LOAGIN_REQUESTCODE:
				if (resultCode == RESULT_OK) {
					doPageDataNetWork(mCurrentPage);
				}
				break;
			case BIANJI_REQUESTCODE:
				if (resultCode == RESULT_OK) {
					doPageDataNetWork(1);
				}

				// 更新成功
				break;
			default:
				break;
		}
	}

	private FragmentWebView.OnChangePageListener changeListener = new FragmentWebView.OnChangePageListener() {

		@Override
		public void pagePre() {
			// Pull-down gesture: the page is decremented and the hints are updated before
			// showPagePre, so a newly built fragment loads the previous page. Page 1 is a no-op.
			if (mCurrentPage > 1) {
				mCurrentPage--;
				setPageTextView(mCurrentPage);
				showPagePre();
			}
		}

		@Override
		public void pageNext() {
			// Pull-up gesture: needs result for the total. For example, page 2 of 2 stays put, and
			// page 1 of 2 moves to 2.
			if (result == null) {
				return;
			}

			int page = Integer.parseInt(result.getPes());
			if (mCurrentPage < page) {
				mCurrentPage++;
				setPageTextView(mCurrentPage);
				showPageNext();
			}
		}
	};

	/**
	 * 加载Intent数据
	 */
	private void loadDataFromIntent() {
		// Only the "data" bundle is read here. tid, title and postId are read in initData.
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		mBundle = intent.getBundleExtra("data");
		if (mBundle == null)
			Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * 关闭FragmentJuBao
	 */
	@Subscribe
	public void doJuBao(FragmentJuBao.FragmentJuBao_Event event) {
		// DOJUBAO sends the report for the given comment id and reason and then closes the layer.
		// CLOSE only closes it. A null option is ignored.
		if (event.option != null) {
			switch (event.option) {
				case DOJUBAO:
					// 执行举报
					doJuBaoNetWork(event.pinglunId, event.reason);
					removeJuBao();// 关闭页面
					break;
				case CLOSE:
					removeJuBao();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 生成ViewPager中Fragment的名称
	 */
	private static String makeFragmentName(int viewId, int id) {
		// Builds a tag in the form "android:switcher:viewId:id". For example, viewId 5 and id 2
		// give "android:switcher:5:2".
		return "android:switcher:" + viewId + ":" + id;
	}

	/**
	 * 获取视频播放器
	 */
	private void initVideoView() {
		layout_player_one_bottom = (RelativeLayout) findViewById(R.id.layout_player_one_bottom);
		//上方标题栏
		rl_action_layout_activity_webcontain = (RelativeLayout) findViewById(R.id.rl_action_layout_activity_webcontain);
		
		//视频区域
		video_layout = (RelativeLayout) findViewById(R.id.rl_webactivity_video_parent_view);
		
		videoView = (ILeVideoView) findViewById(R.id.uni_videoview);
		// The surface callback attached here is what eventually creates the player. Both seekbars
		// get separate OnSeekBarChangeListenerImp instances that behave the same.
		videoView.getHolder().addCallback(surfaceCallback);
		playVideoView = (ImageView) findViewById(R.id.image_playVideo);
		playVideoView.setOnClickListener(this);
		timeVideoView = (TextView) findViewById(R.id.time_video);
		enLargeVideoView = (ImageView) findViewById(R.id.enlarge_video);
		enLargeVideoView.setOnClickListener(this);
		alltimeVideoView = (TextView) findViewById(R.id.alltime_video);
		videoSeekbarView = (SeekBar) findViewById(R.id.seekbar_video);
		videoSeekbarView.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
		
	}

	private void initVideoBigView() {
		// Looks up the fullscreen overlay controls. The volume bar's listener and maximum are
		// attached later by doVolumeRegulating.
		matchVideolayout = (RelativeLayout) findViewById(R.id.rl_webactivity_match_parent);
		title_video_textview = (TextView) findViewById(R.id.textview_title_video_play);
		nowtime_video_textview = (TextView) findViewById(R.id.textview_current_video);
		alltime_video_textview = (TextView) findViewById(R.id.textview_total_video);
		video_big_seekbar = (SeekBar) findViewById(R.id.big_seekbar);
		video_big_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
		biaoqing_video_imageview = (Button) findViewById(R.id.biaoqing_image);
		biaoqing_video_imageview.setTypeface(AppContext.getInstance().getTypeface());
		biaoqing_video_imageview.setOnClickListener(this);
		backword_video_imageview = (ImageView) findViewById(R.id.backward_image);
		backword_video_imageview.setOnClickListener(this);
		play_big_video_imageview = (ImageView) findViewById(R.id.big_play_image);
		play_big_video_imageview.setOnClickListener(this);
		forward_video_imageview = (ImageView) findViewById(R.id.forward_image);
		forward_video_imageview.setOnClickListener(this);
		sound_video_imageview = (ImageView) findViewById(R.id.sound_image);
		sound_video_imageview.setOnClickListener(this);
		back_video_imageview = (ImageView) findViewById(R.id.textview_back_video);
		back_video_imageview.setOnClickListener(this);
		mVolumeBar= (VerticalSeekBar) findViewById(R.id.volume_bar);
		
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (player != null) {
			// Playback is paused while the activity is in the background. onResume starts it again
			// if a player exists.
			player.pause();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player != null) {
			player.start();
		}
	}

	/**
	 * 屏幕方向切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 *
	 * 控制播放器回调函数
	 *
	 * @param eventType
	 * @param bundle
	 */
	@Override
	public void videoState(int eventType, Bundle bundle) {
		// Every event goes to all four handlers. Their case values do not overlap, so each event
		// type is acted on by at most one of them.
		handleADEvent(eventType, bundle);// 广告事件监听
		handleVideoInfoEvent(eventType, bundle);// 码流事件监听
		handlePlayerEvent(eventType, bundle);// 播放控制事件监听
		handleLiveEvent(eventType, bundle);// 直播事件监听
	}

	/**
	 * 播放控制事件监听
	 * @param eventType
	 * @param bundle
	 */
	private void handlePlayerEvent(int eventType, Bundle bundle) {
		switch (eventType) {
			case 0:
				if (videoView != null && player != null) {
					// Event 0 resizes the view from the player's own dimensions and stores the
					// bundle's width and height for the fullscreen calculations.
					videoView.onVideoSizeChange(player.getVideoWidth(), player.getVideoHeight());
					videoWidth = bundle.getInt("width");//读取视频宽
					videoHeight = bundle.getInt("height");//读取视频高
				}
				break;
			case 1:
				if (player != null) {
					// Event 1 prepares again, event 4 starts playback and event 100 resets and
					// prepares again. Each step is skipped when the player has been released.
					player.prepareAsync();
				}
				break;
			case 4:
				if (player != null) {
					player.start();
				}
				break;
			case 100:
				if (player != null) {
					player.reset();
					player.prepareAsync();
				}
				break;
			default:
				break;

		}
	}

	/**
	 * 码流事件监听
	 * @param eventType
	 * @param bundle
	 */
	private void handleVideoInfoEvent(int eventType, Bundle bundle) {
		switch (eventType) {
			case 400:
				bundle.getInt("errorCode");
				bundle.getString("errorMsg");
				break;
			case 4000:
				//获取码流列表
				if(playContext != null) {
					// For event 4000 each definition entry of the play context is logged as its
					// integer key and name.
					Map<Integer, String> mAll = playContext.getDefinationsMap();
					if(mAll != null&& mAll.entrySet()!=null) {
						Iterator<Map.Entry<Integer, String>> iter = mAll.entrySet().iterator();

						while(iter != null&&iter.hasNext()) {
							Map.Entry<Integer, String> bitstream = iter.next();
							Integer key=bitstream.getKey();
							String value=bitstream.getValue();
							Log.d("tttt", key.intValue()+"===="+value);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 广告事件监听
	 * @param eventType
	 * @param bundle
	 */
	private void handleADEvent(int eventType, Bundle bundle) {
		switch (eventType) {
			case 4213:
				bundle.getInt(String.valueOf(4213));
				break;
			default:
				break;
		}
	}

	/**
	 * 直播事件监听
	 * @param eventType
	 * @param bundle
	 */
	private void handleLiveEvent(int eventType, Bundle bundle) {
		switch (eventType) {
			case 4001:
				// For event 4001 the first playable live entry is chosen, and its id is set on the
				// play context when one exists.
				LiveInfo liveInfo = playContext.getActionInfo().getFirstCanPlayLiveInfo();
				if (liveInfo != null) {
					playContext.setLiveId(liveInfo.getLiveId());
				}
				break;
			case 4209:
				bundle.getString("liveId");
				break;
			default:
				break;
		}

	}


	/**
	 * 获取其它页面联动数据,设置UI
	 */
	private void initData() {
		Intent intent = getIntent();
		requestCode = intent.getIntExtra("requestCode", -1);
		title = intent.getStringExtra("title");
		mTid = intent.getStringExtra("tid");
		mPid = intent.getStringExtra("postId");//帖子ID
		mURLBuilder = new StringBuilder();
		// Uses the object hash so that each activity instance gets its own tag. Cancelling it does
		// not touch requests from other instances.
		net_falg = this.getClass().getName() + hashCode(); // 获取hashCode默认的方法。
		net_pageinfo_flag = net_falg + "2";
		// The result code is set only when openForResult supplied a request code.
		if (-1 != requestCode) {
			setResult(Activity.RESULT_FIRST_USER);
		}
	}

	/**
	 * 查找view
	 */
	private void findView() {
		mB_all = (TextView) findViewById(R.id.webactivity_all_1);
		mB_auther = (TextView) findViewById(R.id.webactivity_author_1);
		mB_all.setTypeface(AppContext.getInstance().getTypeface());
		mB_auther.setTypeface(AppContext.getInstance().getTypeface());
		mB_collection = (Button) findViewById(R.id.ac_base_action_collect);
		mB_reply = findViewById(R.id.webactivity_huifu_1);
		mV_prepage = findViewById(R.id.webactivity_prepage_1);
		mV_nextpage = findViewById(R.id.webactivity_nextpage_1);
		mT_page = (TextView) findViewById(R.id.webactivity_page_1);
		mT_page.setTypeface(AppContext.getInstance().getTypeface());
		mTopShowLayout = findViewById(R.id.layout_post_action_top);
		mBomShowLayout = findViewById(R.id.layout_post_action_bom);
		mBomLine = findViewById(R.id.layout_post_action_bom_line);
		mLoseView = findViewById(R.id.ac_post_content_loseView);
		mBomMenu = (FrameLayout) findViewById(R.id.ac_post_content_juBaoLayout);
		// 初始化后隐藏顶部和底部
		mTopShowLayout.setVisibility(View.INVISIBLE);
		mBomLine.setVisibility(View.INVISIBLE);
		mBomShowLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化View相关信息
	 */
	private void initView() {
		initActionBar_Base();
		setJuBaoLayout(mBomMenu);
		setJuBaoLoseView(mLoseView);
		allLayout = (RelativeLayout) findViewById(R.id.activity_post_content_all_view);

		mB_all.setOnClickListener(this);
		mB_auther.setOnClickListener(this);
		mB_collection.setOnClickListener(this);
		mB_reply.setOnClickListener(this);
		mV_prepage.setOnClickListener(this);
		mV_nextpage.setOnClickListener(this);
		mT_page.setOnClickListener(this);
		// 顶部广告
		mBinnerView = findViewById(R.id.layout_post_binner);
		mBinnerImage = (ImageView) mBinnerView.findViewById(R.id.ac_post_binnerImage);
		mBinnerClose = mBinnerView.findViewById(R.id.ac_post_binnerImageClose);
		View.OnClickListener binnerClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == mBinnerImage) {
					// 点击广告大图
					if (mBinnearResult != null) {
						String bean_targetType = mBinnearResult.getTargetType();
						String bean_target = mBinnearResult.getTarget();
						String bean_shareBtnShowFlag = mBinnearResult.getShare();

						// The banner target type is parsed as an integer. 1 opens a web page, with
						// sharing when the share flag is "1". 2 opens this activity for another
						// tid. 5 and 6 open the group and shop screens. Other values do nothing.
						int targetType = Integer.parseInt(bean_targetType);

						// 开始跳转
						if (targetType == 1) {// URL地址
							boolean showShare = "1".equals(bean_shareBtnShowFlag);
							ActivityWebView.openWithBarOrShare_OutLoader(
									ActivityVideoPostContantWebView.this, bean_target, showShare);
						} else if (targetType == 2) {// 话题详情页
							ActivityVideoPostContantWebView.open(
									ActivityVideoPostContantWebView.this, bean_target, "");
						} else if (targetType == 5) {// 圈子文档
							ActivityGroupStudio.open(
									ActivityVideoPostContantWebView.this, bean_target);
						} else if (targetType == 6) {// 美妆号首页
							ShopStoreActivity.open(
									ActivityVideoPostContantWebView.this, bean_target, "", "", "");
						}
					}
				} else if (v == mBinnerClose) {
					// 关闭广告
					closeBinnerAD();
				}
			}
		};
		// The banner height is derived by UIHelper from the 320:45 ratio and the screen width, and
		// the same values are kept in binner_width and binner_height.
		int binnerImageHeight = UIHelper.calculationWithAndHeight(320, 45, AppContext
				.getInstance().getScreenWidth(ActivityVideoPostContantWebView.this));
		mBinnerView.getLayoutParams().height = binnerImageHeight;
		mBinnerImage.setOnClickListener(binnerClickListener);
		mBinnerClose.setOnClickListener(binnerClickListener);
		binner_width = AppContext.getInstance().getScreenWidth(ActivityVideoPostContantWebView.this);
		binner_height = binnerImageHeight;
		closeBinnerAD();

		mshareMenu = (AppPostContentMenu) findViewById(R.id.post_content_menuView);
		mshareMenu.setOnItemClickListener(new MenuView.OnItemClickListener() {

			@Override
			public void collection(View v, boolean status) {
				// status true from the menu means collect and false means cancel, the same split
				// the button makes by its label.
				if (status) {
					// 收藏
					doCollection();
				} else {
					// 删除收藏
					doCancelCollection();
				}
			}

			@Override
			public void deletePost(View v) {
				// 删除帖子
				doDeletePost();
			}
		});
		mshareMenu.setOnMenuViewVisibleListener(new MenuView.OnMenuViewVisibleListener() {

			@Override
			public void onMenuHided() {

			}

			// The two menus exclude each other: showing the share menu hides the page menu, and
			// the page menu's listener below hides the share menu.
			@Override
			public void onMenuShowed() {
				// 先隐藏，再展示
				hidePageSelectMenu();
			}
		});
		// 分页菜单
		mPageMenu = (PostContentPageMenu) findViewById(R.id.post_content_page_menu);
		mPageMenu.setOnTextSelectListener(this);
		mPageMenu.setOnMenuViewVisibleListener(new MenuView.OnMenuViewVisibleListener() {

			@Override
			public void onMenuHided() {

			}

			@Override
			public void onMenuShowed() {
				// 先隐藏，再展示
				onHideShareMenu();
			}
		});
	}

	/**
	 * 显示分页Menu
	 */
	protected void showPageSelectMenu() {
		// The menu position starts at zero. For example, page 3 is position 2.
		mPageMenu.setPosition(mCurrentPage - 1);
		mPageMenu.showMenu(true);
	}

	/**
	 * 隐藏菜单
	 */
	void hidePageSelectMenu() {
		mPageMenu.hideMenu(true);
	}

	/**
	 * 分页菜单是否显示
	 * 
	 * @return
	 */
	boolean isPageSelectMenuShow() {
		return mPageMenu.isMenuShow();
	}

	/**
	 * 分页菜单选取的监听
	 */
	@Override
	public void selecting(int positon, String text) {

	}

	/**
	 * 分页菜单选取的监听
	 * 
	 * @param position
	 *            0 开始，0 代表1页
	 */
	@Override
	public void ok(int position, String text) {
		hidePageSelectMenu();
		// Converts the position back to a page, so position 2 gives page 3, with the anchors
		// cleared.
		changePage(position + 1, true, false, false);
	}

	@Override
	public void cancel() {
		hidePageSelectMenu();
	}

	@Override
	public void endSelect(int position, String text) {

	}

	@Override
	public boolean isShareMenuShow() {
		return mshareMenu.isMenuShow();
	}

	/**
	 * 发布帖子后，评论成功后，刷新
	 */
	@Override
	public void onPostTopicSucceed(String postId) {
		// The new post id becomes mTpid, so the refreshed URL carries a tpid parameter. A null id
		// leaves the page unchanged.
		if (postId != null) {
			// 发表帖子，回复帖子后影响的数据
			mTpid = postId;
			// 刷新页面
			changePage(FIRST_PAGE, false, true, false);

		}
	}

	/**
	 * 点击网络请求
	 * 
	 * @param comment
	 */
	public void doShenjingNetWork(String comment) {
		// Progress is shown before the request and hidden in finish(). A non-null result's message
		// is toasted, and a null one is skipped.
		showAppProgress(true);
		String URL = APIHelper.getPostShenjingParam(this.mTid, comment);
		AppCommStatusResult result = new AppCommStatusResult();
		NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v200/",
				URL, net_falg, result);
		NetRequest.RequestCallBack back = new NetRequest.RequestCallBack() {

			@Override
			public void before() {
			}

			@Override
			public <T> void after(T t, String tag) {
				if (t != null) {
					AppCommStatusResult result = (AppCommStatusResult) t;
					Toast.makeText(ActivityVideoPostContantWebView.this, result.getMessage(), Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void finish() {
				showAppProgress(false);
			}
		};
		request.setCallBack(back);
		request.doRequest();
	}

	/**
	 * 点击网络请求
	 * 
	 * @param postId
	 *            被举报的贴子
	 * @param reason
	 *            举报的理由
	 */
	public void doJuBaoNetWork(String postId, String reason) {
		// Without a login only the login screen opens. Otherwise the parsed value is cast to
		// TuiJian_Comm, and its message is toasted.
		if (!AppContext.getInstance().isLogin()) {
			ActivityLogin.open(this);
		} else {
			String URL = APIHelper.getPostJuBaoParams(postId, reason);
			ProductsMarkUsed_Pars result = new ProductsMarkUsed_Pars();
			NetRequest.RequestCallBack back = new NetRequest.RequestCallBackAdapter() {

				@Override
				public <T> void after(T t, String tag) {
					if (t != null) {
						TuiJian_Comm result = (TuiJian_Comm) t;
						Toast.makeText(ActivityVideoPostContantWebView.this, result.getMessage(), Toast.LENGTH_LONG)
								.show();
					}
				}

			};
			NetRequest request = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v150/",
					URL, net_falg, result);
			request.setCallBack(back);
			request.doRequest();
		}
	}


	/**
	 * 视频进度条的监听
	 */
	public class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar,
				int progress, boolean fromUser) {
			// Both bars share this listener and map progress onto the duration for seekTo.
			// Programmatic progress changes also cause a seek.
			switch (seekBar.getId()) {
			case R.id.seekbar_video:
				progress = seekBar.getProgress();
				// Maps progress onto the duration. For example, progress 50 of max 100 on a 60000
				// ms video seeks to 30000 ms.
				player.seekTo(progress * player.getDuration() / seekBar.getMax());
				break;
			case R.id.big_seekbar:
				progress = seekBar.getProgress();
				player.seekTo(progress * player.getDuration() / seekBar.getMax());
				break;

			default:
				break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
	}

}
