/*
 * Plays a live stream with PLMediaPlayer on a SurfaceView, while a WebSocket client carries the
 * room's chat, likes, follows, shares and join notices. Surface callbacks drive prepare and
 * release, and player errors or stream completion start a polling timer that asks the server
 * whether the room is still live: a "live" reply rebuilds playback (message 3), an "ended" reply
 * fetches end-of-live statistics and shows the stop layout (message 7). WebSocketWorker receives
 * frames on its own thread and hands each one to MyHandler, which parses it into a PushBean and
 * updates the chat list, audience count, like count and join-name animation on the main thread.
 * onResume opens a new socket and starts the share-reminder timer; onPause closes the socket,
 * cancels that timer and pauses playback.
 */
package com.mirara.gmmz.android.ui.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.BroadCastUtils.MyNetworkStateService;
import com.mirara.gmmz.android.BroadCastUtils.NetworkBroadcastReceiverHelper;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.push.PushContentAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.bean.media.LiveEndData_Bean;
import com.mirara.gmmz.android.bean.media.LiveEndData_parse;
import com.mirara.gmmz.android.bean.push.AttentonBean;
import com.mirara.gmmz.android.bean.push.ClientBean;
import com.mirara.gmmz.android.bean.push.LikeBean;
import com.mirara.gmmz.android.bean.push.LoginClientBean;
import com.mirara.gmmz.android.bean.push.PushBean;
import com.mirara.gmmz.android.bean.push.SayBean;
import com.mirara.gmmz.android.bean.push.ShareBean;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.media.bean.LiveOpenTagInfo;
import com.mirara.gmmz.android.ui.media.bean.LiveOpenTag_Parse;
import com.mirara.gmmz.android.ui.media.bean.LivingParentData;
import com.mirara.gmmz.android.ui.media.view.HeartLayout;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.widget.FuCengRelativeLayout;
import com.mirara.gmmz.android.widget.MyEditTextView;
import com.mirara.gmmz.android.widget.MyTextViewTranslateAnimation;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work arrives on three kinds of threads (main, the Timer threads and the WebSocket thread), and
 * only the main-thread handlers touch views; timer tasks and socket callbacks only post message
 * codes or Bundles to handleProgress and handler.
 */
public class PLMediaPlayerActivity extends ActivityBase implements View.OnClickListener {

	static final String TAG = PLMediaPlayerActivity.class.getSimpleName();
	//	RecyclerView
	RecyclerView contentRecyclerView;
	/**
	 * gone_recyclerView toggles the whole chat overlay; shareImageView opens the share menu and
	 * its parent view is hidden while the keyboard is up.
	 */
	ImageView gone_recyclerView, shareImageView;
	MyEditTextView editText;
	Button mButton;
	RelativeLayout mBottomParent;
	MyTextViewTranslateAnimation mTvShowName;
	TextView likeNumber;
	HeartLayout heartLayout;
	/**
	 * Receives every WebSocket text frame; created in initView, which onCreate runs before
	 * onResume opens the socket, so no frame arrives before it exists.
	 */
	MyHandler handler;
	TextView play_style;
	/**
	 * Client id taken from the latest "get", "login", "share" or "follow" frame and echoed in
	 * outgoing like, say, follow and share messages; null until the first such frame.
	 */
	String from_client_id;
	//	Data
	ArrayList<PushBean> pushBeans;
	ArrayList<Integer> types;
	PushContentAdapter pushContentAdapter;
	/**
	 * Built by prepare and set to null by release, so null means no player is bound to the
	 * surface.
	 */
	PLMediaPlayer mMediaPlayer;
	SurfaceView mSurfaceView;
	FuCengRelativeLayout mLoadingView;
	private ImageView mLoadFinish;

	private Random mRandom = new Random();
	int mSurfaceWidth = 0;
	int mSurfaceHeight = 0;
	/**
	 * Stream URL read from the "info" extra in initData; prepare and message 3 both feed it to
	 * setDataSource.
	 */
	String mVideoPath = null;
	/**
	 * Room id, sent as room_id in every outgoing socket message and used for the end-of-live
	 * request.
	 */
	String fromId;
	private ImageView mImagebackgroud_LoadingView;
	/**
	 * Set by onClickStop and cleared in onPrepared; onClickPlay uses it to choose between
	 * rebuilding the player and just starting it.
	 */
	boolean mIsStopped = false;

	private AppShareViewMenu mShareMenu;
	private AppShareViewMenu.ShareData mShareData;
	/**
	 * onClose stores 2 (failed) in CurrentStateFlag, and the network-connected callback reconnects
	 * only from that value, switching it to 1 first. The initial 0 means connectivity broadcasts
	 * do nothing until a socket has closed once.
	 */
	private final int WebSocketStateSuceese = 1;
	private final int WebSocketStateFaile = 2;
	int CurrentStateFlag = 0;
	private Context ctx;
	private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;
	WebSocketWorker webSocketWorker;
	private AVOptions mAVOptions;
	/**
	 * mTimer polls room status (3 s, then every 20 s), mTimer2 rotates join names every 500 ms,
	 * mTimer3 posts a share reminder (3 s, then every 60 s). Each is set to null after cancel, and
	 * its scheduler recreates it when null because a cancelled Timer cannot take new tasks.
	 */
	Timer mTimer, mTimer2, mTimer3;
	/**
	 * Names of joining users, collected until the count reaches RandomData and then shown one at a
	 * time.
	 */
	List<String> loginName = new ArrayList<String>();
	/**
	 * RandomData is the batch size for the join animation, 1 at first and 2 to 10 after
	 * creatRandomNumber; mIndexFlag is the index of the name currently shown.
	 */
	int RandomData = 1, mIndexFlag = 0;
	/**
	 * shareSuccess is armed when the share menu closes and consumed by the next own "login" frame;
	 * startAnimation false hides the overlay and stops name collection.
	 */
	boolean shareSuccess, startAnimation = true;
	TextView play_is_attention;
	private RelativeLayout mLineaRight;
	private ImageView excepter, excepter_expert;
	Transformation transformation;
	private ImageView play_beautify_id, play_front_and_rear_camera_id;
	private ImageView live_play_stop_id;
	/**
	 * Room data from the "info" extra; the poll (message 0) reads its id and stream id.
	 */
	LivingParentData parentData;
	//	完成的页面
	RelativeLayout live_media_play_stop_layout;
	private TextView live_play_time_id, live_play_viewers_id, live_play_chat_number_id, live_play_like_id, live_play_complete_back_id;
	private LiveEndData_Bean mEndData;
	//画面消失
	RelativeLayout live_media_playing_view, live_header_layout;
	//	上面展示的全部变成gone
	private RelativeLayout user_stop_layout, header_userName_layout;
	//  屏幕高度
	private int screenHeight;
	/**
	 * keyHeight is a third of the screen height; heightDiff is refreshed by the global layout
	 * listener, and a value above 100 px is treated as the soft keyboard being up throughout this
	 * class.
	 */
	private int keyHeight;
	int heightDiff;
	private ImageView user_headerview;
	private TextView user_name;

	public PLMediaPlayerActivity() {
	}

