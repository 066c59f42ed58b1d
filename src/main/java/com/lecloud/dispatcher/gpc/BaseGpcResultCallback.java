/*
 * Base handler for the GPC authentication response: it checks the JSON object's code and either
 * reports a DispacherError to the WorkerListener or hands a code-0 body to the subclass's parser.
 * Code 10071 means the local and server timestamps disagree, so the server timestamp is stored in
 * LetvSign and the TimeStampRetry hook is asked to resend, up to three times per callback
 * instance. Network failures map to event 150, 151 or 152, and rejected or empty replies to 153 or
 * 154. Parsed Video entries collect in mVideoMap, keyed by vtype in insertion order.
 */
package com.lecloud.dispatcher.gpc;

import com.google.gson.Gson;
import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.event.DispatcherEvent;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.leutils.LeLog;
import com.lecloud.volley.AuthFailureError;
import com.lecloud.volley.NotFoundError;
import com.lecloud.volley.TimeoutError;
import com.lecloud.volley.VolleyError;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * GPC result callback
 * base gpc callback
 * validate successfully then execute the callback
 */
public abstract class BaseGpcResultCallback implements BaseCallback<JSONObject> {

    protected static final String TAG = "GpcResultCallback";
    public static final int TIMESTEMP_ERROR = 10071;
    /**
     * 需要重试的最大次数
     */
    private static final int TIMESTAMPRETRYTIME = 3;

    /**
     * Counts the timestamp retries made through this instance; nothing here resets it, so only a
     * new callback object starts again from zero.
     */
    protected int retryCount = 0;

    /**
     * 用来返回安全认证后的结果
     */
    protected WorkerListener workerCallback;

    /**
     * 当本机时间和gpc的时间不一致时，重新请求gpc
     */
    protected TimeStampRetry timeRetry;
    /**
     * 解析视频返回信息的Map
     */
    protected LinkedHashMap<String, Video> mVideoMap;

    protected MediaInfo dispacherResult; // base request params

    public BaseGpcResultCallback(MediaInfo dispacherResult, WorkerListener jsHandler, TimeStampRetry timeStampRetry) {
        this.dispacherResult = dispacherResult;
        workerCallback = jsHandler;
        timeRetry = timeStampRetry;
        mVideoMap = new LinkedHashMap<String, Video>();
    }

    public abstract void parser(JSONObject responseJson);

    protected void gpcParseJson(Gson gson, final JSONObject videoJson) {
        if (videoJson != null) {
            JSONObject playInfo = videoJson.optJSONObject("play_url");

            String def = videoJson.optString("definition");

            // play_url is read without a null check, so the object must contain it; Gson maps it
            // directly onto a Video.
            Video video = gson.fromJson(playInfo.toString(), Video.class);

            video.setDefinition(def);

            // A later entry with the same vtype replaces the earlier one but keeps its first
            // position, as LinkedHashMap does.
            mVideoMap.put(video.getVtype(), video);
        }
    }

    @Override
    public void onFail(VolleyError errorResponse) {
        LeLog.ePrint(TAG, "请求gpc 鉴权失败:\n " + DispatcherEvent.parseVolleyError(errorResponse), errorResponse);
        // 150 is the generic network failure: a 404 keeps it, a timeout becomes 151 and an auth
        // failure becomes 152.
        int event = 150;
        if (errorResponse instanceof TimeoutError) {
            event = 151;
        } else if (errorResponse instanceof NotFoundError) {
            // 404 保留通用的网络错误码
        } else if (errorResponse instanceof AuthFailureError) {
            event = 152;
        }

        DispacherError error = new DispacherError(event, "请求gpc鉴权失败");
        error.setHttpCode(errorResponse);
        workerCallback.onWorkFail(error);
    }

    @Override
    public void onSuccess(ResultJson<JSONObject> json) {
        if (json != null) {

            JSONObject response = json.getData();
            if (response != null) {
                int code = response.optInt("code", -1);
                String msg = response.optString("message");
                if (code == TIMESTEMP_ERROR) {
                    LetvSign.mServerTimestemp = response.optString("timestamp");
                    LeLog.ePrint(TAG, "本地时间戳和服务器匹配失败,接下来会重新请求GPC" + LetvSign.mServerTimestemp);
                    // With a limit of 3, the hook runs on the first three 10071 replies
                    // (retryCount 0, 1, 2); the fourth is reported as event 153 with the server
                    // code and message.
                    if (retryCount >= TIMESTAMPRETRYTIME) {
                        LeLog.ePrint(TAG, "GPC 鉴权失败 [request] code:" + code + ",msg:" + msg);
                        DispacherError error = new DispacherError(153,
                                String.valueOf(code), msg);
                        workerCallback.onWorkFail(error);
                        return;
                    } else {
                        // No failure is reported while retrying. If timeRetry is null nothing is
                        // resent, but the count still rises.
                        if (timeRetry != null) {
                            timeRetry.onTimeStampRetry();
                        }
                        retryCount++;
                    }
                } else if (code != 0) {// 表示鉴权失败
                    LeLog.ePrint(TAG, "GPC 鉴权失败 [request] code:" + code + ",msg:" + msg);
                    DispacherError error = new DispacherError(153,
                            String.valueOf(code), msg);
                    workerCallback.onWorkFail(error);
                } else {
                    parser(response);
                }
            } else {
                LeLog.ePrint(TAG, "gpc 鉴权失败  结果为空");
                // A missing data object and a missing result both report event 154, with no
                // message.
                DispacherError error = new DispacherError(154);
                workerCallback.onWorkFail(error);
            }
        } else {
            LeLog.ePrint(TAG, "gpc 鉴权失败  response为空");
            DispacherError error = new DispacherError(154);
            workerCallback.onWorkFail(error);
        }
    }

    /**
     * Implemented by the requester to send the GPC request again; onSuccess calls it before
     * incrementing retryCount.
     */
    public interface TimeStampRetry {
        void onTimeStampRetry();
    }
}
