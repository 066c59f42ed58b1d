/*
 * Shows the detail page of one scheduled live broadcast, whose id comes in through the "id" intent
 * extra. onCreate wires the views, then fetches the details; a pull-down on the list repeats the
 * fetch through mHandler. Each successful fetch fills the header views, binds the click handlers
 * and rebuilds mShareData for the share menu. Tapping the cover asks the server whether the stream
 * is live and opens LiveForSeeActivity only when it is. The follow button sends a follow or
 * unfollow request chosen from the loaded info and flips that info's flag on success.
 */
package com.mirara.gmmz.android.ui.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.media.adapter.LivePlayBackDetailsProduceAdapter;
import com.mirara.gmmz.android.ui.media.bean.LiveOpenTagInfo;
import com.mirara.gmmz.android.ui.media.bean.LiveOpenTag_Parse;
import com.mirara.gmmz.android.ui.media.bean.LiveTrailerDetailsInfo;
import com.mirara.gmmz.android.ui.media.bean.LiveTrailerDetails_parse;
import com.mirara.gmmz.android.ui.media.bean.LivingParentData;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.R;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.Map;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnPullDownListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * Header-only detail screen: the list adapter gets no rows here, and all content lives in the
 * inflated head view.
 */
public class LiveTrailerDetaileActivity extends ActivityBase implements View.OnClickListener {
	RefreshRecyclerView mRecyclerView;
	private ImageView mPlayFlag;//播放标志
	private ImageView mbigPictrue;//大封面，整个屏幕宽度
	private TextView mTimeShow;//直播时间
	private ImageView mUserHead;//用户头像
	private ImageView mIsCerptter;//用户是否认证
	private ImageView mIsCerptter_expert;//用户是否认证
	private TextView mGrade;//用户等级
	private TextView mUserName;//用户姓名
	TextView mAttention;//关注按钮
	private TextView mTitle;//名称
	TextView mDetailsText;//介绍
	TextView tv_showMore;//显示更多文字
	private TextView mTvShowProduce;//显示往期预告

	ImageView iv_arrow_down;//箭头向下
	ImageView iv_arrow_up;//箭头向上
	private RelativeLayout mShowMore;//更多
	/**
	 * Broadcast id read from the intent; it is the argument of every detail reload and can be null
	 * when no "id" extra was passed.
	 */
	String mId;//接口需要参数
	/**
	 * Target size for the cover; both equal the screen width, so the cover is resized to a square.
	 */
	private int imageViewWidth, imageViewHeight;
	Transformation transformation;//图形样式
	private AppShareViewMenu mShareMenu;
	private AppShareViewMenu.ShareData mShareData;
	/**
	 * Message codes for mHandler; only PULL_DOWN has a branch, so a LOAD_MORE message would fall
	 * to the default case and do nothing.
	 */
	private static final int PULL_DOWN = 1, LOAD_MORE = 2;
	/**
	 * Request tags built in onCreate from the class name and this instance's hash code; onDestroy
	 * cancels requests by these tags.
	 */
	private String net_flag, net_flag_tag;//网络标识
	
	private LivePlayBackDetailsProduceAdapter mAdapter;

	private RelativeLayout mReShowThreeTYpe;

	private String[] mReason = {"淫秽信息", "不实点评", "垃圾广告"};

	private void initHeadViews(View view) {
		//播放标志
		mPlayFlag = (ImageView) view.findViewById(R.id.livetrailerdetaile_play);
		// Hidden because a trailer has no recorded playback to start.
		mPlayFlag.setVisibility(View.GONE);
		//大图
		mbigPictrue = (ImageView) view.findViewById(R.id.livetrailerdetaile_bigpictrue);
		//时间
		mTimeShow = (TextView) view.findViewById(R.id.livetrailerdetaile_time);

		mReShowThreeTYpe = (RelativeLayout) view.findViewById(R.id.re_show_threetype);
		// The section behind re_show_threetype is kept hidden on this screen, along with the
		// past-programs label below.
		mReShowThreeTYpe.setVisibility(View.GONE);
		//用户头像
		mUserHead = (ImageView) view.findViewById(R.id.livetrailerdetaile_userhead);
		//是否认证
		mIsCerptter = (ImageView) view.findViewById(R.id.livetrailerdetaile_userimage_iscerptter);
		mIsCerptter_expert = (ImageView) view.findViewById(R.id.livetrailerdetaile_userimage_iscerptter_expert);
		//用户名字
		mUserName = (TextView) view.findViewById(R.id.livetrailerdetaile_username);
		//用户等级
		mGrade = (TextView) view.findViewById(R.id.livetrailerdetaile_grade);
		//是否关注
		mAttention = (TextView) view.findViewById(R.id.livetrailerdetaile_attention);
		//名称
		mTitle = (TextView) view.findViewById(R.id.livetrailerdetaile_title);
		//介绍内容
		mDetailsText = (TextView) view.findViewById(R.id.livetrailerdetaile_detailstext);
		tv_showMore = (TextView) view.findViewById(R.id.livetrailerdetaile_showmoretext);
		iv_arrow_down = (ImageView) view.findViewById(R.id.livetrailerdetaile_showmore_img);
		iv_arrow_up = (ImageView) view.findViewById(R.id.livetrailerdetaile_showmore_arrow_up);
		//显示更多文字
		mShowMore = (RelativeLayout) view.findViewById(R.id.livetrailerdetaile_showmore);
		// Temporary listener: ToGiveDataToView replaces it with an expand/collapse listener after
		// each successful load.
		mShowMore.setOnClickListener(this);
		//显示往期节目
		mTvShowProduce = (TextView) view.findViewById(R.id.live_playback_produce);
		mTvShowProduce.setVisibility(View.GONE);

	}