	/**
	 * Fills the stop layout from the end-of-live response. Duration must be a whole number of
	 * seconds in string form, since Integer.parseInt throws on anything else; CommonUtil.secToTime
	 * formats it.
	 */
	final void GiveDataToEndViews(LiveEndData_Bean mEndData) {
		Log.d("123456", "失联了8");
		live_play_time_id.setText(CommonUtil.secToTime(Integer.parseInt(mEndData.getDuration())));
		live_play_viewers_id.setText(mEndData.getPeople());
		live_play_chat_number_id.setText(mEndData.getComments());
		live_play_like_id.setText(mEndData.getLikes());

	}

	/**
	 * Formats a like count, in units of ten thousand, from 100000 up, keeping one truncated
	 * decimal digit. Example: 123456 gives wan 12 and remainder 3456, whose thousands digit is 3,
	 * so "12.3万"; 100500 has remainder 500 below 1000, so "10.0万"; 99999 stays "99999". Null or
	 * empty input returns null, and non-numeric input throws from parseInt.
	 */
	final String changeLikeNumber(String like) {
		String changeData = null;
		if (StringUtils.isEmpty(like) || like.equals("")) {

		} else {
			Integer integer = Integer.parseInt(like);
			if (integer >= 100000) {
				int wan = integer / 10000;
				int qian = integer % 10000;
				if (qian >= 1000) {
					int qians = qian / 1000;
					changeData = wan + "." + qians + "万";
				} else {
					changeData = wan + "." + "0万";
				}
			} else {
				changeData = integer + "";
			}
		}
		return changeData;
	}

	/**
	 * Hides the keyboard first if it is up, then swaps the playing overlay for the loading cover.
	 */
	final void changeViewLoading() {
		if (heightDiff > 100) {
			hintKbTwo();
		}
		live_media_playing_view.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverse of changeViewLoading, also closing the keyboard first if it is up.
	 */
	final void changeViewToPlay() {
		if (heightDiff > 100) {
			hintKbTwo();
		}
		mLoadingView.setVisibility(View.GONE);
		live_media_playing_view.setVisibility(View.VISIBLE);
	}

	/**
	 * nextInt(9) yields 0 to 8, so RandomData becomes 2 to 10.
	 */
	final void creatRandomNumber() {
		Random randomData = new Random();
		int showNumber = randomData.nextInt(9);
		RandomData = showNumber + 2;
	}

	/**
	 * Broadcasts a follow to the room; if the socket is missing or not open the message is dropped
	 * and nothing is retried.
	 */
	final void doAttentionSucessMessage() {
		Gson gson = new Gson();
		AttentonBean attentonBean = new AttentonBean();
		attentonBean.type = "follow";
		attentonBean.room_id = fromId;
		attentonBean.from_client_id = from_client_id;
		attentonBean.time = CommonUtil.getCharDateTimeHour(System.currentTimeMillis());
		attentonBean.uid = AppContext.getInstance().getUserId_2();
		attentonBean.uname = AppContext.getInstance().getUserName();
		if (webSocketWorker != null && webSocketWorker.getConnection().isOpen()) {
			webSocketWorker.send(gson.toJson(attentonBean));
		}
	}

	/**
	 * Each 500 ms tick, the first at once, posts 135 so the name change runs on the main thread;
	 * message 135 cancels and nulls this timer after the last name, and this method recreates it
	 * for the next batch.
	 */
	final void doChangerLoginName() {
		Log.d("123456", "启动走显示登录的定时器");
		if (mTimer2 == null) { // 一个timer只能执行一个Thread但能执行多次
			mTimer2 = new Timer();
		}
		mTimer2.schedule(new TimerTask() {
			public void run() {
				handleProgress.sendEmptyMessage(135);
			}
		}, 0, 500);
	}

	/**
	 * Binds the header: avatar, name, badge and follow button. isExpert "1" shows one badge, "2"
	 * the other, any other value hides both. The follow button shows only when isfollow is "0" and
	 * the viewer is not the room owner; a click needs a login, otherwise the login screen opens.
	 */
	private void doGiveDataToEveryViews(final LivingParentData parentData) {
//		头像
		Picasso.with(this).load(parentData.getAvatar_middle()).transform(transformation).fit().placeholder(AppContext.getHeaderPlaceDrawable(this)).error(AppContext.getHeaderPlaceDrawable(this)).into(user_headerview);
//		大咖的标记
		if (parentData.getIsExpert().equals("1")) {
			excepter.setVisibility(View.VISIBLE);
			excepter_expert.setVisibility(View.GONE);
		} else if (parentData.getIsExpert().equals("2")) {
			excepter_expert.setVisibility(View.VISIBLE);
			excepter.setVisibility(View.GONE);
		} else {
			excepter_expert.setVisibility(View.GONE);
			excepter.setVisibility(View.GONE);
		}
//			跳转到个人中心
		user_headerview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityGuiFang.open(PLMediaPlayerActivity.this, parentData.getUid());
			}
		});
//		用户名字
		user_name.setText(parentData.getUseName());
		// Hides the follow button for the owner's own room; the condition below repeats the owner
		// test, so its else branch also covers that case.
		if (AppContext.getInstance().isLogin())
			if (parentData.getUid().equals(AppContext.getInstance().getUserId_2())) {
				play_is_attention.setVisibility(View.GONE);//本人关注按钮不展示
			}
		if (parentData.getIsfollow().equals("0") && !(AppContext.getInstance().isLogin() && parentData.getUid().equals(AppContext.getInstance().getUserId_2()))) {
			play_is_attention.setVisibility(View.VISIBLE);
			play_is_attention.setText("+关注");
		} else {
			play_is_attention.setVisibility(View.GONE);
		}
