/*
 * Plays a recorded live broadcast full screen and replays its chat in step with the video. open()
 * packs a LivePlayBackDetailsInfo under the "info" extra; onCreate reads it, builds the Player
 * over the surface view and starts a DelayThread that posts a tick to handlerProgress every 500
 * ms. Each tick moves the seek bar, asks for the next chat page every ten seconds of playback,
 * pushes the chat items whose second has come into the list and closes the activity near the end.
 * Chat pages also feed setDataForUserIn, whose collected join names are shown one after another in
 * a popup driven by handler and a Timer. onResume and onPause pair play with pause and wake lock
 * acquire with release, and onDestroy stops the player and ends the thread, queued messages, bus
 * and receiver registrations.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.push.PlayBackContentAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.bean.media.Live_Playback_chat_Pars;
import com.mirara.gmmz.android.bean.media.Live_Playback_chat_item;
import com.mirara.gmmz.android.bean.media.Live_playback_chat_List;
import com.mirara.gmmz.android.bean.push.PushBean;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.media.bean.LivePlayBackDetailsInfo;
import com.mirara.gmmz.android.ui.media.view.HeartLayout;
import com.mirara.gmmz.android.ui.testskin.util.Player;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TestSkinPlayerActivity extends ActivityBase implements
        View.OnClickListener {

    private ArrayList<PushBean> pushBeans;

    private RelativeLayout live_media_playing_view;

    RecyclerView contentRecyclerView;

    PlayBackContentAdapter pushContentAdapter;

    SeekBar skbProgress;

    private HeartLayout heartLayout;;

    private TextView startTime;

    private TextView endTime;

    private ProgressBar progressBar;

    private TextView user_name;
    private TextView play_style;
    TextView play_is_attention;
    private ImageView gone_recyclerView;
    ImageView btnPlayUrl;
    /** The word over btnPlayUrl: what a tap does (暂停 while playing, 播放 while paused). */
    TextView btnPlayUrlWord;
    private SurfaceView surfaceView;
    private String videoUrl;
    private ImageView share_data, live_play_stop_id, user_headerview,
            excerpter;

    private ImageView play_front_and_rear_camera_id;

    private ImageView excerpter_expert;

    /**
     * Created in onCreate over the surface view, seek bar, time labels and loading view;
     * handlerProgress reads its mediaPlayer on each tick and skips the tick while that is null.
     */
    Player player;

    /**
     * Drives the join popup: created in onCreate, cancelled and set to null when a round of names
     * ends, then made again by createTimer, because a cancelled java.util.Timer takes no new
     * tasks.
     */
    Timer mTimer1;
    private Timer mTimer2;
    /**
     * True until the first timed page request; while true, a chat page replaces dataList instead
     * of appending to it.
     */
    boolean isFirstpage = true;
    /** The start_time of the last page the timed push asked, so that each page is asked once. */
    int askedFrom;
    String fromId;
    /**
     * Chat items not yet shown, in page order. handlerProgress removes each item as it pushes it
     * to the list view, so the two ticks that fall in one second don't push it twice.
     */
    List<Live_Playback_chat_item> dataList;

    /**
     * Acquired in onResume and released in onPause, so it is held only while the activity is in
     * the foreground; its dim-screen level keeps the screen on during playback.
     */
    private PowerManager.WakeLock mWakeLock;
    Transformation transformation;

    private AppShareViewMenu.ShareData mShareData;
    private AppShareViewMenu mShareMenu;

    private PhoneReceiver mReceiver;

    private LivePlayBackDetailsInfo item;

    private TextView userNumber;

    private TextView likeNumber;

    /**
     * Tag passed with every chat page request; the follow request passes an empty tag instead.
     */
    private String net_flag;

    PopupWindow popupWindow;
    TextView tv_popupWindow;

    private RelativeLayout rl_popupWindow;

    private DelayThread mDelayThread;

    /**
     * Runs after onCreate as well as after each return to the screen, so playback starts here
     * rather than in onCreate; the pause icon and word show because the next tap will pause.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onResume() {
        super.onResume();
        btnPlayUrl.setImageResource(R.drawable.btn_pause_full_screen_selector);
        btnPlayUrlWord.setText("暂停");
        skbProgress.setVisibility(View.VISIBLE);
        player.play();
        mWakeLock.acquire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
        BusProvider.getInstance().unregister(this);
        // Ends the tick thread that startProgress started in onCreate.
        mDelayThread.interrupt();
        // Drops queued progress ticks and popup messages, so none of them reaches a view or the
        // player after teardown.
        handler.removeCallbacksAndMessages(null);
        handlerProgress.removeCallbacksAndMessages(null);
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pause();

    }

    public void startProgress() {
        // Starts a tick every 500 ms until onDestroy interrupts the thread.
        mDelayThread = new DelayThread(500);
        mDelayThread.start();
    }

    /**
     * Closes the activity; the player itself is stopped later, in onDestroy.
     */
    public void stop() {
        finish();
    }

    /**
     * Mirror of onResume: shows the play icon and word, pauses the player and releases the wake
     * lock acquired there, keeping acquire and release in pairs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        btnPlayUrl.setImageResource(R.drawable.btn_play_full_screen_selector);
        btnPlayUrlWord.setText("播放");
        player.pause();
        mWakeLock.release();
    }

    /**
     * Starts this activity with the playback details under the "info" extra, which initData reads
     * back; every launch must carry it, since initData calls methods on it with no null check.
     */
    public static void open(Context mContext, LivePlayBackDetailsInfo info) {
        Intent intent = new Intent();
        intent.setClass(mContext, TestSkinPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * A URL and a playback id go in as the playback's details under "info"; the user fields are
     * empty.
     */
    public static void open(Context mContext, String url, String fromId) {
        LivePlayBackDetailsInfo info = new LivePlayBackDetailsInfo();
        info.setPlay_url(url);
        info.setLid(fromId);
        // Empty strings rather than null, so the equals checks in giveDataToEveryViews and
        // donetWork still run; "" matches none of their cases, so neither badge nor the follow
        // button shows.
        info.setIsExpert("");
        info.setIsfollow("");
        open(mContext, info);
    }

    /**
     * Order matters: userDataList exists before any chat page can arrive, initData runs before the
     * Player so videoUrl is set, and initView runs before giveDataToEveryViews and before the
     * first tick is handled on this thread, since both use the views found there.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_skin_player);
        BusProvider.getInstance().register(this);
        net_flag = this.getClass().getName() + this.hashCode();
        // 保持屏幕常亮，禁止息屏
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "My Tag");
        transformation = UIHelper.getPicassoRoundedTrans(0, 40);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);

        btnPlayUrl = (ImageView) this.findViewById(R.id.btnPlayUrl);
        btnPlayUrl.setOnClickListener(this);
        btnPlayUrlWord = (TextView) findViewById(R.id.btnPlayUrl_word);

        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        progressBar = (ProgressBar) findViewById(R.id.loading_view);
        userDataList = new ArrayList<String>();
        initRegisterBroadCast();
        initData();
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        player = new Player(this, surfaceView, skbProgress, videoUrl,
                startTime, endTime, progressBar);
        startProgress();
        initView();
        initPopupWindow();
        isFirstpage = true;
        giveDataToEveryViews(item);
        setDataForShareData(item);
        // Requests the first page at offset 0 with 10 items. isFirstpage is true, so the response
        // replaces dataList.
        doTopicArrayData(0, 10, fromId);
        mTimer1 = new Timer();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * 请求评论列表
     */
    final void doTopicArrayData(int pos, int num, String lid) {
        // pos and num go into the request URL; onCreate passes 0 and 10, and the timed push passes
        // the next second and that second plus ten.
        String url = APIHelperTwo.getTimeChatHistory(pos, num, lid);
        Live_Playback_chat_Pars pars = new Live_Playback_chat_Pars();
        NetRequest.NetRequestCallback callBack = new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult res) {
                // Assumes the result is a Live_playback_chat_List; any other result type throws
                // ClassCastException here.
                Live_playback_chat_List l_list = (Live_playback_chat_List) res;
                // The first page replaces dataList, and later pages append to it; a page that
                // comes while there is no list yet (the first page failed or is still on its way)
                // starts it. No row is added here: dataList keeps every item for the timed push,
                // which shows each at its second, and for the join notices.
                if (isFirstpage || dataList == null) {
                    dataList = l_list.getAey();
                    // The whole list goes in, not only the new page; items already shown were
                    // removed from it, and setDataForUserIn stops adding names once it holds
                    // randomNum of them.
                    TestSkinPlayerActivity.this.setDataForUserIn(dataList);
                    Log.d("aaaaaa", "datalist");
                } else {
                    dataList.addAll(l_list.getAey());
                    TestSkinPlayerActivity.this.setDataForUserIn(dataList);
                    Log.d("aaaaaa", "datalist");
                }
            }

            @Override
            public void onFailed(NetFailedResult failedResult) {
                // Only a toast: dataList and isFirstpage stay as they were, so a later page can
                // still start the list.
                failedResult.toastFailStr(TestSkinPlayerActivity.this);
            }
        };
        NetRequest partsRequest = new AppRequestDataNoCacheAdapter(
                "http://misc.cosmetics-app.example/common/mapi/v250/?", url, net_flag,
                pars);

        partsRequest.setCallBack(callBack);
        partsRequest.doRequest();
    }

    /*
     * 根据播放进度更新进度条，并推送对应时间的聊天记录
     */
    Handler handlerProgress = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Ticks that arrive before the player has a media player do nothing.
            if (player.mediaPlayer != null) {
                float progress0 = player.mediaPlayer.getCurrentPosition();
                float duration = player.mediaPlayer.getDuration();
                // Scales playback position to the seek bar range (its max, 100 in the layout).
                // The step that is compared with chat times and used as the paging cursor is the
                // second of playback: 45000 ms played gives step 45.
                int progress2 = (int) (skbProgress.getMax() * progress0 / duration);
                skbProgress.setProgress(progress2);
                // Fires while the step's last digit is 9: step 19 requests from 20 to 30.
                // Only the first tick in that window sends the request. isFirstpage is
                // cleared first so the callback appends instead of replacing.
                if ((((int) progress0 / 1000) % 10) > 8 && askedFrom != ((int) progress0 / 1000) + 1) {
                    isFirstpage = false;
                    askedFrom = ((int) progress0 / 1000) + 1;
                    TestSkinPlayerActivity.this.doTopicArrayData(((int) progress0 / 1000) + 1, ((int) progress0 / 1000) + 11, fromId);
                }
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        Live_Playback_chat_item p_item = dataList.get(i);
                        // getTime must hold a whole number of seconds as text; parseInt throws
                        // NumberFormatException otherwise.
                        if (Integer.parseInt(p_item.getTime()) == (int) progress0 / 1000) {
                            dataList.remove(p_item);
                            // Steps back after the removal so the item that slid into index i is
                            // checked too; without it the next item would be skipped in this pass,
                            // even when it belongs to the same second.
                            i--;
                            // Appends the item to the chat list and scrolls toward the adapter's
                            // size position, at the list's end, so the newest line comes into
                            // view.
                            pushContentAdapter.setDataItem(p_item);
                            contentRecyclerView.smoothScrollToPosition(pushContentAdapter.getDataSize());
                        }
                    }
                }
                // With max 100 and a 200000 ms video, 197000 ms gives 98 and playback goes on,
                // while 198000 ms gives 99 and the activity finishes.
                if (progress2 > 98) {
                    finish();
                }
            }
        }
    };

    /**
     * Registers PhoneReceiver, given this activity, for phone state broadcasts; onDestroy
     * unregisters it, pairing with this single registration.
     */
    private void initRegisterBroadCast() {
        // listen for changes to the phone state
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        mReceiver = new PhoneReceiver(this);
        registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Fills the header from the details and needs initView to have run first, as every view used
     * here is found there; a tap on the avatar opens that user's page with the uid.
     */
    private void giveDataToEveryViews(final LivePlayBackDetailsInfo info) {
        Picasso.with(this).load(info.getAvatar_middle()).transform(transformation).fit()
                .placeholder(AppContext.getHeaderPlaceDrawable(this))
                .error(AppContext.getHeaderPlaceDrawable(this))
                .into(user_headerview);
        // getIsExpert and getIsfollow must not be null, as equals is called on them. "1" shows one
        // badge, "2" the other, and anything else hides both.
        if (info.getIsExpert().equals("1")) {
            excerpter.setVisibility(View.VISIBLE);
            excerpter_expert.setVisibility(View.GONE);
        } else if (info.getIsExpert().equals("2")) {
            excerpter_expert.setVisibility(View.VISIBLE);
            excerpter.setVisibility(View.GONE);
        } else {
            excerpter_expert.setVisibility(View.GONE);
            excerpter.setVisibility(View.GONE);
        }
        user_headerview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityGuiFang.open(TestSkinPlayerActivity.this, info.getUid());
            }
        });
        user_name.setText(info.getUsername());
        // Only "0" shows the follow button; any other value, "1" or empty, hides it.
        if (info.getIsfollow().equals("0")) {
            play_is_attention.setVisibility(View.VISIBLE);
            play_is_attention.setText("+关注");
        } else {
            play_is_attention.setVisibility(View.GONE);
        }
        // The viewer count line shows only for a non-empty total, e.g. a total of 25 reads "观众
        // 25".
        if (!StringUtils.isEmpty(info.getTotal_people())) {
            userNumber.setVisibility(View.VISIBLE);
            userNumber.setText("观众" + " " + info.getTotal_people());
        } else {
            userNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Built once and reused for each join notice: it wraps its text, takes no touches and has an
     * empty bitmap drawable as background; handler shows and dismisses it.
     */
    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(
                R.layout.activity_test_skin_player_popupwindow, null, false);
        tv_popupWindow = (TextView) view
                .findViewById(R.id.activity_test_skin_player_popupwindow_tv);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

        popupWindow.setAnimationStyle(R.style.AnimBottom);

    }

    /**
     * Finds the views and routes taps to onClick; the chat list gets a vertical
     * LinearLayoutManager and a PlayBackContentAdapter, to which handlerProgress appends items.
     */
    private void initView() {
        live_media_playing_view = (RelativeLayout) findViewById(R.id.live_media_playing_view);

        contentRecyclerView = (RecyclerView) findViewById(R.id.ry_topic_content);

        userNumber = (TextView) findViewById(R.id.user_number);
        user_headerview = (ImageView) findViewById(R.id.live_player_head_view_id);
        user_name = (TextView) findViewById(R.id.live_player_name_id);
        play_style = (TextView) findViewById(R.id.play_style);

        play_is_attention = (TextView) findViewById(R.id.play_is_attention);
        play_is_attention.setOnClickListener(this);
        gone_recyclerView = (ImageView) findViewById(R.id.gone_recyclerView);
        gone_recyclerView.setOnClickListener(this);
        live_play_stop_id = (ImageView) findViewById(R.id.live_play_stop_id);
        live_play_stop_id.setOnClickListener(this);
        excerpter = (ImageView) findViewById(R.id.excerpter);
        excerpter_expert = (ImageView) findViewById(R.id.excerpter_expert);
        heartLayout = (HeartLayout) findViewById(R.id.heart_layout);

        LinearLayoutManager lnManager = new LinearLayoutManager(this);
        lnManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecyclerView.setLayoutManager(lnManager);
        pushContentAdapter = new PlayBackContentAdapter(this);
        contentRecyclerView.setAdapter(pushContentAdapter);
        pushBeans = new ArrayList<PushBean>();

        share_data = (ImageView) findViewById(R.id.share_data);
        share_data.setOnClickListener(this);

        mShareMenu = (AppShareViewMenu) findViewById(R.id.live_share_menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Hides or shows the chat list together with the share button's parent view; showing also
        // brings back the viewer count, even when giveDataToEveryViews hid it for an empty total.
        if (v == gone_recyclerView) {
            if (contentRecyclerView.getVisibility() == View.VISIBLE) {
                contentRecyclerView.setVisibility(View.GONE);
                ((View) share_data.getParent()).setVisibility(View.GONE);
                gone_recyclerView
                        .setBackgroundResource(R.drawable.iv_appear_live_icon);
            } else {
                contentRecyclerView.setVisibility(View.VISIBLE);
                ((View) share_data.getParent()).setVisibility(View.VISIBLE);
                userNumber.setVisibility(View.VISIBLE);
                gone_recyclerView
                        .setBackgroundResource(R.drawable.iv_hide_live_icon);
            }
        } else if (v == play_is_attention) {
            // A user who is not logged in goes to the login screen; the follow request is sent
            // only when logged in.
            if (!AppContext.getInstance().isLogin()) {
                ActivityLogin.open(this);
            } else {
                donetWork(item);
            }
        } else if (v == live_play_stop_id) {
            finish();
        } else if (v == btnPlayUrl) {
            // Toggles on the player's own state, and the icon and word change with it so they keep
            // telling what the next tap does.
            if (player.isPlaying()) {
                player.pause();
                btnPlayUrl
                        .setImageResource(R.drawable.btn_play_full_screen_selector);
                btnPlayUrlWord.setText("播放");
            } else {
                player.play();
                btnPlayUrl
                        .setImageResource(R.drawable.btn_pause_full_screen_selector);
                btnPlayUrlWord.setText("暂停");
            }
        } else if (v == share_data) {
            onShowShareMenu();
        }
    }

    @Override
    public void onHideShareMenu() {
        super.onHideShareMenu();
        mShareMenu.hideMenu(true);
    }

    /**
     * Passes every activity result on to the share menu after the base class has seen it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareMenu.setSsoHandler(requestCode, resultCode, data);
    }

    /**
     * Builds share text around the title, a link ending in the playback id (lid "88" gives
     * ".../prelive/88") and the picture; the arrays hold two links, five descriptions and two
     * texts that carry the link, passed in that order to ShareData. Runs once in onCreate, and
     * onShowShareMenu hands the result to the menu on each show.
     */
    private void setDataForShareData(final LivePlayBackDetailsInfo mDetailInfo) {
        String mText = "【" + mDetailInfo.getTitle() + "】的直播超好看，答应我，好好看完它好吗？";
        final String url2 = "http://m.cosmetics-app.example/prelive/" + mDetailInfo.getLid();
        final String picUrl = mDetailInfo.getPicture();
        String[] url3 = new String[]{url2, url2};
        String[] desc3 = new String[]{mText, mText,
                mText, mText + " | 悦颜坊的精彩直播，看了N遍还要看！", mText};
        String[] desc4 = new String[]{mText + "悦颜坊的精彩直播，看了N遍还要看！" + url2,
                "悦颜坊的精彩直播，看了N遍还要看！" + url2};
        mShareData = new AppShareViewMenu.ShareData(picUrl, desc3, url3, desc4);

    }

    @Override
    public boolean isShareMenuShow() {
        return mShareMenu.isMenuShow();
    }

    @Override
    public void onShowShareMenu() {
        super.onShowShareMenu();
        mShareMenu.setShareData(mShareData);
        mShareMenu.showMenu(true);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 弹出第一个进入用户的提示，并启动轮播定时器
                case 1900:
                    // Shows the popup at the left edge with a y offset of -200, anchored by the
                    // chat list's window, then names the user at position, which is 0 at the start
                    // of each round, and starts the ticks.
                    popupWindow.showAtLocation((View) findViewById(R.id.ry_topic_content), Gravity.LEFT, 0, -200);
                    Log.d("123456", "启动动画");
                    tv_popupWindow.setText(userDataList.get(position) + "进来了");
                    Log.d("123456", "popuwindow里面显示用户名===" + userDataList.get(position));
                    createTimer();
                    break;
                // 轮播下一个用户，全部显示完后收起并重置
                case 1901:
                    // With three names, 1900 shows position 0; ticks move it to 1, then 2, and the
                    // tick at 2 closes the popup, cancels the timer, empties the list and draws a
                    // new count of 2 to 9 for the next round.
                    if (position == userDataList.size() - 1) {
                        popupWindow.dismiss();
                        mTimer1.cancel();
                        mTimer1 = null;
                        userDataList.clear();
                        createRandomNum();
                        position = 0;
                    } else if (position < userDataList.size() - 1) {
                        position++;
                        tv_popupWindow.setText(userDataList.get(position) + "进来了");
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Schedules a 1901 message every 500 ms with no first delay, on the current timer or on a new
     * one once a round has nulled it.
     */
    final void createTimer() {
        if (mTimer1 == null) {
            mTimer1 = new Timer();
        }

        mTimer1.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1901);
            }
        }, 0, 500);
    }

    /**
     * Collects usernames of items whose action is "1", up to randomNum of them, and sends 1900 the
     * moment the count reaches randomNum; once full, nothing more is added until a 1901 round
     * clears the list. randomNum starts at 1, so the first join item seen opens the first round.
     */
    final void setDataForUserIn(List<Live_Playback_chat_item> liveList) {
        if (liveList == null) {
            return;
        }
        for (int i = 0; i < liveList.size(); i++) {
            Live_Playback_chat_item live_item = liveList.get(i);
            if (live_item.getAction().equals("1") && userDataList.size() < randomNum) {
                userDataList.add(live_item.getUsername());
                Log.d("123456", "用户的容器个数==2==" + userDataList.size());
                if (userDataList.size() == randomNum) {
                    Log.d("123456", "随机数值==1==" + userDataList);
                    Log.d("123456", "用户的容器个数==3==" + userDataList.size());
                    handler.sendEmptyMessage(1900);
                }
            }

        }
    }

    /**
     * Index into userDataList of the name on show; reset to 0 when a round ends.
     */
    int position = 0;

    /**
     * How many names a round collects before the popup opens: 1 for the first round, then 2 to 9
     * from createRandomNum.
     */
    private int randomNum = 1;

    List<String> userDataList;

    /**
     * nextInt(8) gives 0 to 7, so the count lands between 2 and 9.
     */
    public int createRandomNum() {
        Random random = new Random();
        randomNum = random.nextInt(8) + 2;
        return randomNum;
    }

    /**
     * 关注主播的网络请求
     */
    private void donetWork(final LivePlayBackDetailsInfo info) {
        String api = "";
        if (info.getIsfollow().equals("1")) {
            api = APIHelperTwo.converMapParamToStr(APIHelperTwo
                    .getFansWatchParams(
                            info.getUid(), false));
        } else {
            api = APIHelperTwo.converMapParamToStr(APIHelperTwo
                    .getFansWatchParams(
                            info.getUid(), true));
        }
        CommentWatch_Pars pars = new CommentWatch_Pars();
        NetRequest.NetRequestCallback callBack = new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult res) {
                CommentWatch cw = (CommentWatch) res;
                // Only a result code "1" counts, and only a not-followed state ("0") is flipped:
                // the detail becomes "1", a toast shows and the follow button hides.
                if (cw.getEe().equals("1")) {
                    if (info.getIsfollow().equals("0")) {
                        info.setIsfollow("1");

                        UIHelper.showAppToast(
                                TestSkinPlayerActivity.this,
                                "关注成功");

                        play_is_attention.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(NetFailedResult failedResult) {

                failedResult.toastFailStr(TestSkinPlayerActivity.this);
            }
        };

        // Sent with an empty tag, unlike the chat pages, which carry net_flag.
        NetRequest partsRequest = new AppRequestDataNoCacheAdapter(
                "http://misc.cosmetics-app.example/common/mapi/v151/?", api, "", pars);
        partsRequest.setCallBack(callBack);
        partsRequest.doRequest();

    }

    /**
     * Reads the details that open() stored under "info" and copies out the video URL and playback
     * id that the Player and the chat requests use.
     */
    private void initData() {
        Intent intent = this.getIntent();
        item = (LivePlayBackDetailsInfo) intent
                .getSerializableExtra("info");
        videoUrl = item.getPlay_url();
        fromId = item.getLid();
    }

    /**
     * Called through the Otto bus, registered in onCreate and unregistered in onDestroy; only
     * event id 10005 hides the share menu.
     */
    @Subscribe
    public void hideShareBare(FirstItemVisibleEvent event) {

        if (event.eventId == 10005) {
            onHideShareMenu();
        }
    }

    /**
     * Sleeps for the given number of ms and posts message 0 to handlerProgress, so the seek bar
     * and chat work run on the main thread. The loop ends once the thread is interrupted.
     */
    class DelayThread extends Thread {

        int milliseconds;

        public DelayThread(int i) {
            milliseconds = i;
        }

        public void run() {
            while (!isInterrupted()) {
                try {
                    Thread.sleep(milliseconds);
                    handlerProgress.sendEmptyMessage(0);

                } catch (InterruptedException e) {

                    e.printStackTrace();
                    // Sleep clears the interrupted flag when it throws, so the flag is set again
                    // here; without this the loop would keep ticking after onDestroy interrupts
                    // it.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

}