	private void initData() {
		// Must run before any network call, because doLoadDataFromNetWork and the pull-down
		// handler both read mId.
		mId = getIntent().getStringExtra("id");

	}

	private void initViews() {
		initActionBar_Base();
		setEnableActionBarShare();
		mShareMenu = (AppShareViewMenu) findViewById(R.id.main_share_bar);

		mRecyclerView = (RefreshRecyclerView) findViewById(R.id.liveforsee_recyclerview);
		mRecyclerView.setRefreshHeaderView(true);
		// Inflated with attachToRoot false so the manager below can add it as the list header
		// itself.
		View headView = LayoutInflater.from(this).inflate(R.layout.live_play_back_details_head, mRecyclerView, false);//头部
		mAdapter = new LivePlayBackDetailsProduceAdapter(this);
		// TOP mode gives pull-to-refresh only; the pull-down callback posts a PULL_DOWN message
		// instead of loading directly, so the reload runs from mHandler.
		RecyclerViewManager.with(mAdapter, new LinearLayoutManager(LiveTrailerDetaileActivity.this)).setMode(RecyclerMode.TOP).addHeaderView(headView)
				.setOnPullDownListener(new OnPullDownListener() {
					@Override
					public void onPullDown() {
						Message msg = new Message();
						msg.what = PULL_DOWN;
						mHandler.sendMessage(msg);
					}
				}).setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
			}
		}).into(mRecyclerView, this);
		setTitle("直播预告");
		TextView mTitileView = (TextView) getTitleView();
		mTitileView.setTextColor(getResources().getColor(R.color.black));
		mTitileView.setTextSize(18);
		// Runs after the header has been added, so the fields it assigns all point at the views
		// shown in the list.
		initHeadViews(headView);
	}


	/**
	 * Single entry point for this screen; mid becomes the "id" extra that initData reads.
	 */
	public static void open(Context context, String mid) {
		Intent intent = new Intent();
		intent.setClass(context, LiveTrailerDetaileActivity.class);
		intent.putExtra("id", mid);
		context.startActivity(intent);
	}

	private void initImageSize() {
		// Rounded transformation applied later to the user's avatar.
		transformation = UIHelper.getPicassoRoundedTrans(0, 40);
		imageViewWidth = AppContext.getInstance().getScreenWidth(this);
		imageViewHeight = imageViewWidth;
	}

	@Override
	public boolean isShareMenuShow() {
		return mShareMenu.isMenuShow();
	}

	/**
	 * Turns pull-down events into reloads of the same broadcast id.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PULL_DOWN:
					doLoadDataFromNetWork(mId);
					break;
				default:
					break;
			}
		}

	};


	/**
	 * Fetches the broadcast details and, on success, fills the header and rebuilds the share data;
	 * both outcomes end the refresh spinner so a pull-down never stays stuck.
	 */
	final void doLoadDataFromNetWork(String mid) {
		String url = APIHelperTwo.getLiveTrailerDetails(mid);
		LiveTrailerDetails_parse parser = new LiveTrailerDetails_parse();
		// Tagged with net_flag so onDestroy can cancel a pending detail load.
		final AppRequestDataNoCacheAdapter requestDataNoCacheAdapter = new AppRequestDataNoCacheAdapter("http://api.beauty-live.example/common/mapi/v250/?", url, net_flag, parser);
		NetRequest.NetRequestCallback requestCallback = new NetRequest.NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(LiveTrailerDetaileActivity.this);
				mRecyclerView.onRefreshCompleted();
			}

			@Override
			public void onSucceed(NetResult result) {
				// The parser given above produces LiveTrailerDetailsInfo, so the cast matches what
				// the request was built with.
				LiveTrailerDetailsInfo info = (LiveTrailerDetailsInfo) result;
				ToGiveDataToView(info);
				// Until the first successful load mShareData stays null, and onShowShareMenu
				// passes that value to the menu.
				setDataForShareData(info);
				mRecyclerView.onRefreshCompleted();
			}
		};

		requestDataNoCacheAdapter.setCallBack(requestCallback);
		requestDataNoCacheAdapter.doRequest();
	}

	/**
	 * 加载成功后，给view赋值
	 *
	 * @param info 接受到的数据块
	 */
	final void ToGiveDataToView(final LiveTrailerDetailsInfo info) {
		//显示封面
		Picasso.with(this).load(info.getPicture()).resize(imageViewWidth, imageViewHeight).centerCrop().placeholder(com.mirara.gmmz.android.R.drawable.default_album_h_2).error(com.mirara.gmmz.android.R.drawable.default_album_h_2).into(mbigPictrue);
		// The listener captures this load's info, so a tap always checks the stream state of the
		// broadcast currently shown.
		mbigPictrue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReQuestLivingTag(info, info.getId(), info.getStreamId());
			}
		});
		//显示时间
		if (!StringUtils.isEmpty(info.getStart_time())) {
			mTimeShow.setVisibility(View.VISIBLE);
			// start_time is parsed as a long before formatting, so a non-numeric value throws
			// NumberFormatException here.
			mTimeShow.setText("直播预告 " + CommonUtil.getCharDateTimeHou(Long.parseLong(info.getStart_time())));
		} else {
			mTimeShow.setVisibility(View.GONE);
		}
		//用户头像
		Picasso.with(this).load(info.getAvatar_middle()).transform(transformation).fit().placeholder(AppContext.getHeaderPlaceDrawable(this)).error(AppContext.getHeaderPlaceDrawable(this)).into(mUserHead);
		//是否认证
		if (info.getIsExpert().equals("1")) {
			mIsCerptter.setVisibility(View.VISIBLE);
			mIsCerptter_expert.setVisibility(View.GONE);
		} else if (info.getIsExpert().equals("2")) {
			mIsCerptter_expert.setVisibility(View.VISIBLE);
			mIsCerptter.setVisibility(View.GONE);
		} else {
			mIsCerptter_expert.setVisibility(View.GONE);
			mIsCerptter.setVisibility(View.GONE);
		}
		//跳转到用户界面
		mUserHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityGuiFang.open(LiveTrailerDetaileActivity.this, info.getUid());
			}
		});
		//名字
		mUserName.setText(info.getUsername());
		//等级
		mGrade.setText("lv" + info.getGrade());
		//是否显示关注
		if (AppContext.getInstance().isLogin() && info.getUid().equals(AppContext.getInstance().getUserId_2())) {
			mAttention.setVisibility(View.GONE);
		}
        //是否关注
        if (info.getIsfollow().equals("1")) {
            mAttention.setText("已关注");
            mAttention.setBackgroundResource(R.drawable.shape_rectangle_border_attention);
            mAttention.setTextColor(getResources().getColor(R.color.deep_red_three));
        } else {
            mAttention.setText("+关注");
            mAttention.setBackgroundResource(R.drawable.shape_rectangle_fill_esse);
            mAttention.setTextColor(getResources().getColor(R.color.white));
        }
        //关注点击事件
        mAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
					/*判断是否登录*/
                if (AppContext.getInstance().isLogin()) {
                    donetWork(info);//提交关注与取消关注操作
                } else {
                    ActivityLogin.open(LiveTrailerDetaileActivity.this);
                }
            }
        });
        mTitle.setText(info.getTitle());

        mDetailsText.setText(info.getDiscription());
        // Starts collapsed at two lines, matching the "全部展开" label and down arrow set just below.
        mDetailsText.setSingleLine(false);
        mDetailsText.setLines(2);
        tv_showMore.setText("全部展开");
        iv_arrow_down.setVisibility(View.VISIBLE);
        iv_arrow_up.setVisibility(View.GONE);

        //显示更多文字
        mShowMore.setOnClickListener(new View.OnClickListener() {
            // State lives in this listener instance; a reload installs a new listener, so the text
            // restarts collapsed with flag true.
            boolean flag = true;

            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    mDetailsText.setText(info.getDiscription());
                    // setSingleLine(false) lifts the line limit set by setLines(2), letting the
                    // full description show.
                    mDetailsText.setSingleLine(flag);
                    iv_arrow_down.setVisibility(View.GONE);
                    iv_arrow_up.setVisibility(View.VISIBLE);
                    tv_showMore.setText("全部收起");
                } else {
                    flag = true;
                    mDetailsText.setText(info.getDiscription());
                    tv_showMore.setText("全部展开");
                    // Restores the two-line limit when collapsing.
                    mDetailsText.setLines(2);
                    iv_arrow_up.setVisibility(View.GONE);
                    iv_arrow_down.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * 关注或取消关注请求
     */
    final void donetWork(final LiveTrailerDetailsInfo info) {
        // Current follow state picks the request: "1" sends an unfollow (false), anything else a
        // follow (true).
        Map<String, String> parme;
        if (info.getIsfollow().equals("1")) {
            parme = APIHelperTwo.getFansWatchParams(info.getUid(), false);
        } else {
            parme = APIHelperTwo.getFansWatchParams(info.getUid(), true);
        }
        String FansWatchUrl = APIHelperTwo.converMapParamToStr(parme);
        CommentWatch_Pars parser = new CommentWatch_Pars();
        NetRequest.NetRequestCallback callback = new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult result) {
                result.toastFailStr(LiveTrailerDetaileActivity.this);
            }

            @Override
            public void onSucceed(NetResult result) {
                CommentWatch info1 = (CommentWatch) result;
                // Only an ee of "1" changes the UI; any other reply is ignored without a message.
                if (info1.getEe().equals("1")) {
                    if (!info.getIsfollow().equals("1")) {
                        // Changing the shared info object makes the next tap send the opposite
                        // request, because the button listener captured the same instance.
                        info.setIsfollow("1");
                        UIHelper.showAppToast(LiveTrailerDetaileActivity.this, "关注成功");
                        mAttention.setText("已关注");
                        mAttention.setBackgroundResource(R.drawable.shape_rectangle_border_attention);
                        mAttention.setTextColor(getResources().getColor(R.color.deep_red_three));
                    } else {
                        info.setIsfollow("0");
                        UIHelper.showAppToast(LiveTrailerDetaileActivity.this, "取消关注成功");
                        mAttention.setText("+关注");
                        mAttention.setBackgroundResource(R.drawable.shape_rectangle_fill_esse);
                        mAttention.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        };
        // This request gets an empty tag, so neither cancelRequest call in onDestroy names it.
        final AppRequestDataNoCacheAdapter requestDataNoCacheAdapter = new AppRequestDataNoCacheAdapter("http://api.beauty-live.example/common/mapi/v151/?", FansWatchUrl, "", parser);
        requestDataNoCacheAdapter.setCallBack(callback);
        requestDataNoCacheAdapter.doRequest();
    }



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_forsee);
		// Registered so hideShareBare receives FirstItemVisibleEvent; onDestroy unregisters.
		BusProvider.getInstance().register(this);
		// Both tags are built here, before initData, so net_flag_tag is formed while mId still
		// holds its initial value.
		net_flag = getClass().getName() + this.hashCode();
		net_flag_tag = getClass().getName() + this.hashCode() + mId;
		initData();
		initViews();
		// Sizes must be set before a load succeeds, since ToGiveDataToView resizes the cover with
		// them.
		initImageSize();
		doLoadDataFromNetWork(mId);
	}

	/**
	 * 接受数据，生成分享对象
	 *
	 * @param info
	 */
	final void setDataForShareData(LiveTrailerDetailsInfo info) {
		// Builds the texts and links the share menu reads; which array slot feeds which channel is
		// decided inside AppShareViewMenu.ShareData.
		String des = "一起来看【" + info.getTitle() + "】,精彩不留遗憾，看完我就变好看!";
		String url = "http://m.beauty-live.example/prelive/" + info.getId();
		String imageUrl = info.getPicture();
		// Two link entries and five content entries; the fourth content entry adds the subscribe
		// reminder.
		String[] urls = new String[]{url, url};
		String[] content = new String[]{des, des, des, des + " 闺蜜美妆直播马上开始啦，提前订阅，变美不掉队！", des};
		String allcontent = des + "闺蜜美妆直播马上开始啦，提前订阅，变美不掉队！" + url;
		String sms = "闺蜜美妆直播马上开始啦，提前订阅，变美不掉队！" + url;
		// The last array carries the full text with link and a shorter SMS text.
		mShareData = new AppShareViewMenu.ShareData(imageUrl, content, urls, new String[]{allcontent, sms});
	}



	@Subscribe
	public void hideShareBare(FirstItemVisibleEvent event) {
		// 列表滚动事件
		if (event.eventId == 10005) {
			onHideShareMenu();
		}
	}

	/**
	 * 弹出更多文字
	 */
	private void showMoreTextDialog(String title, String content) {
		final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
		// show() comes first so the dialog is created before its window content is replaced with
		// dialog_more_text.
		mAlertDialog.show();
		Window window = mAlertDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Full-screen window; the close icon is the only dismiss action wired here.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setContentView(R.layout.dialog_more_text);
		TextView tv_title_more = (TextView) window.findViewById(R.id.tv_title_more);
		TextView tv_content_more = (TextView) window.findViewById(R.id.tv_content_more);
		ImageView ic_close_more = (ImageView) window.findViewById(R.id.ic_close_more);
		tv_title_more.setText(title);
		tv_content_more.setText(content);
		ic_close_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		// Stops any pending detail or live-status request so their callbacks don't touch views of
		// a destroyed screen.
		VolleyUtils.getInstance().cancelRequest(net_flag);
		VolleyUtils.getInstance().cancelRequest(net_flag_tag);
	}

	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
		// Share data is pushed each time the menu opens, so it reflects the latest successful
		// load.
		mShareMenu.setShareData(mShareData);
		mShareMenu.showMenu(true);
	}

	@Override
	public void onHideShareMenu() {
		super.onHideShareMenu();
		mShareMenu.hideMenu(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the share menu, which handles results returned by
		// single-sign-on login flows.
		mShareMenu.setSsoHandler(requestCode, resultCode, data);
	}

	/**
	 * 请求直播开启状态
	 *
	 * @param ouid     直播id
	 * @param streamId 推流id
	 */
	final void ReQuestLivingTag(final LiveTrailerDetailsInfo info, String ouid, String streamId) {
		// Asks the server whether the stream is live; tagged with net_flag_tag so onDestroy can
		// cancel it.
		String url = APIHelperTwo.getLiveOpenTag(ouid, streamId);
		LiveOpenTag_Parse parser = new LiveOpenTag_Parse();
		final AppRequestDataNoCacheAdapter requestDataNoCacheAdapter = new AppRequestDataNoCacheAdapter("http://api.beauty-live.example/common/mapi/v250/?", url, net_flag_tag, parser);
		NetRequest.NetRequestCallback callback = new NetRequest.NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(LiveTrailerDetaileActivity.this);
			}

			@Override
			public void onSucceed(NetResult result) {
				LiveOpenTagInfo temp = (LiveOpenTagInfo) result;
				// ee "1" marks a valid reply; then res "1" opens the player, "0" and "4" show a
				// toast, and any other res or ee does nothing.
				if (temp.getEe().equals("1")) {
					String res = temp.getRes();
					if (res.equals("1")) {
						//直播进行中
						LiveForSeeActivity.open(LiveTrailerDetaileActivity.this, doconversion(info));
					} else if (res.equals("0")) {
						//直播还未开始！
						UIHelper.showAppToast(LiveTrailerDetaileActivity.this, "直播还未开始！");
					} else if (res.equals("4")) {
						//直播已经结束
						UIHelper.showAppToast(LiveTrailerDetaileActivity.this, "直播已经结束！");
					}
				}
			}
		};
		requestDataNoCacheAdapter.setCallBack(callback);
		requestDataNoCacheAdapter.doRequest();
	}

	/**
	 * 直播请求，直播参数转换，具备播放视频基本参数
	 *
	 * @return 返回直播的基本参数类型
	 */
	final LivingParentData doconversion(LiveTrailerDetailsInfo info) {
		// Copies the playback-relevant fields of the trailer into a LivingParentData so
		// LiveForSeeActivity can start the stream without loading again.
		LivingParentData liveOpenTagInfo = new LivingParentData();
		liveOpenTagInfo.setId(info.getId());
		liveOpenTagInfo.setPlayUrl(info.getPlayUrl());
		liveOpenTagInfo.setAvatar_middle(info.getAvatar_middle());
		liveOpenTagInfo.setUid(info.getUid());
		liveOpenTagInfo.setUseName(info.getUsername());
		liveOpenTagInfo.setIsExpert(info.getIsExpert());
		liveOpenTagInfo.setIsfollow(info.getIsfollow());
		liveOpenTagInfo.setStreamId(info.getStreamId());
		liveOpenTagInfo.setPicture_750_1334(info.getPicture_750_1334());
		liveOpenTagInfo.setPicture_640_960(info.getPicture_640_960());
		liveOpenTagInfo.setTitle(info.getTitle());
		return liveOpenTagInfo;
	}

}
