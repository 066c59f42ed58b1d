/*
 * Drives video-on-demand playback through the SaaS interface. playVideo stores bu, vu and pu and
 * starts authentication: a GPC request whose SaasGpcResultCallback fills mediaInfo and answers
 * through onWorkSuccess or onWorkFail on this worker. On success the vtype-to-definition pairs go
 * into videoRateMap, and then either a preroll ad is requested or playback by definition is asked
 * for straight away. playVideoByDefinition checks the chosen vtype, its main url and the CDE flag,
 * then asks CDE for the dispatch address, and onCDEInitSuceeful resumes play when CDE is ready
 * only after authentication.
 */
package com.lecloud.dispatcher.sass;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lecloud.ad.types.BaseAdReqParam;
import com.lecloud.ad.types.BaseAdReqParam.BaseAdReqType;
import com.lecloud.ad.types.BaseAdReqParam.BaseLetvAdZoneType;
import com.lecloud.dispatcher.cde.NodeCallBack;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.manager.LeDispatcherManager;
import com.lecloud.dispatcher.play.entity.Config;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.dispatcher.play.parser.NodeParser;
import com.lecloud.dispatcher.worker.BasePlayWorker;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.leutils.DataUtils;
import com.lecloud.leutils.LeLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 新接口鉴权 mPlayerAuth 是标记播放器是否已经通过安全认证
 */
public class SaasVodPlayWorker extends BasePlayWorker {
    private static final String TAG = "SaasVodPlayWorker";

    /**
     * Set from the GPC callback's map on success; playVideoByDefinition looks vtypes up here.
     */
    public LinkedHashMap<String, Video> videoMap;
    SaasGpcResultCallback gpcCallback;
    Config mConfig;
    /**
     * True only between a successful authentication and the next startAuth or failure;
     * onCDEInitSuceeful plays only while it is set.
     */
    private boolean mPlayerAuth;
    private boolean isDrm;

    /**
     * 1.初始化持有的context上下文<br>
     * 2.初始化js与控制中心交互的handler
     *
     * @param jsHandler 页面通道
     */
    public SaasVodPlayWorker(Context context, JavaJsProxy jsHandler) {
        super(context, jsHandler);
    }

    /**
     * 鉴权成功之后的回调函数
     */
    @Override
    public void onWorkSuccess(Object response) {
        mPlayerAuth = true;
        requestMeiziDone();
        videoMap = (LinkedHashMap<String, Video>) response;
        // Each Video contributes a vtype-to-definition pair; the source map is keyed by vtype, so
        // it holds no duplicate vtypes.
        for (Map.Entry<String, Video> entry : videoMap.entrySet()) {
            videoRateMap.put(entry.getValue().getVtype(), entry.getValue().getDefinition());
        }

        // Error 1005 stops here: no media info is pushed and no ad is requested.
        if (videoRateMap.isEmpty()) {
            LeLog.ePrint(TAG, "媒资请求成功，但码率列表为空");
            workerCallback.onPlayError(new DispacherError(1005,
                    "码率列表为空"));
            return;
        }

        // 设置媒资信息后，请求ark广告
        workerCallback.setMediaInfo(mediaInfo);

        requestAd();
    }

    /**
     * 安全认证失败
     */
    @Override
    public void onWorkFail(DispacherError error) {
        mPlayerAuth = false;
        LeLog.ePrint(TAG, "鉴权失败了");
        workerCallback.onPlayError(error);
    }

    private void requestAd() {
        // getArkAdReqParam returns null without an ark id, so a missing ark id and getAd() being
        // false both go straight to playback. Otherwise playback waits for the asynchronous ad
        // flow, and playAdDone also asks for playback by definition.
        if (null == getArkAdReqParam() || !getAd()) {
            // 没有广告的时候，直接按码率播放
            workerCallback.playByDefinition(videoRateMap);
        } else {
            startRequestAd();
            // 注意：这里是异步获取
            AdReqCallback callback = new AdReqCallback(this);
            adManager.getAdData(context, getArkAdReqParam().getArkAdReqParam(callback), null,
                    new AdDataCallback(this));
        }
    }

    protected BaseAdReqParam getArkAdReqParam() {
        BaseAdReqParam arkAdReqParam = null;
        // A null or empty arkId means no preroll ad request.
        if (TextUtils.isEmpty(arkId)) {
            return arkAdReqParam;
        }
        // vod广告请求参数的获取
        arkAdReqParam = new BaseAdReqParam();
        arkAdReqParam.adReqType = BaseAdReqType.REQ_Vod;
        arkAdReqParam.arkId = arkId;
        arkAdReqParam.adZoneType = BaseLetvAdZoneType.PREROLL;
        arkAdReqParam.dynamicParams = new HashMap<String, String>();
        // uid, vid and vlen come from the mediaInfo the GPC callback filled, so this must run
        // after onWorkSuccess.
        arkAdReqParam.uid = mediaInfo.getUserId();
        arkAdReqParam.dynamicParams.put("vid", String.valueOf(mediaInfo.getVideoId()));
        arkAdReqParam.dynamicParams.put("uuid", DataUtils.getData(DataUtils.getUUID(context)));
        arkAdReqParam.dynamicParams.put("vlen", mediaInfo.getDuration());
        arkAdReqParam.dynamicParams.put("py", "LeCloud_Android_SDK_4.0");
        arkAdReqParam.dynamicParams.put("androidId", DataUtils.getAndroidId(context));
        return arkAdReqParam;
    }