//		关注接口
		play_is_attention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AppContext.getInstance().isLogin()) {
					donetWork(parentData);
				} else {
					ActivityLogin.open(PLMediaPlayerActivity.this);
				}
			}
		});
	}

	/**
	 * Asks the server for end-of-live statistics. Only ee "1" acts: it posts 7 to stop every timer
	 * and show the stop layout, shows a toast, then fills the stop views. A failed request only
	 * shows the failure toast.
	 */
	final void doRequestEndLiveData(String roomId) {
		Log.d("123456", "失联了7");
		String requestParams = APIHelperTwo.getDaataForEndLive(roomId);
		LiveEndData_parse endData_parse = new LiveEndData_parse();

		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyapp.example/common/mapi/v250/?", requestParams, "", endData_parse);
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(PLMediaPlayerActivity.this);
			}

			@Override
			public void onSucceed(NetResult result) {
				LiveEndData_Bean endData_bean = (LiveEndData_Bean) (result);
				String ee = endData_bean.getEe();
				if (ee.equals("1")) {
					Log.d("123456", "失联7里面请求成功");
					handleProgress.sendEmptyMessage(7);
					UIHelper.showAppToast(PLMediaPlayerActivity.this, "直播已经结束！");
					GiveDataToEndViews(endData_bean);
				}
			}

		});
		request.doRequest();
	}

	/**
	 * Broadcasts a share to the room; reached only from MyHandler's "login" branch while
	 * shareSuccess is armed.
	 */
	final void doShareSucessMessage() {
		Log.d("123456", "发送分享成功给服务器");
		Gson gson = new Gson();
		ShareBean shareBean = new ShareBean();
		shareBean.type = "share";
		shareBean.room_id = fromId;
		shareBean.from_client_id = from_client_id;
		shareBean.time = CommonUtil.getCharDateTimeHour(System.currentTimeMillis());
		shareBean.uid = AppContext.getInstance().getUserId_2();
		shareBean.uname = AppContext.getInstance().getUserName();
		webSocketWorker.send(gson.toJson(shareBean));
	}

	/**
	 * Sends follow or unfollow based on the current flag: isfollow "1" passes false to
	 * getFansWatchParams, anything else true. On ee "1" only the "0" to "1" change updates local
	 * state, hides the button and broadcasts the follow, so a successful unfollow changes nothing
	 * on screen.
	 */
	final void donetWork(final LivingParentData parentData) {
		final String url = APIHelperTwo.converMapParamToStr(parentData.getIsfollow().equals("1")
				? APIHelperTwo.getFansWatchParams(parentData.getUid(), false)
				: APIHelperTwo.getFansWatchParams(parentData.getUid(), true));
		CommentWatch_Pars pars = new CommentWatch_Pars();
		NetRequest.NetRequestCallback netRequestCallback = new NetRequest.NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(PLMediaPlayerActivity.this);
			}

			@Override
			public void onSucceed(NetResult result) {
				CommentWatch watch = (CommentWatch) result;
				if (watch.getEe().equals("1")) {
					if (parentData.getIsfollow().equals("0")) {
						parentData.setIsfollow("1");
						UIHelper.showAppToast(PLMediaPlayerActivity.this, "关注成功");
						play_is_attention.setVisibility(View.GONE);
						doAttentionSucessMessage();
					}
				}
			}

		};
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyapp.example/common/mapi/v151/?", url, "", pars);
		request.setCallBack(netRequestCallback);
		request.doRequest();
	}

	/**
	 * Hides the soft keyboard through the focused view's window token; does nothing when the IME
	 * is inactive, nothing has focus, or the token is null.
	 */
	final void hintKbTwo() {
		InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMgr.isActive() && this.getCurrentFocus() != null) {
			if (this.getCurrentFocus().getWindowToken() != null) {
				inputMgr.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Requires the "info" extra that both open overloads put; reads the play URL and room id, and
	 * loads the room picture as the loading-cover background.
	 */
	private void initData() {
		parentData = (LivingParentData) getIntent().getSerializableExtra("info");
		mVideoPath = parentData.getPlayUrl();
		fromId = parentData.getId();
		Picasso.with(PLMediaPlayerActivity.this).load(parentData.getPicture_750_1334()).placeholder(R.drawable.topic_style_detail_list_placeholder).error(R.drawable.topic_style_detail_list_placeholder).into(mImagebackgroud_LoadingView);
	}

	/**
	 * 直播结束
	 */

	private void initLivePlayCompleteView() {
		// Binds the stop layout shown once the live has ended; its back text finishes the activity
		// through onClick.
		live_media_play_stop_layout = (RelativeLayout) findViewById(R.id.live_media_play_stop_layout);
		live_play_time_id = (TextView) findViewById(R.id.live_play_time_id);
		live_play_viewers_id = (TextView) findViewById(R.id.live_play_viewers_id);
		live_play_chat_number_id = (TextView) findViewById(R.id.live_play_chat_number_id);
		live_play_like_id = (TextView) findViewById(R.id.live_play_like_id);
		live_play_complete_back_id = (TextView) findViewById(R.id.live_play_complete_back_id);
		live_play_complete_back_id.setOnClickListener(this);
	}

	private void initView() {
		// Height of the default display in pixels; the keyboard detection below compares against a
		// fixed 100 px instead of keyHeight.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
		live_header_layout = (RelativeLayout) findViewById(R.id.live_header_layout);
//		上面用户布局
		user_stop_layout = (RelativeLayout) findViewById(R.id.user_stop_layout);
		header_userName_layout = (RelativeLayout) findViewById(R.id.header_userName_layout);
		mShareMenu = (AppShareViewMenu) this.findViewById(R.id.main_activity_share);
//		整个布局
		live_media_playing_view = (RelativeLayout) findViewById(R.id.live_media_playing_view);
		contentRecyclerView = (RecyclerView) findViewById(R.id.contentRecyclerView);
		shareImageView = (ImageView) findViewById(R.id.shareImageView);
		shareImageView.setOnClickListener(this);
		likeNumber = (TextView) findViewById(R.id.likeNumber);
		likeNumber.setOnClickListener(this);
//		头像的图片
		user_headerview = (ImageView) findViewById(R.id.user_headerview);
//		用户名称
		user_name = (TextView) findViewById(R.id.user_name);
//		用户的V认证
		excepter = (ImageView) findViewById(R.id.excepter);
//		观众数量
		play_style = (TextView) findViewById(R.id.play_style);
//		大咖的标志
		excepter_expert = (ImageView) findViewById(R.id.excepter_expert);
//		美妆博主点击跳转关注界面
//		美妆博主观众数量
		play_style = (TextView) findViewById(R.id.play_style);
		play_is_attention = (TextView) findViewById(R.id.play_is_attention);
		play_beautify_id = (ImageView) findViewById(R.id.play_beautify_id);
		play_beautify_id.setOnClickListener(this);
//		消息展示
		gone_recyclerView = (ImageView) findViewById(R.id.gone_recyclerView);
		gone_recyclerView.setOnClickListener(this);
//		前后置摄像头
		play_front_and_rear_camera_id = (ImageView) findViewById(R.id.play_front_and_rear_camera_id);
		play_front_and_rear_camera_id.setOnClickListener(this);
//		直播的关闭 大的关闭按钮
		live_play_stop_id = (ImageView) findViewById(R.id.live_play_stop_id);
		live_play_stop_id.setOnClickListener(this);
//		文字编辑框
		editText = (MyEditTextView) findViewById(R.id.editText);
		editText.setOnEditorActionListener(editorActionListener);
		mTvShowName = (MyTextViewTranslateAnimation) findViewById(R.id.mTvShowName);
		mButton = (Button) findViewById(R.id.mButton);
		mButton.setOnClickListener(this);
//		消息的列表布局
		mLineaRight = (RelativeLayout) findViewById(R.id.mLineaRight);
//		底部编辑框的父布局
		mBottomParent = (RelativeLayout) findViewById(R.id.mBottomParent);
//		键盘监听
		final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
		// heightDiff is the root view height minus the content height. Example: root 1920 and
		// content 1200 give 720, above 100, so the header, chat toggle, share and like views hide,
		// the send button shows and the bottom bar turns black; a diff of 100 or less restores
		// them.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
						if (heightDiff > 100) {
							Log.e("keyboard", "keyboard is up");
							live_header_layout.setVisibility(View.GONE);
							gone_recyclerView.setVisibility(View.GONE);
							((View) shareImageView.getParent()).setVisibility(View.GONE);
							likeNumber.setVisibility(View.GONE);
							mButton.setVisibility(View.VISIBLE);
							mBottomParent.setBackgroundResource(R.color.black);
						} else {
							if (heightDiff <= 100) {
								Log.e("keyboard", "keyboard is hidden");
								live_header_layout.setVisibility(View.VISIBLE);
								mButton.setVisibility(View.GONE);
								gone_recyclerView.setVisibility(View.VISIBLE);
								((View) shareImageView.getParent()).setVisibility(View.VISIBLE);
								likeNumber.setVisibility(View.VISIBLE);
								mBottomParent.setBackgroundResource(R.color.video_place_holder);
							}
						}
					}
				});

		// Chat list setup: vertical layout, adapter empty until the first message arrives through
		// setData.
		heartLayout = (HeartLayout) findViewById(R.id.heart_layout);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		contentRecyclerView.setLayoutManager(manager);
		pushContentAdapter = new PushContentAdapter(this);
		contentRecyclerView.setAdapter(pushContentAdapter);
		// Holds the activity weakly; it must exist before setConnection runs in onResume.
		handler = new MyHandler(this);
		pushBeans = new ArrayList<PushBean>();
		types = new ArrayList<Integer>();
	}

	/**
	 * Puts the room data under "info", the key initData reads.
	 */
	public static void open(Context context, LivingParentData parentData) {
		Intent intent = new Intent();
		intent.setClass(context, PLMediaPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", parentData);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * A URL and a room id go in as the room's data under "info"; the user fields are empty.
	 */
	public static void open(Context context, String videoPath, String fromId) {
		// Empty strings make isExpert match neither badge and isfollow differ from "0", so the
		// header shows no badge and no follow button for a room opened this way.
		LivingParentData data = new LivingParentData();
		data.setPlayUrl(videoPath);
		data.setId(fromId);
		data.setUid("");
		data.setIsExpert("");
		data.setIsfollow("");
		open(context, data);
	}

	/**
	 * Any existing player is released first, so only one is bound to the surface. The new player
	 * gets every listener before setDataSource and prepareAsync; playback starts later in
	 * onPrepared. IllegalArgumentException and IOException fall back to the polling timer, while
	 * IllegalStateException is only logged.
	 */
	final void prepare() {
		if (mMediaPlayer != null) {
			release();
		}

		try {
			mMediaPlayer = new PLMediaPlayer(mAVOptions);
			mMediaPlayer.setOnPreparedListener(mOnPreparedListener); // 解码器准备完成的
			// 回调
			mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
			mMediaPlayer.setOnErrorListener(mOnErrorListener);
			mMediaPlayer.setOnInfoListener(mOnInfoListener);
			mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);

			mMediaPlayer.setDataSource(mVideoPath); // 设置视频路径， 有可能是 本地 url
			mMediaPlayer.setDisplay(mSurfaceView.getHolder());
			// Returns at once; since KEY_START_ON_PREPARED is 0 the stream starts only when
			// onPrepared calls start.
			mMediaPlayer.prepareAsync();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			setTimerTask();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			setTimerTask();
		}
	}

	/**
	 * nextInt(255) gives 0 to 254 per channel, so a channel never reaches full 255.
	 */
	final int randomColor() {
		return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255), mRandom.nextInt(255));
	}

	/**
	 * Reconnects the socket when the network comes back, but only after onClose has set the failed
	 * state; the flag is switched to success before setConnection, so further connectivity
	 * broadcasts do not reconnect again until another close.
	 */
	private void registerBroadcast() {
		mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(ctx, new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
			@Override
			public void onConnected() {
				Log.d("123456", "网络连接成功，");
				if (CurrentStateFlag == WebSocketStateFaile) {
					CurrentStateFlag = WebSocketStateSuceese;
					Log.d("123456", "当前websokcet状态值1==" + CurrentStateFlag);
					if (CurrentStateFlag == WebSocketStateSuceese) {
						Log.d("123456", "当前websokcet状态值2==" + CurrentStateFlag);
						setConnection();
					}
				}
			}

			@Override
			public void onDisConnected() {
				Log.d("123456", "网络连接失败，");
			}

		});
		mNetworkBroadcastReceiverHelper.register();
	}

	/**
	 * Checks whether the room is live. res "1" posts 3 to cancel polling and rebuild playback, "0"
	 * leaves the timer polling, "4" fetches end-of-live data; other res or ee values are ignored
	 * and polling goes on.
	 */
	final void requestLiveBooleaOpen(String roomId, String streamId) {
		Log.d("123456", "失联了2");
		String requestParams = APIHelperTwo.getLiveOpenTag(roomId, streamId);
		LiveOpenTag_Parse openTag_parse = new LiveOpenTag_Parse();

		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyapp.example/common/mapi/v250/?", requestParams, "", openTag_parse);
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(PLMediaPlayerActivity.this);
			}

			@Override
			public void onSucceed(NetResult result) {
				LiveOpenTagInfo tagInfo = (LiveOpenTagInfo) result;
				String ee = tagInfo.getEe();
				if (ee.equals("1")) {
					String tag = tagInfo.getRes();
					if (tag.equals("1")) {
						UIHelper.showAppToast(PLMediaPlayerActivity.this, "直播正在进行！");
						Log.d("123456", "失联了3");
						//						播放画面
						handleProgress.sendEmptyMessage(3);
					} else if (tag.equals("0")) {
						Log.d("123456", "失联了4");
					} else if (tag.equals("4")) {
						Log.d("123456", "失联了5");
//                   	直播结束
						doRequestEndLiveData(fromId);
					}
				}
			}

		});
		request.doRequest();
	}

	/**
	 * Opens a fresh socket each call: any previous worker is closed and replaced. The URI comes
	 * from the "chat.url" system property, else the built-in default. connectBlocking waits for
	 * the handshake, so it runs on a new thread; after it succeeds the thread sends "text" and
	 * then a "login" frame with user id and name, or "login_tourist" with only the room id.
	 */
	final void setConnection() {
		URI uri = null;
		try {
			uri = new URI(System.getProperty("chat.url", "ws://chat.beautyapp.example"));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		if (webSocketWorker != null) {
			Log.d("123456", "看直播页面请求websocket关闭了");
			webSocketWorker.close();
			webSocketWorker = null;
		}
		webSocketWorker = new WebSocketWorker(uri, new Draft_17());
		Log.d("123456", "重新创建websocket成功===" + webSocketWorker.toString());
		// Captured copy so the thread keeps talking to this worker even if a later call replaces
		// the field.
		final WebSocketWorker worker = webSocketWorker;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!worker.connectBlocking()) {
						return;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
				worker.send("text");
				Gson gson = new Gson();
				LoginClientBean loginClientBean = new LoginClientBean();
				if (AppContext.getInstance().isLogin()) {
					loginClientBean.type = "login";
					loginClientBean.room_id = fromId;
					loginClientBean.uid = AppContext.getInstance().getUserId_2();
					loginClientBean.uname = AppContext.getInstance().getUserName();
				} else {
					loginClientBean.type = "login_tourist";
					loginClientBean.room_id = fromId;
				}
				worker.send(gson.toJson(loginClientBean));
			}
		}).start();
	}

	/**
	 * Builds the share payload from the room title, id and 640x960 picture; the title, URL and
	 * text arrays are positional inputs to AppShareViewMenu.ShareData.
	 */
	private void setDataForShareData(final LivingParentData parentData) {
		String title = "我在悦颜看【" + parentData.getTitle() + "】，边看边聊还能GET变美新技能!";//分享标题
		String url = "http://m.beautyapp.example/prelive/" + parentData.getId();//分享页面的URL
		String image = parentData.getPicture_640_960();//默认分享的照片
		mShareData = new AppShareViewMenu.ShareData(image, new String[]{title, title, title, title + " | 来悦颜看直播，一起涨姿势，就差你啦！", title}, new String[]{url, url},
				new String[]{title + "来悦颜看直播，一起涨姿势，就差你啦！" + url, "来悦颜看直播，一起涨姿势，就差你啦！" + url});
	}

	/**
	 * 失联执行的定时器
	 */
	final void setTimerTask() {
		// Each call shows the loading cover and adds a repeating task to mTimer, recreated if
		// null: the first poll runs 3 s later, then every 20 s, each posting 0. Messages 1, 3 and
		// 7 cancel and null the timer to stop polling.
		Log.d("123456", "失联了走定时器");
		if (mTimer == null) {
			mTimer = new Timer();
		}
		changeViewLoading();
		mTimer.schedule(new TimerTask() {
			public void run() {
				handleProgress.sendEmptyMessage(0);
			}
		}, 3000, 20000);
	}

	/**
	 * Posts 140 after 3 s and then every 60 s to add the share reminder to the chat; onPause and
	 * message 7 cancel it, and onResume schedules it again.
	 */
	private void setTimerTask3() {
		Log.d("123456", "定时器3启动");
		if (mTimer3 == null) { // 一个timer只能执行一个Thread但能执行多次
			mTimer3 = new Timer();
		}
		mTimer3.schedule(new TimerTask() {
			public void run() {
				Log.d("123456", "定时器3");
				handleProgress.sendEmptyMessage(140);
			}
		}, 3000, 60000);
	}

	/**
	 * Posts to the UI thread so it can be called from any thread.
	 */
	final void showToastTips(final String tips) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PLMediaPlayerActivity.this, tips, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void unregisterBroadcast() {
		mNetworkBroadcastReceiverHelper.unregister();
	}

	/**
	 * Otto event 10005 closes the share menu and arms shareSuccess when a socket exists; the share
	 * frame itself is sent later, when the viewer's own "login" frame arrives.
	 */
	@Subscribe
	public void hideShareBare(FirstItemVisibleEvent visibleEvent) {
		if (visibleEvent.eventId == 10005) {
			onHideShareMenu();
			if (webSocketWorker != null) {
				Log.d("123456", "分享框消失启动发送分享成功给服务器");
				shareSuccess = true;
			}
		}
	}

	@Override
	public boolean isShareMenuShow() {
		return this.mShareMenu.isMenuShow();
	}

	/**
	 * Dispatches by view identity; the base class handles the view first.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == likeNumber) {
			if (!AppContext.getInstance().isLogin()) {
				ActivityLogin.open(this);
			} else {
				// Posting to heartLayout runs the heart animation after pending layout; the like
				// frame goes out only on an open socket, while the heart shows either way.
				heartLayout.post(new Runnable() {
					@Override
					public void run() {
						heartLayout.addHeart(randomColor());
						LikeBean bean = new LikeBean();
						bean.type = "like";
						bean.from_client_id = from_client_id;
						bean.room_id = fromId;
						bean.uid = AppContext.getInstance().getUserId_2();
						bean.uname = AppContext.getInstance().getUserName();
						bean.time = CommonUtil.getCharDateTimeHour(System.currentTimeMillis());
						if (webSocketWorker != null && webSocketWorker.getConnection().isOpen()) {
							webSocketWorker.send(new Gson().toJson(bean));
						}
					}
				});
			}
		} else if (view == gone_recyclerView) {
			if (heightDiff > 100) {
				Log.e("keyboard", "keyboard is up");
				hintKbTwo();
			}
			// Toggles the chat overlay; startAnimation also gates join-name collection in
			// MyHandler, so hidden chat means no join animation.
			if (contentRecyclerView.getVisibility() == View.VISIBLE) {
				mTvShowName.setVisibility(View.GONE);
				heartLayout.setVisibility(View.GONE);
				startAnimation = false;
				contentRecyclerView.setVisibility(View.GONE);
				editText.setVisibility(View.GONE);
				mLineaRight.setVisibility(View.GONE);
				gone_recyclerView.setBackgroundResource(R.drawable.player_list_close);
			} else {
				mTvShowName.setVisibility(View.VISIBLE);
				heartLayout.setVisibility(View.VISIBLE);
				startAnimation = true;
				contentRecyclerView.setVisibility(View.VISIBLE);
				editText.setVisibility(View.VISIBLE);
				mLineaRight.setVisibility(View.VISIBLE);
				gone_recyclerView.setBackgroundResource(R.drawable.player_list_open);
			}
		} else if (view == play_is_attention) {

		} else if (view == live_play_stop_id) {
			this.finish();
		} else if (view == live_play_complete_back_id) {
			this.finish();

		} else if (view == shareImageView) {
			if (heightDiff > 100) {
				Log.e("keyboard", "keyboard is up");
				hintKbTwo();
			}
			onShowShareMenu();
		} else if (view == mLoadFinish) {
			this.finish();
		} else if (view == mButton) {
			// Sends the typed text as a "say" frame with blanks handled by
			// StringUtils.replaceBlank; the field is cleared even when the socket is closed and
			// nothing was sent.
			if (!StringUtils.isEmpty(editText.getText().toString())) {
				Gson gson = new Gson();
				SayBean sayBean = new SayBean();
				sayBean.type = "say";
				sayBean.room_id = fromId;
				sayBean.content = StringUtils.replaceBlank(editText.getText().toString());
				sayBean.from_client_id = from_client_id;
				sayBean.time = CommonUtil.getCharDateTimeHour(System.currentTimeMillis());
				sayBean.uid = AppContext.getInstance().getUserId_2();
				sayBean.uname = AppContext.getInstance().getUserName();
				if (webSocketWorker != null && webSocketWorker.getConnection().isOpen()) {
					webSocketWorker.send(gson.toJson(sayBean));
				}
				Log.d("tttttt", "看直播发送数据");
				editText.setText("");
			} else {
				UIHelper.showAppToast(this, "输入内容不能为空！");
			}
		}
	}

	/**
	 * Pauses without releasing, so onClickResume or onClickPlay can start the same player again.
	 */
	public void onClickPause(View v) {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
	}

	/**
	 * After a stop the player was reset, so it must be rebuilt and prepared; otherwise start is
	 * enough.
	 */
	public void onClickPlay(View v) {
		if (mIsStopped) {
			prepare();
		} else {
			mMediaPlayer.start();
		}
	}

	public void onClickResume(View v) {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	/**
	 * stop and reset keep the player object but leave it without a data source, so mIsStopped
	 * forces onClickPlay to go through prepare.
	 */
	public void onClickStop(View v) {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.reset();
		}
		mIsStopped = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keep-screen-on is set on the window before the content view is created.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		BusProvider.getInstance().register(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_media_player);
		Log.d("123456", "onCreat看直播页面重新开始时===请求websocket重连");
		ctx = this;
		transformation = UIHelper.getPicassoRoundedTrans(0, 40);
		mLoadingView = (FuCengRelativeLayout) findViewById(R.id.fengmian);
		mLoadFinish = (ImageView) findViewById(R.id.live_loading_back);
		mLoadFinish.setOnClickListener(this);
		mImagebackgroud_LoadingView = (ImageView) findViewById(R.id.loadeing_all_player);
		mSurfaceView = (SurfaceView) findViewById(R.id.PLVideoView);
		// surfaceCreated calls prepare, which needs mAVOptions and mVideoPath; both are set later
		// in this method, and the surface is only created after onCreate returns, so the order
		// holds.
		mSurfaceView.getHolder().addCallback(mCallback);
		initData();

		/*
		* 设置 option
		* */
		mAVOptions = new AVOptions();

		// the unit of timeout is ms
		//设置超时时间
		mAVOptions.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
		// Live-streaming mode, with a 10 s frame timeout set above; the codec choice comes from
		// the "mediaCodec" extra, defaulting to 0.
		mAVOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
		// 1 -> hw codec enable, 0 -> disable [recommended]
		//设置 1 -> 硬件解码器， 0 -> 非硬件解码 [recommended]
		int codec = getIntent().getIntExtra("mediaCodec", 0);
		/**
		 *      0:软解   1:硬解
		 *
		 * */
		mAVOptions.setInteger(AVOptions.KEY_MEDIACODEC, codec);
		mAVOptions.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);

		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Audio focus is requested without a listener and abandoned in onDestroy.
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		initView();
		// The network receiver and MyNetworkStateService started here are unregistered and stopped
		// in onDestroy.
		registerBroadcast();
		startService(new Intent(this, MyNetworkStateService.class));
		initLivePlayCompleteView();
