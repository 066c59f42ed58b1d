/*
 * Holds the caller's ad request settings and converts them into the library's ArkAdReqParam.
 * getArkAdReqParam maps the request type, fixes the zone to pre-roll, and copies the stream id and
 * a few entries from dynamicParams. It also installs a player-status delegate whose only live
 * method asks the given IPlayerStatus for the ad player's current time. setIPlayerStatus only
 * null-checks its arguments.
 */
package com.lecloud.ad.types;

import android.content.Context;
import android.graphics.Rect;

import com.letv.adlib.sdk.types.ArkAdReqParam;
import com.letv.adlib.sdk.types.ArkAdReqParam.AdReqType;
import com.letv.adlib.sdk.types.ArkAdReqParam.LetvAdZoneType;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.HashMap;
import java.util.Map;

public class BaseAdReqParam {

    public Map<String, String> dynamicParams;
    public BaseAdReqType adReqType = BaseAdReqType.REQ_Vod;
    public Context context;
    public String arkId;
    public boolean isUseToPlay = true;
    public String streamId;
    public String sid;
    public String uid;
    public BaseLetvAdZoneType adZoneType = BaseLetvAdZoneType.PREROLL;

    public boolean isDisableAd = false;
    public boolean isDisableOfflineAd = false;
    public boolean isVIP = false;
    public boolean isFromPush = false;
    public boolean isHotVideo = false;
    public boolean isTryLook = false;
    public boolean isVipMovie = false;
    public boolean isDisableAVD = false;
    public boolean isFromQrCode = false;
    public boolean isOfflineAd = false;
    public boolean isLandscape = false;
    public boolean needMultiPreRoll = true;

    /**
     * dynamicParams must be set before this call, because it is read directly. Of this object's
     * fields, only arkId, adReqType, sid and dynamicParams affect the result.
     */
    public ArkAdReqParam getArkAdReqParam(final IPlayerStatus status) {
        ArkAdReqParam adReqParam = new ArkAdReqParam();
        adReqParam.arkId = arkId;
        if (BaseAdReqType.REQ_Vod == adReqType) {
            adReqParam.adReqType = AdReqType.REQ_Vod;
        } else if (BaseAdReqType.REQ_Live == adReqType) {
            adReqParam.adReqType = AdReqType.REQ_Live;
        } else if (BaseAdReqType.REQ_Loop == adReqType) {
            adReqParam.adReqType = AdReqType.REQ_Loop;
        } else if (BaseAdReqType.REQ_Offline == adReqType) {
            adReqParam.adReqType = AdReqType.REQ_Offline;
        } else {
            adReqParam.adReqType = AdReqType.REQ_Vod;
        }
        // Always pre-roll, whatever adZoneType holds.
        adReqParam.adZoneType = LetvAdZoneType.PREROLL;
        // Every delegate method is a no-op or returns a constant (0 or null), except
        // getCurADPlayerCurTime, which forwards to status.
        adReqParam.iPlayerStatusDelegate = new IPlayerStatusDelegate() {

            @Override
            public void resumeVideo() {

            }

            @Override
            public void pauseVideo() {

            }

            @Override
            public int getVideoCurrentTime() {

                return 0;
            }

            @Override
            public Rect getPlayerRect() {
                return null;
            }

            @Override
            public int getCurADPlayerCurTime() {
                return status.getCurADPlayerCurTime();
            }

            @Override
            public void WriteLog(String tag, String log, String logStyle) {
            }
        };
        // The result gets a fresh map holding only androidId; vid, vlen and uuid go to dedicated
        // fields instead. Any key missing from dynamicParams leaves null in that field or map
        // entry.
        adReqParam.dynamicParams = new HashMap<String, String>();
        String vid = dynamicParams.get("vid");
        String vlen = dynamicParams.get("vlen");
        String uuid = dynamicParams.get("uuid");
        String py = dynamicParams.get("py");
        String androidId = dynamicParams.get("androidId");
        // The result's streamId comes from sid, not from this object's streamId field.
        adReqParam.streamId = sid;
        adReqParam.uuid = uuid;
        adReqParam.vlen = vlen;
        adReqParam.vid = vid;
        adReqParam.dynamicParams.put("androidId", androidId);
        return adReqParam;
    }

    /**
     * Returns null if either argument is null; otherwise it returns adReqParam unchanged.
     */
    public ArkAdReqParam setIPlayerStatus(final ArkAdReqParam adReqParam, final IPlayerStatus status) {
        if (adReqParam == null || status == null) {
            return null;
        }
        return adReqParam;
    }

    public enum BaseAdReqType { REQ_Vod, REQ_Live, REQ_Loop, REQ_Offline }

    public enum BaseLetvAdZoneType { PREROLL }

}
