/*
 * Holds one live or playback entry from a list response. parse fills it from a single JSON object,
 * plain getters read it, and setters let callers overwrite fields later, such as the follow flag.
 * parse maps each missing or null key to an empty string, except playUrl and streamId, which
 * become null, so callers must null-check those two. The two extra picture URLs come from a nested
 * back_imgs object. Because the class is Serializable, an instance can be put into an Intent or
 * Bundle extra.
 */
package com.mirara.gmmz.android.ui.media.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveOrPlayBackInfo implements Serializable {


    /**
     * Every field is a String, including start_time, duration and the flags, so any numeric
     * parsing is left to the reader.
     */
    private  String title;
    private  String picture;
    private  String start_time;
    private  String type;
    private  String id;
    private  String uid;

    private  String avatar_middle;
    private  String username;
    private  String grade;
    private  String isfollow;
    private  String isExpert;

    private  String duration;
    private  String playBackId;
    private  String playUrl;
    private  String streamId;
    private  String picture_750_1334;
    private  String picture_640_960;

    public  String getAvatar_middle()
    {
        return this.avatar_middle;
    }

    public  String getDuration()
    {
        return this.duration;
    }

    public  String getGrade()
    {
        return this.grade;
    }

    public  String getId()
    {
        return this.id;
    }

    public  String getIsExpert()
    {
        return this.isExpert;
    }

    public  String getIsfollow()
    {
        return this.isfollow;
    }

    public  String getPicture()
    {
        return this.picture;
    }

    public  String getPicture_640_960()
    {
        return this.picture_640_960;
    }

    public  String getPicture_750_1334()
    {
        return this.picture_750_1334;
    }

    public  String getPlayBackId()
    {
        return this.playBackId;
    }

    public  String getPlayUrl()
    {
        return this.playUrl;
    }

    public  String getStart_time()
    {
        return this.start_time;
    }

    public  String getStreamId()
    {
        return this.streamId;
    }

    public  String getTitle()
    {
        return this.title;
    }

    public  String getType()
    {
        return this.type;
    }

    public  String getUid()
    {
        return this.uid;
    }

    public String getUsername()
    {
        return this.username;
    }

    /**
     * Overwrites the fields from jobj. getString also turns numeric JSON values into strings, so
     * an id sent as 42 is stored as "42". A later parse of an object without back_imgs leaves the
     * two back_imgs pictures from the earlier parse in place.
     */
    public  void parse(JSONObject jobj) throws JSONException
    {

        this.title = (jobj.isNull("title") ? "" : jobj.getString("title"));
        this.picture = (jobj.isNull("picture") ? "" : jobj.getString("picture"));
        this.start_time = (jobj.isNull("start_time") ? "" : jobj.getString("start_time"));
        this.type = (jobj.isNull("type") ? "" : jobj.getString("type"));
        this.id = (jobj.isNull("id") ? "" : jobj.getString("id"));
        this.uid = (jobj.isNull("uid") ? "" : jobj.getString("uid"));

        this.avatar_middle = (jobj.isNull("avatar_middle") ? "" : jobj.getString("avatar_middle"));
        this.username = (jobj.isNull("username") ? "" : jobj.getString("username"));
        this.grade = (jobj.isNull("grade") ? "" : jobj.getString("grade"));
        this.isfollow = (jobj.isNull("isfollow") ? "" : jobj.getString("isfollow"));
        this.isExpert = (jobj.isNull("isExpert") ? "" : jobj.getString("isExpert"));
        this.duration = (jobj.isNull("duration") ? "" : jobj.getString("duration"));
        this.playBackId = (jobj.isNull("playBackId") ? "" : jobj.getString("playBackId"));
        // These two stay null, not empty, when the key is missing or null, so an absent stream can
        // be told apart from one sent as an empty string.
        this.playUrl = (jobj.isNull("playUrl") ? null : jobj.getString("playUrl"));
        this.streamId = (jobj.isNull("streamId") ? null : jobj.getString("streamId"));

        // back_imgs is optional. When it is absent, the two picture fields are not assigned and
        // stay null on a fresh instance. When it is present, each missing inner key becomes an
        // empty string.
        JSONObject backimgs = jobj.isNull("back_imgs") ? null : jobj.getJSONObject("back_imgs");
        if (backimgs != null) {
            this.picture_750_1334 = (backimgs.isNull("picture_750_1334") ? "" :
                    backimgs.getString("picture_750_1334"));
            this.picture_640_960 = (backimgs.isNull("picture_640_960") ? "" :
                    backimgs.getString("picture_640_960"));
        }
    }


    public void setAvatar_middle(String avatar_middle) {
        this.avatar_middle = avatar_middle;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExpert(String isExpert) {
        this.isExpert = isExpert;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPicture_640_960(String picture_640_960) {
        this.picture_640_960 = picture_640_960;
    }

    public void setPicture_750_1334(String picture_750_1334) {
        this.picture_750_1334 = picture_750_1334;
    }

    public void setPlayBackId(String playBackId) {
        this.playBackId = playBackId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