//		直播开始请求的数据
		doGiveDataToEveryViews(parentData);
		setDataForShareData(parentData);
		// Fresh timers for the schedulers; each scheduler also recreates its timer if it was
		// cancelled and nulled.
		mTimer = new Timer();//只需要new一次，后面可以重复schedule，比较省资源
		mTimer2 = new Timer();
		mTimer3 = new Timer();
	}

	@Override
	protected void onDestroy() {
		// Releases the player, gives up audio focus, cancels and nulls all three timers, then
		// stops the service and unregisters the receiver and the event bus registration made in
		// onCreate.
		release();
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		am.abandonAudioFocus(null);
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimer2 != null) {
			mTimer2.cancel();
			mTimer2 = null;
		}
		if (mTimer3 != null) {
			mTimer3.cancel();
			mTimer3 = null;
		}
		stopService(new Intent(this, MyNetworkStateService.class));
		unregisterBroadcast();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onHideShareMenu() {
		super.onHideShareMenu();
		mShareMenu.hideMenu(true);
	}

	@Override
	protected void onPause() {
		// Closing the socket triggers onClose, which shows the loading cover and marks the
		// connection as failed.
		super.onPause();
		Log.d("123456", "onPause看直播页面暂停时===请求websocket关闭了");
		webSocketWorker.close();
		if (mTimer3 != null) {
			mTimer3.cancel();
			mTimer3 = null;
		}
		Pause();
	}

	@Override
	protected void onResume() {
		// Every resume builds a new socket connection and restarts the reminder timer; an existing
		// player is restarted.
		super.onResume();
		Log.d("123456", "onResume看直播页面重新开始时===请求websocket重连");
		setConnection();
		setTimerTask3();
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
		mShareMenu.setShareData(mShareData);
		mShareMenu.showMenu(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("123456", "onStart看直播页面重新开始时===请求websocket重连");
	}

	public void Pause() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
	}

	/**
	 * Stop, release and null, so later null checks see no player and prepare builds a new one.
	 */
	public void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/**
	 * Starts playback once the decoder is ready and clears the stopped flag.
	 */
	private PLMediaPlayer.OnPreparedListener mOnPreparedListener = new PLMediaPlayer.OnPreparedListener() {
		//当播放器预加载完毕后会回调该方法
		public void onPrepared(PLMediaPlayer mp) { //准备完成
			Log.i(TAG, "On Prepared !");
			Log.d("123456", "On Prepared !");
			mMediaPlayer.start();
			mIsStopped = false;
		}
	};

	/**
	 * Buffering start shows the loading cover; buffering end falls into rendering start, and both
	 * show the playing overlay. Every info event reports as handled.
	 */
	private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
			Log.i(TAG, "OnInfo, what = " + what + ", extra = " + extra);
			Log.d("123456", "OnInfo, what = " + what + ", extra = " + extra);
			switch (what) {
				case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
					// to do 视频内容缓冲中  （此方法需在视频真实开始播放后才起作用 表现为 视频播放画面卡了）
					Log.d("123456", "MEDIA_INFO_BUFFERING_START");
					changeViewLoading();
					break;
				case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
					// to do 视频内容缓冲完成，此时正常播放视频中（视频画面卡了一会又开始播放了）
					Log.d("123456", "MEDIA_INFO_BUFFERING_END");
					// falls through to show the playing view
				case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					// to do 真正开始视频画面显示
					Log.d("123456", "MEDIA_INFO_VIDEO_RENDERING_START");
					mLoadingView.setVisibility(View.GONE);
					live_media_playing_view.setVisibility(View.VISIBLE);
					break;
			}
			return true;
		}
	};

	/**
	 * Sets the surface to fill its parent, centered, for any non-zero video size; zero width or
	 * height leaves the layout unchanged.
	 */
	private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
			Log.i(TAG, "onVideoSizeChanged, width = " + width + ",height = " + height);
			Log.d("123456", "onVideoSizeChanged, width = " + width + ",height = " + height);
			if (width != 0 && height != 0) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.gravity = Gravity.CENTER;
				mSurfaceView.setLayoutParams(layoutParams);
			}
		}
	};
	private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
			Log.d(TAG, "onBufferingUpdate: " + percent + "%");
		}
	};

	/**
	 * End of stream starts room-status polling rather than stopping, so a resumed live can be
	 * picked up again.
	 */
	private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(PLMediaPlayer plMediaPlayer) {
			//流完成 流结束 之后 触发  里面可以做自己的逻辑 停止播放等等
			Log.d("123456", "流完成了");
			setTimerTask();
		}
	};

	/**
	 * Each known code shows a toast, except IO errors, which switch to the loading cover. All
	 * errors then start room-status polling, plus a network toast when the device is offline.
	 */
	private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(PLMediaPlayer mp, int errorCode) {
			Log.e(TAG, "Error happened, errorCode = " + errorCode);
			switch (errorCode) {
				case PLMediaPlayer.ERROR_CODE_INVALID_URI:
					showToastTips("Invalid URL !");
					break;
				case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND: //404
					showToastTips("404 resource not found !");
					break;
				case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED: // 连接服务器拒绝
					showToastTips("Connection refused !");
					break;
				case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:// 超时
					showToastTips("Connection timeout !");
					break;
				case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
					showToastTips("Empty playlist !");
					break;
				case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
					showToastTips("Stream disconnected !");
					break;
				case PLMediaPlayer.ERROR_CODE_IO_ERROR:
					changeViewLoading();
					break;
				default:
					showToastTips("unknown error !");
					break;
			}

			Log.d("123456", "链接");
			if (!CommonUtil.isNetWorkOpen(PLMediaPlayerActivity.this)) {
				//				网络失败继续走定时器，成功走成功的方法
				UIHelper.showAppToast(PLMediaPlayerActivity.this, "网络连接中断，请检查网络连接！");
			}
			setTimerTask();
			// Return true means the error has been handled
			// If return false, then `onCompletion` will be called
			return true;
		}
	};

	/**
	 * Binds the player's lifetime to the surface: creation prepares a new player and destruction
	 * releases it, so a new surface always gets a freshly prepared player.
	 */
	private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			mSurfaceWidth = width;
			mSurfaceHeight = height;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			prepare();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			release();
		}
	};

	/*
	* 重连
	* */
	@SuppressLint("HandlerLeak")
	Handler handleProgress = new Handler() {

		// Runs on the main thread, so timer tasks and socket callbacks post codes here: 0 poll
		// room status, 120 socket closed, 140 share reminder, 1 and 7 live ended, 3 live again,
		// 135 next join name.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Log.d("123456", "失联了1");
					changeViewLoading();
					// Shows the loading cover and asks the server whether the room is live; the
					// reply decides between 3, polling on, and the end screen.
					requestLiveBooleaOpen(parentData.getId(), parentData.getStreamId());
					break;
				case 120:/*websocket 连接断开*/
					changeViewLoading();
					break;
				case 140:
					// Reminder tip added with view type 5, either as the first item or appended.
					PushBean pushBean = new PushBean();
					pushBean.setContent("分享给好友，为本次直播加油点赞!");
					if (pushBeans.size() == 0) {
						pushBeans.add(pushBean);
						types.add(5);
						pushContentAdapter.setData(pushBeans);
						pushContentAdapter.setDataType(types);
					} else {
						pushContentAdapter.addMore(pushBean);
						pushContentAdapter.addMoreType(5);
					}
					// Scrolls to the position equal to the item count, the end of the list.
					contentRecyclerView.smoothScrollToPosition(pushContentAdapter.getDataSize());
					break;
				// Stops polling, pauses, shows the stop layout, then fetches end-of-live
				// statistics to fill it.
				case 1:
					Log.d("123456", "失联了6");
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					Pause();
					mLoadingView.setVisibility(View.GONE);
					live_media_playing_view.setVisibility(View.GONE);
					live_media_play_stop_layout.setVisibility(View.VISIBLE);
					doRequestEndLiveData(fromId);
					break;
				case 3: /*直播进行中*/
					// A null mTimer means polling was already stopped, so a late duplicate "live"
					// reply does nothing.
					if (mTimer == null) {
						break;
					}
					mTimer.cancel(); // 关闭定时器
					mTimer = null; // 释放定时器资源
					changeViewToPlay();
					try {
						// Reuses the current player: reset, rebind the surface, set the source and
						// prepare; onPrepared starts it. An IOException falls back to polling.
						if (mMediaPlayer != null) {
							mMediaPlayer.reset();
							mMediaPlayer.setDisplay(mSurfaceView.getHolder());
							mMediaPlayer.setDataSource(mVideoPath); // 不断重新设置状态不一定适合直播和点播
							mMediaPlayer.prepareAsync();
						}
					} catch (IOException e) {
						e.printStackTrace();
						setTimerTask();
					}
					break;
				// Final state: all three timers cancelled and nulled, playback paused, stop layout
				// shown.
				case 7:
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
					}
					if (mTimer2 != null) {
						mTimer2.cancel();
						mTimer2 = null;
					}

					if (mTimer3 != null) {
						mTimer3.cancel();
						mTimer3 = null;
					}
					Pause();
					mLoadingView.setVisibility(View.GONE);
					live_media_playing_view.setVisibility(View.GONE);
					live_media_play_stop_layout.setVisibility(View.VISIBLE);
					break;
				case 135:
					// Example with RandomData 3 and names a, b, c: the login branch shows a at
					// index 0; the first tick moves to 1 and shows b, the next to 2 and shows c;
					// the tick after finds index 2 equal to size minus 1, so it collapses the
					// banner, cancels mTimer2, clears the list, picks a new batch size and resets
					// the index.
					if (mIndexFlag == loginName.size() - 1) {
						mTvShowName.shrinkTranslateAnimation();
						if (mTimer2 != null) {
							mTimer2.cancel();
							mTimer2 = null;
						}
						loginName.clear();
						creatRandomNumber();
						mIndexFlag = 0;
					} else {
						mIndexFlag++;
						mTvShowName.setText(loginName.get(mIndexFlag) + "进来了");
					}

					break;

			}
		}
	};

	/**
	 * IME_NULL or DONE sends the text like the send button, after also requiring a login; every
	 * action returns true, so it is consumed.
	 */
	private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
				if (!AppContext.getInstance().isLogin()) {
					ActivityLogin.open(PLMediaPlayerActivity.this);
				} else if (!StringUtils.isEmpty(editText.getText().toString())) {
					Gson gson = new Gson();
					SayBean sayBean = new SayBean();
					sayBean.type = "say";
					sayBean.room_id = fromId;
					sayBean.content = StringUtils.replaceBlank(editText.getText().toString());
					sayBean.from_client_id = from_client_id;
					sayBean.time = CommonUtil.getCharDateTimeHour(System.currentTimeMillis());
					sayBean.uid = AppContext.getInstance().getUserId_2();
					sayBean.uname = AppContext.getInstance().getUserName();
					if (webSocketWorker != null && webSocketWorker.getConnection().isOpen()) {
						webSocketWorker.send(gson.toJson(sayBean));
					}
					Log.d("tttttt", "看直播发送数据");
					editText.setText("");
				} else {
					UIHelper.showAppToast(PLMediaPlayerActivity.this, "输入内容不能为空！");
				}
			}
			return true;
		}
	};



	/**
	 * Inner class: the weak reference is only a null check, and the body works on the outer
	 * activity's fields. Each frame is a JSON string under "info", built into a PushBean and
	 * dispatched on its type; malformed JSON is logged and dropped.
	 */
	class MyHandler extends Handler {
		WeakReference<Activity> mActivityReference;

		MyHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final Activity activity = mActivityReference.get();
			try {
				if (activity != null) {
					JSONObject array = new JSONObject(msg.getData().getString("info"));
//					处理服务器那些杂乱的数据genrston没有解析好
					PushBean pushBean = new PushBean();
					PushBean pushBeanEnd = pushBean.produce(array);
					String type = pushBeanEnd.getType();
					switch (type) {
						case "say":
							Log.d("tttttt", "看直播展示数据");
							if (pushBeans.size() == 0) {
								// Chat lines with empty content are not added, but the list still
								// scrolls to the end.
								if (!"".equals(pushBeanEnd.getContent())) {
									pushBeans.add(pushBeanEnd);
									types.add(1);
									pushContentAdapter.setData(pushBeans);
									pushContentAdapter.setDataType(types);
								}
							} else {
								if (!"".equals(pushBeanEnd.getContent())) {
									pushContentAdapter.addMore(pushBeanEnd);
									pushContentAdapter.addMoreType(1);
								}
							}
							contentRecyclerView.smoothScrollToPosition(pushContentAdapter.getDataSize());
							break;
						case "over":
							Log.d("123456", "看直播页面接收到直播结束了");
							// A server "over" frame goes straight to the end-of-live request,
							// whose success stops timers and shows the stop layout.
							doRequestEndLiveData(fromId);
							break;

						case "like":
							if (StringUtils.isEmpty(pushBeanEnd.getAll_user_num())) {
							} else {
								// Audience text changes only when the count is present; the like
								// count is rewritten on every such frame through changeLikeNumber.
								play_style.setText("观众 " + pushBeanEnd.getAll_user_num());
							}
							likeNumber.setText(changeLikeNumber(pushBeanEnd.getAll_like_num()));
							heartLayout.addHeart(randomColor());
							break;

						case "logout":

							break;
						case "get":
							if (StringUtils.isEmpty(pushBeanEnd.getAll_user_num())) {

							} else {
								play_style.setText("观众 " + pushBeanEnd.getAll_user_num());
							}
							likeNumber.setText(changeLikeNumber(pushBeanEnd.getAll_like_num()));
							// The "get" reply gives this client's id, which later outgoing frames
							// carry.
							from_client_id = pushBeanEnd.getFrom_client_id();

							break;
						case "ping":
							// onPause已关闭连接时不再回pong
							if (!webSocketWorker.getConnection().isOpen()) {
								break;
							}
							// Answers the server's ping with a "pong" frame.
							ClientBean clientBean = new ClientBean();
							clientBean.type = "pong";
							webSocketWorker.send(new Gson().toJson(clientBean));
							break;
						//						登录消息
						case "login":
							if (StringUtils.isEmpty(pushBeanEnd.getAll_user_num())) {

							} else {
								play_style.setText("观众 " + pushBeanEnd.getAll_user_num());
							}
							likeNumber.setText(changeLikeNumber(pushBeanEnd.getAll_like_num()));
							from_client_id = pushBeanEnd.getFrom_client_id();
							//现在初步写的逻辑是点了分享后发现 分享成功的flag是成功的，然后看是不是自己分享成功的才走分享接口
							if (pushBeanEnd.getUid().equals(AppContext.getInstance().getUserId_2())) {
								// Only the viewer's own login frame, while shareSuccess is armed,
								// sends the share broadcast, and the flag is cleared so it goes
								// out once.
								if (shareSuccess) {
									Log.d("123456", "分享FLAG====" + shareSuccess);
									Log.d("123456", "分享成功后走进来");
									doShareSucessMessage();
									shareSuccess = false;
									Log.d("123456", "分享FLAG====" + shareSuccess);
								}
							}
							Log.d("123456", "看直播页面添加登录用户的姓名=====" + pushBeanEnd.getUname());
							Log.d("123456", "随机数值==" + RandomData);
							Log.d("123456", "用户的容器个数==" + loginName.size());
							// Names are gathered only while fewer than RandomData are held;
							// reaching the count opens the banner, shows the first name and starts
							// the 500 ms rotation. During rotation the list is full, so new joins
							// are skipped until message 135 clears it.
							if (startAnimation) {
								if (loginName.size() < RandomData) {
									loginName.add(pushBeanEnd.getUname());
									Log.d("123456", "用户的容器个数==2==" + loginName.size());
									if (loginName.size() == RandomData) {
										Log.d("123456", "随机数值==1==" + RandomData);
										Log.d("123456", "用户的容器个数==3==" + loginName.size());
										mTvShowName.openTranslateAnimotion();
										Log.d("123456", "启动动画");
										mTvShowName.setText(loginName.get(mIndexFlag) + "进来了");
										Log.d("123456", "popuwindow里面显示用户名===" + loginName.get(mIndexFlag));
										doChangerLoginName();
									}
								}
							} else {
								Log.d("123456", "不展示用户名展示动画");
							}

							break;
						case "share":
							Log.d("123456", "接收到分享的信息");
							if (StringUtils.isEmpty(pushBeanEnd.getAll_user_num())) {

							} else {
								play_style.setText("观众 " + pushBeanEnd.getAll_user_num());
							}
							likeNumber.setText(changeLikeNumber(pushBeanEnd.getAll_like_num()));
							from_client_id = pushBeanEnd.getFrom_client_id();
							// Share and follow notices are listed only when the user name is
							// non-empty, with view types 4 and 3.
							if (pushBeans.size() == 0) {
								if (!"".equals(pushBeanEnd.getUname())) {
									pushBeans.add(pushBeanEnd);
									types.add(4);
									pushContentAdapter.setData(pushBeans);
									pushContentAdapter.setDataType(types);
								}
							} else {
								if (!"".equals(pushBeanEnd.getUname())) {
									pushContentAdapter.addMore(pushBeanEnd);
									pushContentAdapter.addMoreType(4);
								}
							}
							contentRecyclerView.smoothScrollToPosition(pushContentAdapter.getDataSize());
							break;
						case "follow":
							if (StringUtils.isEmpty(pushBeanEnd.getAll_user_num())) {

							} else {
								play_style.setText("观众 " + pushBeanEnd.getAll_user_num());
							}
							likeNumber.setText(changeLikeNumber(pushBeanEnd.getAll_like_num()));
							from_client_id = pushBeanEnd.getFrom_client_id();
							if (pushBeans.size() == 0) {
								if (!"".equals(pushBeanEnd.getUname())) {
									pushBeans.add(pushBeanEnd);
									types.add(3);
									pushContentAdapter.setData(pushBeans);
									pushContentAdapter.setDataType(types);
								}
							} else {
								if (!"".equals(pushBeanEnd.getUname())) {
									pushContentAdapter.addMore(pushBeanEnd);
									pushContentAdapter.addMoreType(3);
								}
							}
							contentRecyclerView.smoothScrollToPosition(pushContentAdapter.getDataSize());
							break;

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Callbacks run on the socket library's thread, so they only post to the handlers. onClose
	 * shows the loading cover through 120 and sets the failed state the network callback
	 * reconnects from; onError only logs.
	 */
	class WebSocketWorker extends WebSocketClient {
		public WebSocketWorker(URI serverUri, Draft draft) {
			super(serverUri, draft);
		}

		@Override
		public void onOpen(ServerHandshake handshakedata) {

		}

		@Override
		public void onMessage(String message) {
			// Wraps the raw text under the "info" key that MyHandler reads.
			Bundle bundle = new Bundle();
			bundle.putString("info", message);
			Message msg = new Message();
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			Log.d("123456", "看直播走onClose");
			handleProgress.sendEmptyMessage(120);
			CurrentStateFlag = 2;
			Log.d("123456", "当前websokcet状态值==" + CurrentStateFlag);

		}

		@Override
		public void onError(Exception ex) {
			Log.d("123456", "看直播走onError");
		}

	}

}
