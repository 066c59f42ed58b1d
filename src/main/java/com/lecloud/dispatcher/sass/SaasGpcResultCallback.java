/*
 * Handles the SaaS layout of the GPC reply once the base class has accepted a code-0 response.
 * parser reads data.videoinfo and data.userinfo into the shared MediaInfo (ark id, download flag,
 * video id, duration, user id, title), turns each medialist entry into a Video in mVideoMap,
 * builds logo and watermark settings from data.playerinfo, and then passes the map to the
 * WorkerListener's onWorkSuccess. A reply without data or videoinfo is reported as event 153
 * before any of these values are set.
 */
package com.lecloud.dispatcher.sass;

import android.text.TextUtils;

import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.gpc.BaseGpcResultCallback;
import com.lecloud.dispatcher.gpc.BaseGpcResultCallback.TimeStampRetry;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.CoverConfig;
import com.lecloud.entity.WaterConfig;
import com.lecloud.leutils.LeLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaasGpcResultCallback extends BaseGpcResultCallback {
    public SaasGpcResultCallback(MediaInfo vodVideoInfo, WorkerListener jsHandler, TimeStampRetry timeStampRetry) {
        super(vodVideoInfo, jsHandler, timeStampRetry);
    }

    /**
     * Each medialist entry becomes one Video carrying the whole reply's DRM flag. The first
     * urllist item is the main url, the second is the backup, and any further items are ignored.
     */
    private void gpcParseJson(JSONArray medialist, boolean isDrm) {
        if (medialist != null) {
            for (int i = 0; i < medialist.length(); i++) {
                try {
                    final JSONObject jsonObject = medialist.getJSONObject(i);
                    JSONArray urllists = jsonObject.getJSONArray("urllist");

                    Video video = new Video();

                    for (int j = 0; j < urllists.length(); j++) {
                        String url = urllists.getJSONObject(j).optString("url");
                        switch (j) {
                            case 0://main url
                                video.setMain_url(url);
                                break;
                            case 1://back url
                                video.setBackup_url_1(url);
                                break;
                        }
                    }
                    // Missing numeric fields read as 0 and missing strings as empty strings.
                    video.setVwidth(jsonObject.optInt("vwidth"));
                    video.setVheight(jsonObject.optInt("vheight"));
                    video.setGbr(jsonObject.optString("gbr"));
                    video.setVtype(jsonObject.optString("vtype"));
                    video.setDefinition(jsonObject.optString("definition"));
                    video.setSaasDrm(isDrm);
                    // Entries sharing a vtype replace earlier ones, so the map holds one Video per
                    // vtype.
                    mVideoMap.put(video.getVtype(), video);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getGpcCoverInfo(JSONObject playerInfo, MediaInfo videoInfo) {
        if (playerInfo != null) {
            CoverConfig cover = new CoverConfig();
            JSONObject logoInfo = playerInfo.optJSONObject("logo");
            String logoPic = logoInfo != null ? logoInfo.optString("pic") : "";
            // The logo is set only when it has a non-empty pic, which becomes the image, with url
            // and pos alongside it.
            if (!TextUtils.isEmpty(logoPic)) {
                WaterConfig logoConfig = new WaterConfig(logoPic, logoInfo.optString("url"),
                        logoInfo.optString("pos"));
                cover.setLogoConfig(logoConfig);
            }

            JSONArray watermark = playerInfo.optJSONArray("watermark");
            List<WaterConfig> waterMarks = new ArrayList<WaterConfig>();
            // Watermarks without a url are dropped, and the list is set even when empty, so this
            // cover config never carries a null list.
            for (int i = 0; watermark != null && i < watermark.length(); i++) {
                JSONObject water = watermark.optJSONObject(i);
                String url = water != null ? water.optString("url") : "";
                if (!TextUtils.isEmpty(url)) {
                    WaterConfig config = new WaterConfig(url, "",
                            water.optString("position"));
                    waterMarks.add(config);
                }
            }
            cover.setWaterMarks(waterMarks);
            // A null playerinfo leaves the MediaInfo cover config untouched.
            videoInfo.setCoverConfig(cover);
        }
    }

    @Override
    public void parser(JSONObject responseJson) {
        JSONObject videoData = responseJson.optJSONObject("data");
        LeLog.dPrint(TAG, "videodata json:\n" + videoData);
        // The key check comes after the lookup; in both missing cases the reply is reported as 153
        // and the method returns without calling onWorkSuccess.
        if (!responseJson.has("data")) {
            LeLog.ePrint(TAG, "GPC 返回的json不合法 没有包含key:data");
            DispacherError error = new DispacherError(153,
                    "GPC 返回的json不合法");
            workerCallback.onWorkFail(error);
            return;
        }
        JSONObject videoinfo = videoData.optJSONObject("videoinfo");

        if (!videoData.has("videoinfo")) {
            LeLog.ePrint(TAG, "GPC 返回的json不合法 没有包含 videoinfo");
            DispacherError error = new DispacherError(153,
                    "GPC 返回的json不合法");
            workerCallback.onWorkFail(error);

            return;
        }

        final String arkId = videoinfo.optString("ark");
        workerCallback.setArkId(arkId);

        final int isDownload = videoinfo.optInt("isdownload");
        boolean canDownload = false;
        // Only the value 1 allows download; a missing or other value gives false. isdrm below
        // follows the same rule.
        canDownload = isDownload == 1;
        dispacherResult.setCanBeDownload(canDownload);

        final String videoId = videoinfo.optString("vid");
        final String duration = videoinfo.optString("duration");//视频时长
        dispacherResult.setVideoId(videoId);
        dispacherResult.setDuration(duration);


        JSONObject userInfo = videoData.optJSONObject("userinfo");
        // A missing userinfo gives an empty user id, which the worker later sends as the ad
        // request's uid.
        final String userId = userInfo != null ? userInfo.optString("userid") : "";
        dispacherResult.setUserId(userId);

        final int anInt = videoinfo.optInt("isdrm");
        boolean isDrm = false;
        isDrm = anInt == 1;

        JSONArray medialist = videoinfo.optJSONArray("medialist");

        // The map is filled before onWorkSuccess. With no medialist it stays empty, and the worker
        // then gets no rates from it.
        gpcParseJson(medialist, isDrm);
        final String videoTitle = videoinfo.optString("name");
        dispacherResult.setVideoTitle(videoTitle);

        JSONObject playerInfo = videoData.optJSONObject("playerinfo");
        getGpcCoverInfo(playerInfo, dispacherResult);

        if (workerCallback != null) {
            // The map handed over is the same instance this callback fills; it is not copied.
            workerCallback.onWorkSuccess(mVideoMap);
        }
    }
}
