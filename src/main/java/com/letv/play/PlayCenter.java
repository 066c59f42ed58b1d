/*
 * Drives one playback session for a skinned player screen. init reads skinBuildType from the
 * bundle to set playMode, and for type 1 it may load a saved seek position and definition and a
 * local download path. It then builds the PlayContext and controller, adds a ReSurfaceView to the
 * skin and builds the skin. The surface callbacks own the player's lifetime: surfaceCreated builds
 * and prepares a LetvPlayer, the next surfaceChanged resumes it, and surfaceDestroyed saves the
 * position and releases it. The state listener turns player event codes into UIPlayContext
 * updates.
 */
package com.letv.play;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lecloud.dispatcher.play.entity.Config;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.lecloud.leutils.LeLog;
import com.lecloud.log.KLog;
import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.controller.imp.LetvPlayerControllerImp;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.play.db.DBHelper;
import com.letv.skin.interfacev1.IActionCallback;
import com.letv.skin.utils.UIPlayContext;
import com.letv.skin.v4.V4PlaySkin;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.widget.ILeVideoView;
import com.letv.universal.widget.ReSurfaceView;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class PlayCenter {

    protected static final String TAG = "PlayCenter";
    private Config mConfig;
    ISplayer player;
    ILeVideoView videoView;
    UIPlayContext uicontext;
    private ILetvPlayerController playerController;
    PlayContext playContext;
    private Bundle mBundle;
    /**
     * The position that a new player seeks to. It is filled from the saved config and again by
     * stopAndRelease, so a recreated surface resumes where the old player stopped.
     */
    private long lastPosition = 0;
    /**
     * Gates the seek to lastPosition in createOnePlayer.
     */
    private boolean resumeFlag = true;
    /**
     * Set by surfaceCreated and cleared by the first surfaceChanged after it, so resume runs once
     * per surface creation rather than on every size change.
     */
    private boolean rusumeTopause = false;
    private V4PlaySkin videoContainer;
    /**
     * The data source for the player. It stays empty unless init finds a completed download, and a
     * non-empty value turns off the player proxy.
     */
    private String path = "";
    private boolean hasSkin = true;
    /**
     * Must be set through setContinue before init for a saved position to load; pause also checks
     * it before saving.
     */
    private boolean isContinue = false;
    private Context mContext;
    /**
     * Holds -1 when the bundle has no value, in which case no playMode is written.
     */
    private int skinBuildType;
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LeLog.d(TAG, "surfaceDestroyed");
            // Saves the position and frees the player, so a later surfaceCreated starts a new one
            // from lastPosition.
            stopAndRelease();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Set before the player is created, so the surfaceChanged that follows resumes it.
            rusumeTopause = true;
            initOrientationSensor();
            LeLog.d(TAG, "surfaceCreated");
            createOnePlayer(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int widthpx, int heightpx) {
            LeLog.d(TAG, "surfaceChanged");
            if (rusumeTopause) {
                resume();
                rusumeTopause = false;
            }
        }
    };

    /**
     * The bundle must be non-null. setContinue and setHasSkin only take effect if called before
     * this. initPlayContext must run before initPlayerSkin, which registers playerController with
     * the UI context.
     */
    public void init(Context context, Bundle bundle, V4PlaySkin videoContainer) {
        mContext = context;
        this.videoContainer = videoContainer;
        mBundle = bundle;
        // Example: skinBuildType 2 writes playMode 4101 into the bundle, which later reaches the
        // player through setParameter; an unknown value such as -1 leaves playMode unset.
        skinBuildType = bundle.getInt("skinBuildType", -1);
        switch (skinBuildType) {
            case 1:
                // 点播: 续播位置与本地下载文件
                bundle.putInt("playMode", 4100);
                String uuid = bundle.getString("uuid");
                String vuid = bundle.getString("vuid");
                // Without continuation mConfig stays null, so no position is restored and
                // initPlayContext keeps the default definition.
                if (isContinue) {
                    mConfig = DBHelper.getInstance(mContext).getVideoConfig(uuid, vuid);
                    if (null != mConfig) {
                        lastPosition = mConfig.getSeek();
                    }
                }
                DownloadCenter downloadCenter = DownloadCenter.getInstances(mContext);
                if (downloadCenter != null) {
                    boolean isCompleted = downloadCenter.isDownloadCompleted(vuid);
                    if (isCompleted) {
                        //已下载视频
                        path = downloadCenter.getDownloadFilePath(vuid);
                    }
                }
                // The download listener is set even when downloadCenter is null.
                videoContainer.setOnDownloadClickListener(new DownloadClickListener(downloadCenter, uuid, vuid));

                break;
            case 2:
                bundle.putInt("playMode", 4101);
                break;
            case 3:
                bundle.putInt("playMode", 4102);
                break;
        }
        initOrientationSensor();
        initPlayContext();
        initVideoView();
        initPlayerSkin();
    }

    private void initOrientationSensor() {

    }

    private void initPlayContext() {
        playContext = new PlayContext(mContext);
        playContext.setVideoContainer(videoContainer);
        playContext.setUsePlayerProxy(true);
        if (mConfig != null) {
            // The saved definition is a string parsed as an int. Only a positive value overrides
            // the context default, so a saved 0 leaves it unchanged.
            int defType = Integer.valueOf(mConfig.getDefination());
            if (defType > 0) {
                playContext.setDefinationProperty(defType);
            }
        }
        playerController = new LetvPlayerControllerImp();
        playerController.setPlayContext(playContext);
    }

    private void initPlayerSkin() {
        videoContainer.setIActionCallback(new IActionCallback() {
            @Override
            public void back() {
                // Each skin action casts mContext to VideoPlayActivity, so init must receive that
                // activity as its context or these calls throw ClassCastException.
                VideoPlayActivity activity = (VideoPlayActivity) mContext;
                activity.back();
            }

            @Override
            public void setRequestedOrientation(int requestedOrientation) {
                VideoPlayActivity activity = (VideoPlayActivity) mContext;
                activity.setRequestedOrientation(requestedOrientation);
                // Only logs, and only above API level 13; the lock state is not otherwise used
                // here.
                if (Build.VERSION.SDK_INT > 13) {
                    KLog.d("OrientationManager1",
                            "setLockScreen:" + videoContainer.isLockScreen());
                }
            }

            @Override
            public void add2DownLoad(Bundle bundle) {
                VideoPlayActivity activity = (VideoPlayActivity) mContext;
                activity.add2DownLoad(bundle);
            }

            @Override
            public void add2DownLoadFromPersonpage(Bundle bundle, String ptag) {
                VideoPlayActivity activity = (VideoPlayActivity) mContext;
                activity.add2DownLoadFromPersonpage(bundle, ptag);
            }

            @Override
            public void setOrientationSensorEnable(boolean isable) {
                KLog.d("OrientationManager", "setAllowEvents:" + isable);
            }
        });

        uicontext = new UIPlayContext();
        // After setHasSkin(false) the skin is built with type -1 whatever the bundle held.
        if (hasSkin) {
            uicontext.setSkinBuildType(skinBuildType);
        } else {
            // -1: 不使用皮肤
            uicontext.setSkinBuildType(-1);
        }
        uicontext.setScreenResolution(2000);
        videoContainer.changeLayoutParams(16, 9);
        // Only type 3 passes the bundle's actionId to the UI context.
        if (skinBuildType == 3) {
            uicontext.setActivityId(mBundle.getString("actionId"));
        }
        uicontext.registerPlayerController(playerController);
        videoContainer.build(uicontext);
    }

    private void initVideoView() {
        // The holder callback registered below starts and stops the player, so no player exists
        // until this view's surface is created.
        videoView = new ReSurfaceView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoContainer.addView(videoView.getMysef(), params);
        videoView.setVideoContainer(videoContainer);
        SurfaceHolder holder = videoView.getHolder();
        holder.addCallback(surfaceCallback);
    }

    public void pause() {

        // The position is saved only when continuation is on, the type is 1 and the position is
        // positive. A position of 0 makes no call, so the stored value is kept. The definition
        // type is stored as a string.
        if (isContinue) {

            if (skinBuildType == 1 && null != player) {
                if ((int) player.getCurrentPosition() > 0) {
                    DBHelper.getInstance(mContext).setVideoConfig(mBundle.getString("uuid"),
                            mBundle.getString("vuid"), (int) player.getCurrentPosition(),
                            playContext.getCurrentDefinationType() + "");
                }
            }
        }
        if (videoContainer != null) {
            videoContainer.onPause();
        }
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Called on each surface creation. It builds a fresh player on the shared play context and
     * controller and starts asynchronous preparation; code 4 in the listener below then starts
     * playback.
     */
    final void createOnePlayer(Surface surface) {
        player = new LetvPlayer();
        player.setPlayContext(playContext);
        player.init();
        // A local file is played directly, so the proxy enabled in initPlayContext is turned off.
        if (!TextUtils.isEmpty(path)) {
            playContext.setUsePlayerProxy(false);
        }

        player.setParameter(player.getPlayerId(), mBundle);
        playerController.setPlayer(player);
        videoContainer.registerController(playerController);
        player.setOnPlayStateListener(new OnPlayStateListener() {
            @Override
            public void videoState(int state, Bundle bundle) {
                LeLog.d(TAG, "videoState : " + state);
                // Events that arrive after stopAndRelease has cleared the field are dropped.
                if (player == null) {
                    return;
                }
                // state 为播放器上报的事件码
                switch (state) {
                    case 0:

                        if (videoView != null) {
                            if (player != null) {
                                videoView.onVideoSizeChange(player.getVideoWidth(), player.getVideoHeight());
                            }
                        }
                        break;
                    case 2:
                        // When the user had paused, the player is paused again on this event.
                        if (uicontext.isClickPauseByUser()) {
                            player.pause();
                        }
                        break;
                    case 4:

                        // Publishes the current definition, then starts playback; if the user had
                        // paused, the start still happens but with volume 0.
                        uicontext.setCurrentRateType(playContext.getCurrentDefinationType());
                        if (uicontext.isClickPauseByUser()) {
                            player.setVolume(0, 0);
                        }

                        player.start();
                        break;
                    case 4000:
                        // The definition list in the bundle's data entry is only taken when no
                        // time-shift seek is running, but the map is pushed to the UI either way.
                        if (!playContext.isTimeShirtSeeking()) {
                            @SuppressWarnings("unchecked")
                            ArrayList<String> defList = (ArrayList<String>) bundle
                                    .getSerializable("data");
                            playContext.setDefinationsList(defList);
                        }
                        uicontext.setRateTypeItems(playContext.getDefinationsMap());
                        break;
                    case 4001:
                        // Publishes the action info and, when it has a playable live stream,
                        // switches to that stream's id.
                        ActionInfo actionInfo = ((PlayContext) player.getPlayContext()).getActionInfo();
                        if (actionInfo != null) {
                            uicontext.setActionInfo(actionInfo);
                        }
                        LiveInfo liveInfo = actionInfo != null ? actionInfo.getFirstCanPlayLiveInfo() : null;
                        if (liveInfo != null) {
                            switchMultLive(liveInfo.getLiveId());
                        }
                        break;
                    case 4211:
                        // Codes 4211 and 4212 mark the start and end of ad playback for the UI.
                        uicontext.setIsPlayingAd(true);
                        break;
                    case 4212:
                        uicontext.setIsPlayingAd(false);
                        break;
                    case 4004:
                        // Passes the title and the download flag from the player's context to the
                        // UI.
                        uicontext.setVideoTitle(((PlayContext) player.getPlayContext())
                                .getVideoTitle());
                        LeLog.d(TAG, ((PlayContext) player.getPlayContext()).isCanbeDownload()
                                + "");
                        if (uicontext != null && player != null && player.getPlayContext() != null) {
                            uicontext.setDownloadable(((PlayContext) player.getPlayContext()).isCanbeDownload());
                        }
                        break;
                    case 4209:
                        // Records which live stream is now current, taken from the bundle's
                        // liveId.
                        uicontext.setMultCurrentLiveId(bundle.getString("liveId"));
                        break;
                    default:
                        break;
                }
            }
        });
        // A null surface skips setDisplay, but the data source and preparation still go ahead.
        if (surface != null) {
            player.setDisplay(surface);
        }
        player.setDataSource(path);

        // Example: a saved position of 12000 is requested before prepareAsync; a position of 0
        // skips the seek.
        if ((lastPosition > 0 && resumeFlag)) {
            player.seekTo(lastPosition);
        }
        player.prepareAsync();
    }

    public void resume() {
        if (videoContainer != null) {
            videoContainer.onResume();
        }
        if (player != null) {
            player.start();
        }
    }
    /**
     * Casts the current player to LetvPlayer, so it must only be called while a player exists.
     */
    public void switchMultLive(String liveId) {
        LeLog.d(TAG, "switchMultLive : " + liveId);
        ((LetvPlayer) player).switchMultLive(liveId);
    }

    public void configurationChanged(Configuration newConfig) {
        if (videoView != null) {
            // Re-applies the layout with the fixed arguments -1 and 0 on every configuration
            // change.
            videoView.setVideoLayout(-1, 0);
        }
    }

    public ISplayer getPlayer() {
        return player;
    }

    final void stopAndRelease() {
        if (player != null) {
            // The position is read before reset so the next createOnePlayer can seek back to it.
            // Clearing the field tells pause and the state listener that no player exists.
            lastPosition = player.getCurrentPosition();
            player.reset();
            player.stop();
            player.release();
            player = null;
        }
    }

    public void setHasSkin(boolean hasSkin) {
        // Read by initPlayerSkin, so it only counts when set before init.
        this.hasSkin = hasSkin;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public void setPlayer(ISplayer player) {
        // Replaces the field that pause, resume and stopAndRelease act on.
        this.player = player;
    }

    /**
     * 创建一个多直播播放
     * @param holder
     * @param url
     * @param listener
     * @return
     */
    final ISplayer createMultLivePlayer(SurfaceHolder holder, String url, OnPlayStateListener listener) {
        // Builds a second, independent player with its own PlayContext and no proxy. It is not
        // kept in any field, so the caller owns its lifetime.
        ISplayer player2 = new LetvPlayer();
        PlayContext context = new PlayContext(mContext);
        context.setUsePlayerProxy(false);
        player2.setPlayContext(context);
        player2.init();
        // The caller's listener is wrapped together with player2.
        player2.setOnPlayStateListener(new PlayStateListener(listener, player2));
        Surface surface = holder.getSurface();
        player2.setDisplay(surface);
        player2.setDataSource(url);
        player2.prepareAsync();
        return player2;
    }

}
