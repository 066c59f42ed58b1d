/*
 * Plays a live video stream for a viewer and runs the room's chat, likes, follows and shares over
 * a WebSocket. onCreate reads the room data from the launching intent, binds views and registers
 * for network changes; onResume opens a fresh socket that logs in as the user or as a tourist, and
 * starts a repeating share hint. Socket text is handed to MyHandler on the main thread, which
 * parses it and updates the chat list, counters, hearts and the entrant-name marquee. When the
 * player fails or completes, setTimerTask shows the loading layer and polls the server every 20
 * seconds. Depending on the answer, playback restarts or the end-of-live summary is fetched and
 * shown; timers and network callbacks reach the UI only through the main-thread handler
 * handleProgress.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.BroadCastUtils.MyNetworkStateService;
import com.mirara.gmmz.android.BroadCastUtils.NetworkBroadcastReceiverHelper;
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
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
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
import com.pili.pldroid.player.widget.PLVideoView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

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
 * Viewer screen for one live room: the activity is its own click listener, layout-change listener
 * (used for keyboard detection) and player listener, so every player callback below arrives in
 * this class.
 */
public class LiveForSeeActivity extends ActivityBase implements View.OnClickListener, View.OnLayoutChangeListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener,
        PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnVideoSizeChangedListener

        {

    // 分享
    private ShareData mShareData;
    /**
     * Menu view that receives mShareData in onShowShareMenu and is hidden again when the share
     * event arrives in hideShareBare.
     */
    private AppShareViewMenu mShareMenu;
    //定时器
    Timer mTimer,mTimer2, mTimer3;
    /**
     * 视频流地址
     */
    String mVideoPath = null;
    /**
     * 布局区域
     */
    RelativeLayout live_media_play_stop_layout, live_media_playing_view;
    /**
     * 播放时间/观众人数/聊天人数/点赞人数
     */
    private TextView live_play_time_id, live_play_viewers_id, live_play_chat_number_id, live_play_like_id, live_play_complete_back_id;
    /**
     * log 标示
     */
    private static final String TAG = LiveForSeeActivity.class.getSimpleName();
    /**
     * 父类数据
     */
    LivingParentData parentData;
    /**
     * 播放控件
     */
    PLVideoView mVideoView;
    /**
     * 音频管理
     */
    private AudioManager         audioManager;
    /**
     * 加载界面
     */
    FuCengRelativeLayout mLoadingView;
    /**
     * 加载界面上的关闭按钮
     */
    private ImageView mLoadFinish;
    private boolean   mIsStopped = false;
    /**
     * 上下文
     */
    private Context                      ctx;
    /**
     * Created and registered in registerBroadcast during onCreate and unregistered in onDestroy;
     * its connected callback is the path that rebuilds the socket after the network comes back.
     */
    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;
    /**
     * Image placed under the loading layer; initData fills it from the room's 750x1334 picture
     * URL, with the launcher drawable as placeholder and error image.
     */
    private ImageView                    mImagebackgroud_LoadingView;
    /**
     * Rounded Picasso transform built in onCreate before doGiveDataToEveryViews runs; it is
     * applied only to the host's avatar.
     */
    Transformation transformation;
    /**
     * Must run after mImagebackgroud_LoadingView is bound and before initViews, because
     * initVideoView reads mVideoPath set here and everything that talks to the server uses fromId.
     * The "info" extra is the object put in by open(); without it parentData is null and the first
     * getter throws.
     */
    private void initData() {
        Intent intent = getIntent();
        parentData = (LivingParentData) intent.getSerializableExtra("info");
        mVideoPath = parentData.getPlayUrl();
        fromId = parentData.getId();
        Picasso.with(this).
                load(parentData.getPicture_750_1334()).
                placeholder(R.drawable.ic_launcher_2).
                error(R.drawable.ic_launcher_2).
                into(mImagebackgroud_LoadingView);
    }

    /**
     * Binds the summary shown after the live ends (duration, viewers, chat count, likes); the back
     * text is routed to onClick, which finishes the activity.
     */
    private void initLivePlayCompleteView() {
        live_media_play_stop_layout = (RelativeLayout) findViewById(R.id.live_media_play_stop_layout);
        live_play_time_id = (TextView) findViewById(R.id.live_play_time_id);
        live_play_viewers_id = (TextView) findViewById(R.id.live_play_viewers_id);
        live_play_chat_number_id = (TextView) findViewById(R.id.live_play_chat_number_id);
        live_play_like_id = (TextView) findViewById(R.id.live_play_like_id);
        live_play_complete_back_id = (TextView) findViewById(R.id.live_play_complete_back_id);
        live_play_complete_back_id.setOnClickListener(this);
    }
    /**
     * 播放器
     */
    private void initVideoView() {
        // Audio focus is requested for the music stream with no listener, so focus changes are not
        // reacted to; onDestroy gives it back with abandonAudioFocus(null).
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mVideoView = (PLVideoView) findViewById(R.id.PLVideoView);
        AVOptions avOptions = new AVOptions();
        // the unit of timeout is ms
        avOptions.setInteger("mediacodec", 0);
        avOptions.setInteger("rtmp_buffer", 1000);
        // Per the note above the unit is ms, so 10 * 1000 is a ten-second wait for a frame before
        // the player gives up.
        avOptions.setInteger("get-av-frame-timeout", 10 * 1000);
        avOptions.setInteger("live-streaming", 0);
        mVideoView.setAVOptions(avOptions);
        // Sets only the path; playback is started later by onResume, onPrepared or the restart
        // message 3.
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnVideoSizeChangedListener(this);
        // The player toggles mLoadingView itself while buffering, which is why onCreate binds
        // mLoadingView before initViews is called.
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.requestFocus();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Binds the playing overlay, wires click and editor listeners, builds the chat list and
        // the socket message handler, then sets up the player and the end-of-live views; all later
        // callbacks rely on these fields being non-null.
        live_header_layout = (RelativeLayout) findViewById(R.id.live_header_layout);
        user_stop_layout = (RelativeLayout) findViewById(R.id.user_stop_layout);
        header_userName_layout = (RelativeLayout) findViewById(R.id.header_userName_layout);
        mShareMenu = (AppShareViewMenu) findViewById(R.id.share_view_menu);
        live_media_playing_view = (RelativeLayout) findViewById(R.id.live_media_playing_view);
        contentRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        shareImageView= (ImageView)findViewById(R.id.He_share);
        shareImageView.setOnClickListener(this);
        likeNumber = (TextView)findViewById(R.id.number_likes);
        likeNumber.setOnClickListener(this);
        user_headerview = (ImageView)findViewById(R.id.head_image);
        user_name= (TextView)findViewById(R.id.nick_name);
        excepter = (ImageView)findViewById(R.id.play_taget_img);
        expert = (ImageView)findViewById(R.id.play_set_image);
        play_style= (TextView)findViewById(R.id.play_style);
        play_is_attention= (TextView)findViewById(R.id.play_is_attention);
        play_beautify_id = (ImageView)findViewById(R.id.play_beautify_id);
        play_beautify_id.setOnClickListener(this);
        gone_recyclerView = (ImageView)findViewById(R.id.gone_recyclerView);
        gone_recyclerView.setOnClickListener(this);
        play_front_and_rear_camera_id = (ImageView)findViewById(R.id.play_front_and_rear_camera_id);
        play_front_and_rear_camera_id.setOnClickListener(this);
        live_play_stop_id = (ImageView)findViewById(R.id.live_play_stop_id);
        live_play_stop_id.setOnClickListener(this);
        editText= (MyEditTextView)findViewById(R.id.editText);
        // Pressing enter or done in the input sends the chat line through editorActionListener.
        editText.setOnEditorActionListener(editorActionListener);
        //设置跑马灯样式
        mTvShowName = (MyTextViewTranslateAnimation)findViewById(R.id.send_gif);
        //聊天发送
        mButton= (Button)findViewById(R.id.btn_send);
        // The send button is hidden until onLayoutChange decides the keyboard is up.
        mButton.setOnClickListener(this);
        //聊天按键往左移动
        mLineaRight=(RelativeLayout)findViewById(R.id.line2);
        //聊天按键下部分的聊天框和聊天输入框的整体的父布局
        mBottomParent=(RelativeLayout)findViewById(R.id.bottom_parent);
        //发射出心形的控件
        heartLayout = (HeartLayout)findViewById(R.id.heart_layout);
        //创建列表的布局管理类对象
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //加载数据到RecycleView控件
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter owns the rows once setData has been called; later rows are appended with
        // addMore and addMoreType, never through pushBeans.
        pushContentAdapter = new PushContentAdapter(this);
        contentRecyclerView.setAdapter(pushContentAdapter);
        //创建handler对象
        handler = new MyHandler(this);
        // pushBeans and types are parallel lists: types holds the row kind for the same index (1
        // chat, 3 follow, 4 share, 5 share hint).
        pushBeans = new ArrayList<>();
        types = new ArrayList<>();
        // Runs after initData, so mVideoPath is already set when the player gets its path.
        initVideoView();
        initLivePlayCompleteView();
    }

    /**
     * 启动活动
     * @param context
     * @param data
     */
    static public void open(final Context context, LivingParentData data) {
        // Builds an explicit intent and stores the room object under "info", the key initData
        // reads back.
        Intent intent = new Intent();
        intent.setClass(context, LiveForSeeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A URL and a room id go in as the room's data under "info"; the user fields are empty.
     */
    public static void open(final Context context,String playUrl,String fromID) {
        LivingParentData data = new LivingParentData();
        data.setPlayUrl(playUrl);
        data.setId(fromID);
        // With empty uid, isExpert and isfollow, doGiveDataToEveryViews hides both badges ("" is
        // neither "1" nor "2") and hides the follow button ("" is not "0").
        data.setUid("");
        data.setIsExpert("");
        data.setIsfollow("");
        open(context, data);
    }
    /**
     * 显示一些提示信息
     * @param tips
     */
    private void showToastTips(final String tips) {
        // Toasts must be shown on the UI thread; wrapping the call lets it be used from any player
        // callback thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LiveForSeeActivity.this, tips, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 释放资源
     */
    private void release() {
        // Stops the stream when the view exists; called only from onDestroy.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    /**
     * 注册网络广播
     */
    private void registerBroadcast() {
        // The listener reconnects only when the last socket close marked the state as failed; it
        // flips the flag to success before calling setConnection, so further connected events do
        // nothing until the next onClose sets it back to failed.
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(ctx, new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
            @Override
            public void onConnected() {
                Log.d("123456", "网络连接成功，");
                if(CurrentStateFlag==WebSocketStateFaile){
                    CurrentStateFlag=WebSocketStateSuceese;
                    Log.d("123456", "当前websokcet状态值1==" + CurrentStateFlag);
                    if(CurrentStateFlag==WebSocketStateSuceese){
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
     * 注销广播
     */
    private void unregisterBroadcast() {
        // Pairs with registerBroadcast in onCreate; called from onDestroy.
        mNetworkBroadcastReceiverHelper.unregister();
    }
    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        // 释放资源
        release();
        //释放音频焦点
        audioManager.abandonAudioFocus(null);
        // Timers are cancelled and nulled so no task posts to handleProgress after the activity is
        // gone.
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
        //关闭网络连接服务类
        stopService(new Intent(this, MyNetworkStateService.class));
        // Undoes registerBroadcast, the service start and the bus registration, all three done in
        // onCreate.
        unregisterBroadcast();
        BusProvider.getInstance().unregister(this);
    }
    /**
     * 各种出现的错误提示信息
     * @param mediaPlayer
     * @param errorCode
     * @return
     */
    @Override
    public boolean onError(PLMediaPlayer mediaPlayer, int errorCode) {
        // Each known player code gets a toast; -5 instead hides the keyboard and switches to the
        // loading layer without a toast. Every code then falls through to the network check and
        // setTimerTask, so any error begins the 20-second live-status polling.
        Log.e(TAG, "Error happened, errorCode = " + errorCode);
        switch (errorCode) {
            case -2:
                showToastTips("Invalid URL !");
                break;
            case -875574520:
                showToastTips("404 resource not found !");
                break;
            case -111:
                showToastTips("Connection refused !");
                break;
            case -110:
                showToastTips("Connection timeout !");
                break;
            case -541478725:
                showToastTips("Empty playlist !");
                break;
            case -11:
                showToastTips("Stream disconnected !");
                break;
            // IO 错误时切换到加载界面
            case -5:
                keyBoardShow=true;
                hintKbTwo();
                live_media_playing_view.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            default:
                showToastTips("unknown error !");
                break;
        }
        Log.d("123456", "链接");
        // This toast is added when the device has no connection, on top of the code-specific one.
        if (!CommonUtil.isNetWorkOpen(LiveForSeeActivity.this)) {
            UIHelper.showAppToast(this, "网络连接中断，请检查网络连接！");
        }
        setTimerTask();
        return true;
    }

    /**
     * 暂停播放
     */
    final void Pause(){
        // Pauses only while playing; used when the finished layout is shown and from onPause.
        if (mVideoView.isPlaying()&&mVideoView!=null) {
            mVideoView.pause();
        }
    }
    /**
     * 播放结束
     */
    @Override
    public void onCompletion(PLMediaPlayer mediaPlayer) {
        // A completed stream is handled like a lost one: polling decides whether the live is still
        // running.
        Log.d("123456", "流完成了");
        setTimerTask();
    }

    /**
     * 播放提示信息
     * @param mediaPlayer
     * @param what
     * @param extra
     * @return
     */
    @Override
    public boolean onInfo(PLMediaPlayer mediaPlayer, int what, int extra) {
        // Only buffering and rendering events change the UI; every other event is logged and
        // ignored.
        Log.d("123456", "OnInfo, what = " + what + ", extra = " + extra);
        switch (what) {
            // Buffering start hides the keyboard and swaps the playing overlay for the loading
            // layer.
            case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d("123456", "MEDIA_INFO_BUFFERING_START");
                keyBoardShow=true;
                hintKbTwo();
                live_media_playing_view.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            // 缓冲结束后同样切回播放界面
            case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d("123456", "MEDIA_INFO_BUFFERING_END");
            case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d("123456", "MEDIA_INFO_VIDEO_RENDERING_START");
                mLoadingView.setVisibility(View.GONE);
                live_media_playing_view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * 视频准备好后开始播放
     * @param mediaPlayer
     */
    @Override
    public void onPrepared(PLMediaPlayer mediaPlayer) {
        // Starts the stream as soon as the player reports it is ready.
        Log.d("123456", "On Prepared !");
        if (mVideoView != null) {
            mVideoView.start();
        }
    }
    @Override
    protected void onResume() {
        // Each resume builds a new socket (setConnection closes any earlier one) and restarts the
        // share-hint timer that onPause cancelled.
        super.onResume();
        Log.d("123456", "onResume看直播页面重新开始时===请求websocket重连");
        setConnection();
        setTimerTask3();
        // The stream resumes only while the finished layout is hidden, so an ended live is not
        // restarted when the user comes back.
        if (live_media_play_stop_layout.getVisibility() != View.VISIBLE) {
            mVideoView.start();
        }
    }

    /**
     *识别码
     */
    private final int WebSocketStateSuceese = 1, WebSocketStateFaile = 2;
    /**
     * 当前websocket状态==
     */
    int CurrentStateFlag = 0;
    /**
     * MyHandler处理websocket实时通讯推过来的数据
     */
    class MyHandler extends Handler {
        /**
         * The handler reaches the activity only through this weak reference and skips a message
         * once it has been cleared.
         */
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Each message carries the raw socket text under "info", as put there by
            // WebSocketWorker.onMessage.
            final Activity activity = mActivityReference.get();
            try {
                if (activity != null) {
                    // The JSON is parsed into a PushBean and dispatched on its type; types not
                    // listed are ignored, and text that is not valid JSON is dropped in the
                    // JSONException catch.
                    PushBean pushBean = new PushBean().produce(new JSONObject(msg.getData().getString("info")));
                    switch (pushBean.getType()) {
                        // The server pings and the client must answer "pong"; the open check
                        // matters because onPause closes the socket while queued messages can
                        // still arrive.
                        case "ping":
                            // onPause已关闭连接时不再回pong
                            if (!webSocketWorker.getConnection().isOpen()) {
                                break;
                            }
                            ClientBean client=new ClientBean();
                            client.type = "pong";
                            String json= new Gson().toJson(client);
                            webSocketWorker.send(json);
                            break;
                        //说话
                        case "say":
                            Log.d("tttttt","看直播展示数据");
                            // The first row goes in through setData with the activity's own lists;
                            // later rows are appended through the adapter. Messages with empty
                            // content add no row but the list still scrolls.
                            if(pushBeans.size()==0){
                                if(!"".equals(pushBean.getContent())){
                                    pushBeans.add(pushBean);
                                    types.add(1);
                                    pushContentAdapter.setData(pushBeans);
                                    pushContentAdapter.setDataType(types);}
                            }else{
                                if(!"".equals(pushBean.getContent())){                                pushContentAdapter.addMore(pushBean);
                                pushContentAdapter.addMoreType(1);
                            }}
                            // Scrolling to getDataSize() keeps the newest row in view after every
                            // chat message.
                            contentRecyclerView.smoothScrollToPosition(pushContentAdapter.getDataSize());
                            break;
                        //获取
                        case "get":
                            // The audience count is replaced only when the message carries one,
                            // while the like count is always reformatted and can become empty when
                            // absent.
                            if(!StringUtils.isEmpty(pushBean.getAll_user_num())){
                                play_style.setText("观众 "+pushBean.getAll_user_num());
                            }
                            likeNumber.setText(changeLikeNumber(pushBean.getAll_like_num()));
                            // The server-assigned client id is stored here and sent as
                            // from_client_id in every outgoing like, chat, follow and share
                            // message; it stays null until a get, login, follow or share message
                            // arrives.
                            from_client_id = pushBean.getFrom_client_id();
                            break;
                        //点赞
                        case "like":
                            if(!StringUtils.isEmpty(pushBean.getAll_user_num())){
                                play_style.setText("观众 "+pushBean.getAll_user_num());
                            }
                            likeNumber.setText(changeLikeNumber(pushBean.getAll_like_num()));
                            // Every like from any viewer adds a heart in a random color.
                            heartLayout.addHeart(randomColor());
                            break;
                        case "login":
                            if(!StringUtils.isEmpty(pushBean.getAll_user_num())){
                                play_style.setText("观众 "+pushBean.getAll_user_num());
                            }
                            likeNumber.setText(changeLikeNumber(pushBean.getAll_like_num()));
                            from_client_id = pushBean.getFrom_client_id();
                            // When the login message carries this user's id and a share was
                            // flagged by hideShareBare, the share is reported once and the flag
                            // cleared, so a second login does not report it again.
                            if(pushBean.getUid().equals(AppContext.getInstance().getUserId_2())) {
                               if(shareSuccess){
                                   Log.d("123456", "分享FLAG====" + shareSuccess);
                                   Log.d("123456", "分享成功后走进来");
                                   doShareSucessMessage();
                                   shareSuccess=false;
                                   Log.d("123456", "分享FLAG====" + shareSuccess);
                               }
                            }
                            Log.d("123456", "看直播页面添加登录用户的姓名=====" + pushBean.getUname());
                            Log.d("123456", "随机数值==" + RandomData);
                            Log.d("123456", "用户的容器个数==" + loginName.size());
                            // While the overlay is shown, entrant names are collected until their
                            // count equals RandomData; the marquee then opens, shows the first
                            // name and starts stepping every 500 ms. With RandomData 3, the third
                            // collected login starts it, and logins arriving while the count is
                            // already 3 are ignored until message 135 clears the list.
                            if(startAnimation){
                                if (loginName.size() < RandomData) {
                                    loginName.add(pushBean.getUname());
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
                            }}else{
                                Log.d("123456", "不展示用户名展示动画");
                            }
                            break;
                        //结束直播
                        case "over":
                            Log.d("123456", "看直播页面接收到直播结束了");
                            // The host ended the live, so the summary is fetched and the finished
                            // layout shown through ShowFinishMessage.
                            doRequestEndLiveData(fromId);
                            break;
                        //关注
                        case "follow":
                            if(!StringUtils.isEmpty(pushBean.getAll_user_num())){
                                play_style.setText("观众 "+pushBean.getAll_user_num());
                            }
                            likeNumber.setText(changeLikeNumber(pushBean.getAll_like_num()));
                            from_client_id = pushBean.getFrom_client_id();
                            // Follow notices become rows of type 3; a notice without a user name
                            // adds no row.
                            if(pushBeans.size()==0){
                                if(!"".equals(pushBean.getUname())){
                                pushBeans.add(pushBean);
                                types.add(3);
                                pushContentAdapter.setData(pushBeans);
                                pushContentAdapter.setDataType(types);}
                            }else{
                                if(!"".equals(pushBean.getUname())){
                                pushContentAdapter.addMore(pushBean);
                                pushContentAdapter.addMoreType(3);
                            }}
                            contentRecyclerView.smoothScrollToPosition(pushContentAdapter.getDataSize());
                            break;
                        //分享
                        case "share":
                            Log.d("123456", "接收到分享的信息");
                            if(!StringUtils.isEmpty(pushBean.getAll_user_num())){
                                play_style.setText("观众 "+pushBean.getAll_user_num());
                            }
                            likeNumber.setText(changeLikeNumber(pushBean.getAll_like_num()));
                            from_client_id = pushBean.getFrom_client_id();
                            // Share notices become rows of type 4, with the same empty-name rule
                            // as follows.
                            if(pushBeans.size()==0){
                                if(!"".equals(pushBean.getUname())){
                                pushBeans.add(pushBean);
                                types.add(4);
                                pushContentAdapter.setData(pushBeans);
                                pushContentAdapter.setDataType(types);}
                            }else{
                                if(!"".equals(pushBean.getUname())){
                                pushContentAdapter.addMore(pushBean);
                                pushContentAdapter.addMoreType(4);
                            }}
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
     * 数值个数转化
     * @param likeNumber
     * @return
     */
    final String  changeLikeNumber(String likeNumber){
        // Formats a count for display: empty or null input gives null, values below 100000 are
        // printed as they are, and larger values are shown in units of 10000 with one truncated
        // decimal. Example: 123456 gives 12 and remainder 3456, so "12.3万"; 120500 gives 12 and
        // remainder 500, below 1000, so "12.0万". Non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        String strLike="";
        if(!StringUtils.isEmpty(likeNumber)&&!likeNumber.equals("")){
            Integer likeNumberInt=Integer.parseInt(likeNumber);
            if(likeNumberInt >=100000){
                int number=likeNumberInt/10000;
                int number2=likeNumberInt % 10000;
                if(number2>=1000){
                    strLike=number+"."+number2/1000+"万";
                }else{
                    strLike=number+".0"+"万";
                }
            }else{
                strLike=likeNumberInt+"";
            }
        }else{
            strLike=null;
        }
        return strLike;
    }

    /**
     * 创建随机颜色值
     * @return
     */
    final int randomColor() {
        // nextInt(255) is exclusive, so each channel ranges over 0 to 254.
        return Color.rgb(mRandom.nextInt(255), mRandom.nextInt(255),
                mRandom.nextInt(255));
    }
    /**
     * 直播间id
     */
    String fromId;


    /**
     * Asks the server whether the room's stream is still live; called on each poll tick. With ee
     * "1", res "1" shows a toast and posts message 3 to restart playback, "0" does nothing so
     * polling continues, and "4" fetches the end data; other values and other ee values are
     * ignored. A failed request only shows its toast and the timer keeps polling.
     */
    final void requestLiveBooleaOpen(String roomId,String streamId){
        Log.d("123456", "失联了2");
        String daataForEndLive = APIHelperTwo.getLiveOpenTag(roomId, streamId);
        LiveOpenTag_Parse liveBooleaOpenParse = new LiveOpenTag_Parse();
        NetRequest netRequest = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v250/?", daataForEndLive, "", liveBooleaOpenParse);
        netRequest.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult failedResult) {
                failedResult.toastFailStr(LiveForSeeActivity.this);
            }

            @Override
            public void onSucceed(NetResult result) {
                LiveOpenTagInfo liveBooleaInfo = (LiveOpenTagInfo) result;
                if (liveBooleaInfo.getEe().equals("1")) {
                    String returnFalg = liveBooleaInfo.getRes();
                    if (returnFalg.equals("1")) {
                        UIHelper.showAppToast(LiveForSeeActivity.this, "直播正在进行！");
                        Log.d("123456", "失联了3");
                        LiveForSeeActivity.this.handleProgress.sendEmptyMessage(3);
                    } else if (returnFalg.equals("0")) {
                        Log.d("123456", "失联了4");
                    } else if (returnFalg.equals("4")) {
                        Log.d("123456", "失联了5");
                        doRequestEndLiveData(fromId);
                    }
                }
            }
        });
        netRequest.doRequest();
    }

    /**
     * 直播结束后的显示逻辑
     *
     */
    final void GiveDataToEndViews(LiveEndData_Bean bean) {
        // Fills the summary views; the duration must be a whole number of seconds, since
        // Integer.parseInt throws on anything else before secToTime formats it.
        Log.d("123456", "失联了8");
        live_play_time_id.setText(CommonUtil.secToTime(Integer.parseInt(bean.getDuration())));
        live_play_viewers_id.setText(bean.getPeople());
        live_play_chat_number_id.setText(bean.getComments());
        live_play_like_id.setText(bean.getLikes());
    }

    /**
     * websocket连接
     */
    WebSocketWorker webSocketWorker;

    /**
     * Builds a new socket to the URI in the "chat.url" system property or its default. Any earlier
     * worker is closed and dropped first, so at most one socket is kept. Logged-in users send a
     * "login" message with uid and name; others send "login_tourist" with only the room id.
     */
    final void setConnection(){
        URI uri = null;
        try {
            uri = new URI(System.getProperty("chat.url", "ws://chat.example"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        //进行websocket重连逻辑
        if (webSocketWorker != null) {
            Log.d("123456", "看直播页面请求websocket关闭了");
            webSocketWorker.close();
            webSocketWorker = null;
        }
        webSocketWorker = new WebSocketWorker(uri, new Draft_17());
        Log.d("123456", "重新创建websocket成功===" + webSocketWorker.toString());
        Gson gson = new Gson();
        LoginClientBean loginBean = new LoginClientBean();
        if (AppContext.getInstance().isLogin()) {
            loginBean.type = "login";
            loginBean.room_id = fromId;
            loginBean.uid = AppContext.getInstance().getUserId_2();
            loginBean.uname = AppContext.getInstance().getUserName();
        } else {
            loginBean.type = "login_tourist";
            loginBean.room_id = fromId;
        }
        final String message = gson.toJson(loginBean);
        // The worker is captured in a local so a later setConnection that replaces the field
        // cannot make this thread send on the new socket.
        final WebSocketWorker worker = webSocketWorker;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // connectBlocking blocks, hence the background thread; nothing is sent if the
                    // connection fails or the thread is interrupted.
                    if (!worker.connectBlocking()) {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                // "text" is sent first and the login JSON second, in this order, on every
                // connection.
                worker.send("text");
                worker.send(message);
            }
        }).start();
    }
    private ImageView gone_recyclerView;
    /**
     * Shared generator for heart colors; creatRandomNumber uses its own Random instead.
     */
    private Random mRandom = new Random();
    private RelativeLayout  mLineaRight, mBottomParent;
    HeartLayout heartLayout;
    private ImageView         user_headerview;
    private TextView          user_name;
    private ImageView         excepter, expert;
    /**
     * play_style shows the audience count, likeNumber the formatted like count and also acts as
     * the like button, play_is_attention the follow button.
     */
    TextView play_style,likeNumber,play_is_attention;
    /**
     * 分享按钮
     */
    private ImageView shareImageView;
    /**
     * 聊天布局
     */
    MyEditTextView editText;
    /**
     * 用户头像的上面的栏位布局变量
     */
    private RelativeLayout header_userName_layout, live_header_layout, user_stop_layout;
    /**
     * 美颜按钮
     */
    private ImageView     play_beautify_id;

    /**
     * 前置，后置摄像头
     */
    private ImageView  play_front_and_rear_camera_id,live_play_stop_id;

    /**
     * Number of entrant names to collect before the marquee runs; it starts at 1, so the first
     * login shows at once, and creatRandomNumber later sets it to 2 through 10.
     */
    int RandomData = 1;
    /**
     * 进入直播间的用户名称
     */
    List<String> loginName = new ArrayList<String>();

    //聊天框内容
    ArrayList<PushBean> pushBeans;
    /**
     * Row-kind codes kept at the same index as pushBeans; only used to seed the adapter on the
     * first row.
     */
    ArrayList<Integer> types;
    PushContentAdapter pushContentAdapter;
    MyHandler handler;
    RecyclerView contentRecyclerView;//显示聊天内容的控件
    /**
     * Set when the share menu is dismissed through the bus event, and consumed by the next login
     * message carrying this user's id.
     */
    boolean shareSuccess;



    /*
    handler 做异步处理
     */
    //handleProgress 的消息标识
    final private static int HandleShowProgress = 1, HandleHideProgress = 0, HandleStartPlay = 3, ShowFinishMessage = 7;

    /**
     * Handler created on the main thread, so timer threads and network callbacks post here to
     * change views. Codes: 0 polls the live state, 1 and 7 show the finished layout, 3 restarts
     * playback, 120 reacts to a socket close, 135 steps the marquee and 140 adds the share hint
     * row.
     */
    @SuppressLint("HandlerLeak")
    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //检测视频流逻辑
                case HandleHideProgress:
                    Log.d("123456", "失联了1");
                    // Each poll tick first re-shows the loading layer, then asks the server for
                    // the state.
                    changeViewLoading();
                    requestLiveBooleaOpen(parentData.getId(), parentData.getStreamId());
                    break;
                //显示live完成界面并请求结束数据
                case HandleShowProgress:
                    Log.d("123456", "失联了6");
                    // The poll timer is stopped before the end layout is shown so no further
                    // status requests are made.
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
                //重新播放
                case HandleStartPlay:
                    // Polling stops once the server says the live is running; the path is set
                    // again because the player stopped after the error or completion.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    changeViewToPlay();
                    if (mVideoView != null) {
                        mVideoView.setVideoPath(mVideoPath);
                        mVideoView.start();
                    }
                    break;
                //显示live完成界面
                case ShowFinishMessage:
                    // The end of the live stops all three timers: no more polling, marquee steps
                    // or share hints.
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
                //websocket关闭后显示加载界面
                case 120:
                    if (keyBoardShow = true) {
                        hintKbTwo();
                    }
                    // A closed socket only shows the loading layer; reconnecting is left to the
                    // network listener and to onResume.
                    live_media_playing_view.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    break;
                case 135:
                    // When the last collected name is on screen, the marquee shrinks, its timer is
                    // cancelled and steps already queued are removed, the list is cleared, a new
                    // target count is drawn and the index reset. Otherwise the next name is shown;
                    // with three names the index goes 0, 1, 2 and the step after 2 closes it.
                    if (mIndexFlag == loginName.size() - 1) {
                        mTvShowName.shrinkTranslateAnimation();
                        if (mTimer2 != null) {
                            mTimer2.cancel();
                            mTimer2 = null;
                        }
                        handleProgress.removeMessages(135);
                        loginName.clear();
                        creatRandomNumber();
                        mIndexFlag = 0;
                    } else {
                        mIndexFlag++;
                        mTvShowName.setText(loginName.get(mIndexFlag) + "进来了");
                    }
                    break;
                //定时推送分享提示
                case 140:
                    // A local hint row of type 5, not received from the socket, is added each time
                    // timer 3 fires.
                    PushBean shares=new PushBean();
                    shares.setContent("分享给好友，为本次直播加油点赞!");
                    if(pushBeans.size()==0){
                        pushBeans.add(shares);
                        types.add(5);
                        pushContentAdapter.setData(pushBeans);
                        pushContentAdapter.setDataType(types);
                    }else{
                        pushContentAdapter.addMore(shares);
                        pushContentAdapter.addMoreType(5);
                    }
                    contentRecyclerView.smoothScrollToPosition(pushContentAdapter.getDataSize());

                    break;
                default:
                    break;
            }
        }
    };

    MyTextViewTranslateAnimation mTvShowName;
    private Button mButton;
    boolean startAnimation = true;

    /**
     * 改变成加载画面
     */
    final void changeViewLoading() {
        // Hides the keyboard and puts the loading layer over the stream.
        keyBoardShow=true;
        hintKbTwo();
        live_media_playing_view.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the end-of-live statistics for the room; reached from the "over" socket message,
     * poll result "4" and message 1.
     */
    final void doRequestEndLiveData(String roomId) {
        Log.d("123456", "失联了7");
        String daataForEndLive = APIHelperTwo.getDaataForEndLive(roomId);
        LiveEndData_parse endParse = new LiveEndData_parse();
        NetRequest netRequest = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v250/?", daataForEndLive, "", endParse);
        netRequest.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult failedResult) {
                failedResult.toastFailStr(LiveForSeeActivity.this);
            }

            @Override
            public void onSucceed(NetResult result) {
                LiveEndData_Bean liveEndData_bean = (LiveEndData_Bean) result;
                // The finished layout is posted as message 7 and so appears after this callback
                // returns, while the stats are written into its views immediately.
                if (liveEndData_bean.getEe().equals("1")) {
                    Log.d("123456", "失联7里面请求成功");
                    handleProgress.sendEmptyMessage(ShowFinishMessage);
                    UIHelper.showAppToast(LiveForSeeActivity.this, "直播已经结束！");
                    GiveDataToEndViews(liveEndData_bean);
                }
            }
        });
        netRequest.doRequest();
    }
    /**
     * Callbacks run on the socket's own thread, so every one of them that touches the UI goes
     * through a handler.
     */
    class WebSocketWorker extends WebSocketClient {
        public WebSocketWorker(URI serverURI, Draft draft) {
            super(serverURI, draft);
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {

        }
        @Override
        public void onClose(int arg0, String arg1, boolean arg2) {
            Log.d("123456", "看直播走onClose");
            // The close posts message 120 and marks the state failed, which is what lets the
            // network listener reconnect later.
            handleProgress.sendEmptyMessage(120);
            CurrentStateFlag = WebSocketStateFaile;
            Log.d("123456", "当前websokcet状态值==" + CurrentStateFlag);
        }

        @Override
        public void onError(Exception arg0) {
            Log.d("123456", "看直播走onError");
        }

        @Override
        public void onMessage(String msg) {
            // The text is wrapped under the "info" key that MyHandler reads, then processed on the
            // main thread.
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("info", msg);
            android.os.Message message = new android.os.Message();
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
    /**
     * Steps the marquee every 500 ms with no initial delay. A cancelled Timer cannot take new
     * tasks, so the null check matters: message 135 nulls mTimer2 after cancelling it and the next
     * round creates a fresh one.
     */
    final void doChangerLoginName() {
        Log.d("123456", "启动走显示登录的定时器");
        if (mTimer2 == null) {
            mTimer2 = new Timer();
        }
        mTimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                handleProgress.sendEmptyMessage(135);
            }
        }, 0, 500);
    }

    /**
     * Hides the keyboard and swaps the loading layer for the playing overlay.
     */
    final void changeViewToPlay() {
        keyBoardShow=true;
        hintKbTwo();
        mLoadingView.setVisibility(View.GONE);
        live_media_playing_view.setVisibility(View.VISIBLE);
    }

    final void creatRandomNumber() {
        Random random = new Random();
        // nextInt(9) yields 0 to 8, so the next marquee waits for 2 to 10 entrant names.
        RandomData = random.nextInt(9) + 2;
    }

    /*
     * 显示分享菜单
     */
    @Override
    public void onShowShareMenu() {
        // The share data was built once in onCreate from the room object.
        super.onShowShareMenu();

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
        // The result is handed to the share menu so its sign-in flows can finish.
        mShareMenu.setSsoHandler(requestCode, resultCode, data);
    }
    @Subscribe
    public void hideShareBare(FirstItemVisibleEvent firstItemVisibleEvent) {
        // Only event id 10005 is handled; the menu is hidden and, when a socket object exists, the
        // share is queued to be reported on the next own-login message.
        if (firstItemVisibleEvent.eventId == 10005) {
            onHideShareMenu();
            if(webSocketWorker!=null) {
                Log.d("123456", "分享框消失启动发送分享成功给服务器");
                shareSuccess=true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Liking needs a login; otherwise the login screen opens. The heart is always drawn, but
        // the like message is sent only while the socket is open and is otherwise dropped.
        if (v==likeNumber) {
                    if(!AppContext.getInstance().isLogin()){
                        ActivityLogin.open(LiveForSeeActivity.this);
                    } else{
                        heartLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                heartLayout.addHeart(randomColor());
                                LikeBean likeBean = new LikeBean();
                                likeBean.type = "like";
                                likeBean.from_client_id = from_client_id;
                                likeBean.room_id = fromId;
                                likeBean.uid = AppContext.getInstance().getUserId_2();
                                likeBean.uname = AppContext.getInstance().getUserName();
                                likeBean.time = CommonUtil.getCharDateTimeHour(System.currentTimeMillis());
                                String message = new Gson().toJson(likeBean);
                                if (webSocketWorker != null && webSocketWorker.getConnection().isOpen()) {
                                    webSocketWorker.send(message);
                                }
                            }
                        });
                    }
        } else if (v==gone_recyclerView) {
            // Toggles the chat overlay. Hiding also sets startAnimation to false, so entrant names
            // stop being collected until the overlay is shown again.
            keyBoardShow=true;
            Log.e("keyboard", "keyboard is up");
            hintKbTwo();
            if (contentRecyclerView.getVisibility() == View.VISIBLE) {
                mTvShowName.setVisibility(View.GONE);
                heartLayout.setVisibility(View.GONE);
                startAnimation=false;
                contentRecyclerView.setVisibility(View.GONE);
                editText.setVisibility(View.GONE);
                mLineaRight.setVisibility(View.GONE);
                gone_recyclerView.setBackgroundResource(R.drawable.hide_one);
            } else {
                mTvShowName.setVisibility(View.VISIBLE);
                heartLayout.setVisibility(View.VISIBLE);
                startAnimation=true;
                contentRecyclerView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                mLineaRight.setVisibility(View.VISIBLE);
                gone_recyclerView.setBackgroundResource(R.drawable.hide_three);
            }
        }  else if (v==live_play_stop_id) {
            // The stop button, the summary back text and the loading layer's close button all just
            // finish the activity.
            finish();
        }else if(v==live_play_complete_back_id){
            finish();
        }else if(v==shareImageView){
            // The keyboard is hidden before the share menu opens over the stream.
            keyBoardShow=true;
            Log.e("keyboard", "keyboard is up");
            hintKbTwo();
            onShowShareMenu();
        }else if(v==mLoadFinish){
            finish();
        }else if(v==mButton){
            // Same message as the editor action but without a login check; empty input shows a
            // toast and nothing is sent, and the field is cleared even when the socket is closed.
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
                            Log.d("tttttt","看直播发送数据");
                            editText.setText("");
                        } else {
                            UIHelper.showAppToast(this, "输入内容不能为空！");
                        }
        }
    }



    /**
     * 关注逻辑
     *
     * @param parent
     */
    final void donetWork(final LivingParentData parent) {
        // The request flips the follow state: a host already followed ("1") gets false, any other
        // value gets true. On success only the 0-to-1 case updates the UI and announces the follow
        // on the socket.
        String convertMap = APIHelperTwo.converMapParamToStr(parent.getIsfollow().equals("1")
                ? APIHelperTwo.getFansWatchParams(parent.getUid(), false)
                : APIHelperTwo.getFansWatchParams(parent.getUid(), true));
        CommentWatch_Pars commentWatch_Pars = new CommentWatch_Pars();
        NetRequest.NetRequestCallback netRequestCallback = new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult failedResult) {
                failedResult.toastFailStr(LiveForSeeActivity.this);
            }

            @Override
            public void onSucceed(NetResult result) {
                CommentWatch watch = (CommentWatch) result;
                if (watch.getEe().equals("1")) {
                    if (parent.getIsfollow().equals("0")) {
                        parent.setIsfollow("1");
                        UIHelper.showAppToast(LiveForSeeActivity.this, "关注成功");
                        play_is_attention.setVisibility(View.GONE);
                        doAttentionSucessMessage();
                        }
                }
            }
        };
        AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v151/?", convertMap, "", commentWatch_Pars);
        request.setCallBack(netRequestCallback);
        request.doRequest();
    }
        private void doGiveDataToEveryViews(final LivingParentData parent) {
            // Shows the host's avatar, badge and name; isExpert "1" and "2" each show one badge
            // and any other value hides both.
            Picasso.with(this).load(parent.getAvatar_middle()).transform(transformation).fit().placeholder(AppContext.getHeaderPlaceDrawable(this)).error(AppContext.getHeaderPlaceDrawable(this)).into(user_headerview);
            if (parent.getIsExpert().equals("1")) {
                excepter.setVisibility(View.VISIBLE);
                expert.setVisibility(View.GONE);
            } else if (parent.getIsExpert().equals("2")) {
                expert.setVisibility(View.VISIBLE);
                excepter.setVisibility(View.GONE);
            } else {
                //普通用户
                expert.setVisibility(View.GONE);
                excepter.setVisibility(View.GONE);
            }
            user_headerview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityGuiFang.open(LiveForSeeActivity.this, parent.getUid());
                }
            });
            user_name.setText(parent.getUseName());
            // The follow button appears only for isfollow "0" and is then hidden again when the
            // logged-in user is the host of this room.
            if (parent.getIsfollow().equals("0")) {
                play_is_attention.setVisibility(View.VISIBLE);
                play_is_attention.setText("+关注");
            } else {
                play_is_attention.setVisibility(View.GONE);
            }
            //自己直播是不能关注自己的直播间的，所以如果自己的id=直播的uid，则隐藏关注
            if (AppContext.getInstance().isLogin()) {
                if (parent.getUid().equals(AppContext.getInstance().getUserId_2())) {
                    play_is_attention.setVisibility(View.GONE);
                }
            }
            play_is_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.getInstance().isLogin()) {
                        // Not logged in opens the login screen instead of sending the follow
                        // request.
                        donetWork(parentData);
                    } else {
                        ActivityLogin.open(LiveForSeeActivity.this);
                    }
                }
            });
        }

        /**
         * Announces a completed follow on the socket; nothing is sent if the socket is missing or
         * closed.
         */
        final void doAttentionSucessMessage(){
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
         * Reports the share to the room; called only from the login case of MyHandler, which runs
         * while a socket exists.
         */
        final void doShareSucessMessage(){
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
        String from_client_id ;

        /**
         * 键盘显示布局控件和按键标识
         */
        boolean keyBoardShow=false;
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom edge that moves up by more than keyHeight (a third of the screen) counts as the
        // keyboard opening, and a move down by more as closing; zero values from the first layout
        // are ignored. Example: screen 1920 gives keyHeight 640, and a bottom going from 1920 to
        // 1100 (820 more than 640) means the keyboard is up.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            Log.e("keyboard", "keyboard is up");
            keyBoardShow=true;
                live_header_layout.setVisibility(View.GONE);
                ((View) gone_recyclerView.getParent()).setVisibility(View.GONE);
                ((View) shareImageView.getParent()).setVisibility(View.GONE);
                likeNumber.setVisibility(View.GONE);
                mButton.setVisibility(View.VISIBLE);
                // With the keyboard up, the header, overlay toggle, share and like controls are
                // hidden and the send button shown; the hidden branch reverses all of it.
                mBottomParent.setBackgroundResource(R.color.navigation_bg_seconde);

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            Log.e("keyboard", "keyboard is hidden");
            keyBoardShow=false;
                live_header_layout.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.GONE);
                ((View) gone_recyclerView.getParent()).setVisibility(View.VISIBLE);
                ((View) shareImageView.getParent()).setVisibility(View.VISIBLE);
                likeNumber.setVisibility(View.VISIBLE);
                mBottomParent.setBackgroundResource(R.color.navigation_bg);
                }
        }
        /**
         * 软键盘关闭
         */
        final void hintKbTwo() {
            // Hides the keyboard only when an input method is active and some view holds focus
            // with a window token.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        /**
         * 跑马灯当前显示的用户下标
         */
        int mIndexFlag = 0;

        /**
         * Adds the share hint row after 3 s and then every 60 s; the timer is created when null
         * because onPause cancels and nulls it.
         */
        private void setTimerTask3() {
            Log.d("123456", "定时器3启动");
            if (mTimer3 == null) {
                mTimer3 = new Timer();
            }
            mTimer3.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.d("123456", "定时器3");
                    handleProgress.sendEmptyMessage(140);
                }
            }, 3000, 60000);
        }

        /*
        设置定时器相关，显示加载界面并定时检测视频流
         */
        private void setTimerTask() {
            // A cancelled Timer cannot be reused, so a fresh one replaces it on each call. The
            // first status poll runs after 3 s and then every 20 s until message 1, 3 or 7 or
            // onDestroy cancels it.
            Log.d("123456", "失联了走定时器");
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            // 开启,启动动画
            changeViewLoading();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handleProgress.sendEmptyMessage(HandleHideProgress);
                }
            }, 3000, 20000);

        }

    /*
    键盘弹出高度判断
     */
    private int keyHeight;
    private int screenHeight;
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL covers the enter key and DONE the keyboard's action button; a guest is sent
            // to the login screen instead of chatting.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                if (!AppContext.getInstance().isLogin()) {
                    ActivityLogin.open(LiveForSeeActivity.this);
                } else {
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
                        String message = gson.toJson(sayBean);
                        if (webSocketWorker != null && webSocketWorker.getConnection().isOpen()) {
                            webSocketWorker.send(message);
                        }
                        Log.d("tttttt","看直播发送数据");
                        editText.setText("");
                    } else {
                        UIHelper.showAppToast(LiveForSeeActivity.this, "输入内容不能为空！");
                    }}
            }
            // The action is always reported as handled, so the default editor behaviour never
            // runs.
            return true;
        }
    };
    private View.OnTouchListener liveOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the main area hides the keyboard when it is flagged as shown; returning
            // true consumes the touch.
            if (keyBoardShow) {
                hintKbTwo();
            }
            return true;
        }
    };

        @Override
        protected void onStart(){
            super.onStart();
            Log.d("123456", "onStart看直播页面重新开始时===请求websocket重连");
        }
        @Override
        protected void onPause(){
            super.onPause();
            Log.d("123456", "onPause看直播页面暂停时===请求websocket关闭了");
            // Closing here makes onClose post message 120 and mark the state failed; onResume then
            // builds a new socket.
            webSocketWorker.close();
            if(mTimer3!=null){ mTimer3.cancel();
                mTimer3=null;}
            Pause();
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Keeps the screen on for the whole viewing session; the flag is set before
            // setContentView.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            super.onCreate(savedInstanceState);
            // Registers for the bus event handled by hideShareBare; onDestroy unregisters.
            BusProvider.getInstance().register(this);
            setContentView(R.layout.activity_audio_play);
            Log.d("123456", "onCreat看直播页面重新开始时===请求websocket重连");
            ctx = this;
            screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
            // Integer division, so a 1920-pixel screen gives 640 as the keyboard threshold.
            keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
            //检测软键盘的弹出和隐藏
            RelativeLayout parentMain = (RelativeLayout) findViewById(R.id.bottom_media);
            parentMain.addOnLayoutChangeListener(this);
            parentMain.setOnTouchListener(liveOnTouchListener);
            transformation = UIHelper.getPicassoRoundedTrans(0, 40);
            // The loading layer and its background image are bound first because initData and
            // initVideoView use them.
            mLoadingView = (FuCengRelativeLayout) findViewById(R.id.activity_bottomview_view);
            mLoadFinish = (ImageView) findViewById(R.id.finish);
            mLoadFinish.setOnClickListener(this);
            mImagebackgroud_LoadingView = (ImageView) findViewById(R.id.image_load_bottom);
            initData();
            initViews();
            registerBroadcast();
            startService(new Intent(this, MyNetworkStateService.class));
            initLivePlayCompleteView();
            doGiveDataToEveryViews(parentData);
            setDataForShareData(parentData);
            //定时器对象初始化
            mTimer = new Timer();
            mTimer2 = new Timer();
            mTimer3 = new Timer();
    }

    @Override
    public boolean isShareMenuShow() {
        // Reports whether the share menu is open.
        return mShareMenu.isMenuShow();
    }
    @Override
    public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height) {
        mVideoView.setDisplayAspectRatio(2);
    }
    /**
     * 设置分享数据
     * @param liveVideoBean
     */
            private void setDataForShareData(LivingParentData liveVideoBean) {
                // Share texts are built from the room title and a share URL made from the room id;
                // the cover is the 640x960 picture. The URL array holds the same link twice and
                // the text array five entries, the fourth with an extra tagline, while
                // shareWeiboText and shareWeiixnText carry the link inside their text.
                String shareDeftitle = "我在星悦看【" + liveVideoBean.getTitle() + "】，边看边聊还能GET变美新技能!";
                String shareUrl = "http://m.example/prelive/" + liveVideoBean.getId();
                String shareImage = liveVideoBean.getPicture_640_960();
                String shareUrls[] = new String[]{shareUrl, shareUrl};
                String shareTexts[] = new String[]{shareDeftitle, shareDeftitle, shareDeftitle, shareDeftitle+" | 来星悦看直播，一起涨姿势，就差你啦！", shareDeftitle};
                String shareWeiboText = shareDeftitle+"来星悦看直播，一起涨姿势，就差你啦！"+shareUrl;
                String shareWeiixnText = "来星悦看直播，一起涨姿势，就差你啦！"+shareUrl;
                //构建sharedata对象
                mShareData = new ShareData(shareImage, shareTexts, shareUrls, new String[]{shareWeiboText,shareWeiixnText});
            }
}