    @Override
    public void onCDEInitSuceeful() {
        super.onCDEInitSuceeful();
        // CDE may finish initialising after auth. Play only if auth has already passed, using the
        // last chosen definition, or choosing one from the rate list if none has been played yet.
        if (mPlayerAuth) {
            // mDefinition holds the last definition that passed every check in
            // playVideoByDefinition; if one is set, it is played again.
            if (mDefinition != null) {
                startToPlay();
            } else if (!videoRateMap.isEmpty()) {
                workerCallback.playByDefinition(videoRateMap);
            }
        }
    }

    @Override
    public void playAdDone() {
        super.playAdDone();
        workerCallback.playByDefinition(videoRateMap);
    }

    /**
     * 最简单的鉴权接口 UI方法 传入参数： bu vu pu;
     *
     * @param bu 用户唯一标识
     * @param vu 视频唯一标识
     * @param pu 播放器名称
     */
    public void playVideo(String bu, String vu, String pu) {
        // Each call replaces the config and restarts authentication, which first stops any current
        // video.
        mConfig = new Config();
        mConfig.setUserUnique(bu);
        mConfig.setVideoUnique(vu);
        mConfig.setPayerName(pu);
        startAuth();
    }

    /**
     * 选择码率播放当前请保证鉴权已经成功，然后选择码率播放
     *
     * @param definitionType ：当前切换码率的type
     */
    @Override
    public void playVideoByDefinition(String definitionType) {
        super.playVideoByDefinition(definitionType);
        Log.d("SaasVodPlayWorker", "[playVideoByDefinition]");
        // A null videoMap means authentication has not succeeded yet; that case and an unknown
        // vtype both give error 1004.
        if (videoMap == null || !videoMap.containsKey(definitionType)) {
            LeLog.ePrint(TAG, "非法的码率:" + definitionType);
            workerCallback.onPlayError(new DispacherError(1004,
                    "视频没有该码率"));
            return;
        }

        Video video = videoMap.get(definitionType);
        // Only the main url is used; the backup url is not tried here.
        String playUrl = video.getMain_url();

        if (TextUtils.isEmpty(playUrl)) {
            LeLog.ePrint(TAG, "当前码率对应的url为空 码率id:" + definitionType);
            workerCallback.onPlayError(new DispacherError(
                    1004, "码率对应的播放地址为空"));
            return;
        }

        // cde需要已初始化成功
        if (!LeDispatcherManager.isInitCDE) {
            LeLog.ePrint(TAG, "鉴权成功，没有调用播放，由于CDE还未或未初始化成功");
            workerCallback.onPlayError(new DispacherError(1003,
                    "CDE未初始化成功"));
            return;
        }
        // mDefinition and isDrm change only after every check passes, so a rejected request keeps
        // the previous definition for a later CDE resume.
        mDefinition = definitionType;
        isDrm = video.isSaasDrm();
        requestDispacher(playUrl);
    }

    /**
     * 通过CDE请求调度地址
     *
     * @param uri 播放地址
     */
    @Override
    protected void requestDispacher(String uri) {
        super.requestDispacher(uri);
        // The suffix starts with &, so the main url must already carry a query string.
        uri += "&format=2&expect=3";
        LeLog.dPrint(TAG, "调度地址:" + uri);
        // A fresh parser and node callback are set before each request, so the result is tied to
        // the current mediaInfo.
        mCdeHelper.setNodeParser(new NodeParser());
        mCdeHelper.setNodeCallBack(new NodeCallBack(this, mediaInfo));
        // 调度操作
        mCdeHelper.getUrl(uri,
                getCurrentJsUUID(), true, false, isDrm,
                mediaInfo.getVideoId(),
                jsProxy, mediaInfo.getUserId(), this);
    }

    @Override
    protected void startAuth() {
        super.startAuth();
        // Any current video is stopped and the flag is cleared, so onCDEInitSuceeful does nothing
        // until this new request succeeds.
        stopVideo();
        mPlayerAuth = false;
        LeLog.dPrint(TAG, "开始鉴权...");
        // A new callback per request also starts a fresh timestamp retry count at zero;
        // GpcTimeStampRetry receives this worker.
        gpcCallback = new SaasGpcResultCallback(mediaInfo, this, new GpcTimeStampRetry(this));
        // mConfig must already have been set by playVideo.
        SaasGpcHelper.gpcRequestNew(context, jsProxy, mConfig.getUserUnique(),
                mConfig.getVideoUnique(), mConfig.getPayerName(), gpcCallback);
    }

    private void startToPlay() {
        // Goes through all the checks again, including the CDE flag.
        playVideoByDefinition(mDefinition);
    }
}
