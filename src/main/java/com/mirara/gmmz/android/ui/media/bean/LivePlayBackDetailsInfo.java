/*
 * Parses the detail response of one playback, whose fields live under a res object. parseSelf
 * copies each field into a String, using an empty string when a key is missing or null. An
 * optional productsInfo array becomes a list of LivePlayBackProduce items, each filled by its own
 * parse. Five setters let callers update the follow flag, expert flag, lid, play URL and product
 * list after parsing. The class extends the shared result base and is Serializable, so a parsed
 * instance can be carried in an Intent or Bundle extra.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayBackDetailsInfo extends ResultDataBeanBase implements Serializable {


    private String id;//ID
    private String lid;
    private String play_url;
    private String picture;//缩略图
    private String title;//标题
    private String discription;//描述
    private String duration;//时长
    /**
     * The counts are kept as the server's strings, not as numbers.
     */
    private String total_people;//总播放数
    private String total_comment;//总评论数
    private String total_like;//点赞数

    private String isExpert;//是否是认证达人
    //用户属性
    private String uid;
    private String avatar_middle;//用户头像Url
    private String username;//用户名称
    private String grade;//用户等级
    private String isfollow;//是否关注

    private List<LivePlayBackProduce> produceList;

    public String getAvatar_middle() {
        return avatar_middle;
    }

    public String getDiscription() {
        return discription;
    }

    public String getDuration() {
        return duration;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getIsExpert() {
        return isExpert;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getLid() {
        return lid;
    }

    public String getPicture() {
        return picture;
    }

    public String getPlay_url() {
        return play_url;
    }

    public List<LivePlayBackProduce> getProduceList() {
        return produceList;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public String getTotal_like() {
        return total_like;
    }

    public String getTotal_people() {
        return total_people;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    @Override
    protected void parseSelf(JSONObject jsonObject) throws JSONException {
        // The res object is required. If it is missing or null, a JSONException is thrown before
        // any field is set.
        JSONObject de = jsonObject.isNull("res") ? null : jsonObject.getJSONObject("res");

        if (de == null) {
            throw new JSONException("从服务器获得结果中没有 res 字段");
        }
        this.id = (de.isNull("id") ? "" : de.getString("id"));
        this.lid = (de.isNull("lid") ? "" : de.getString("lid"));
        this.play_url = (de.isNull("play_url") ? "" : de.getString("play_url"));
        this.picture = (de.isNull("picture") ? "" : de.getString("picture"));
        this.title = (de.isNull("title") ? "" : de.getString("title"));
        this.discription = (de.isNull("discription") ? "" : de.getString("discription"));
        this.duration = (de.isNull("duration") ? "" : de.getString("duration"));
        this.total_people = (de.isNull("total_people") ? "" : de.getString("total_people"));
        this.total_comment = (de.isNull("total_comment") ? "" : de.getString("total_comment"));
        this.total_like = (de.isNull("total_like") ? "" : de.getString("total_like"));
        this.uid = (de.isNull("uid") ? "" : de.getString("uid"));
        this.avatar_middle = (de.isNull("avatar_middle") ? "" : de.getString("avatar_middle"));
        this.username = (de.isNull("username") ? "" : de.getString("username"));
        this.grade = (de.isNull("grade") ? "" : de.getString("grade"));
        this.isfollow = (de.isNull("isfollow") ? "" : de.getString("isfollow"));
        this.isExpert = (de.isNull("isExpert") ? "" : de.getString("isExpert"));

        // produceList is created only when productsInfo exists; otherwise it keeps its previous
        // value, which is null on a fresh instance, so getProduceList callers must handle null. An
        // empty array yields an empty list.
        JSONArray productsInfos = de.isNull("productsInfo") ? null : de.getJSONArray("productsInfo");
        if (productsInfos != null) {
            produceList = new ArrayList<LivePlayBackProduce>();
            for (int i = 0; i < productsInfos.length(); i++) {
                JSONObject itemObject = productsInfos.getJSONObject(i);
                LivePlayBackProduce item = new LivePlayBackProduce();
                item.parse(itemObject);
                produceList.add(item);
            }
            setProduceList(produceList);
        }


    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setIsExpert(String isExpert) {
        this.isExpert = isExpert;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setProduceList(List<LivePlayBackProduce> produceList) {
        this.produceList = produceList;
    }
}
