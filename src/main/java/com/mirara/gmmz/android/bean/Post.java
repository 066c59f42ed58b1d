/*
 * Represents one post in a list and is filled from a JSON object by its own parseJson, not through
 * a result base class. Several values are read from a short key with a longer fallback key, and
 * others fall back to fixed defaults. The tags array becomes a list of TagsHotpoint objects, with
 * unnamed tags left out. showLine is a public flag that parseJson never touches, and isfollow can
 * be replaced later through its setter.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import com.fendanor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表项
 * 
 */
public class Post{

	// userId
	private String userId;
	// 头像
	private String avatar;
	// 标题
	private String title;
	// 帖子标签
	private List<TagsHotpoint> listTags;
	/**
	 * 帖子id
	 */
	private String topicId;
	/**
	 * 回复数
	 */
	private String replyCount;
	/**
	 * 最后评论时间
	 */
	private String lastPostTime;
	/**
	 * 用户名
	 */
	private String nickname;
	/**
	 * 皮肤
	 */
	private String skinName;
	/**
	 * 粉丝级别
	 */
	private String grade;
	/**
	 * 是否关注
	 */
	private String isfollow;
	/**
	 * 是否是专家
	 */
	private String isexpert;
	/**
	 * 是否是动态
	 */
	private String is_short;
	/**
	 * 视频的时间
	 */
	private String videotime;
	
	/**
	 * 是否关注
	 */
	public void setIsfollow(String isfollow) {
		// Replaces the value parseJson read from isfollow; the next parseJson call overwrites it
		// again.
		this.isfollow = isfollow;
	}
	/**
	 * 些数
	 */
	public String views;
	/**
	 * 发表时间
	 */
	private int sendTime;
	/**
	 * 作者
	 */
	private String author;
	/**
	 * 作者年龄
	 */
	private int age;
	/**
	 * 图片地址
	 */
	private String picUrl;
	/**
	 * 是否显示分割线
	 */
	public boolean showLine = true;
	
	
	/**
	 * 是否有视频
	 */
	private String hasVideo;
	/**
	 * 视频时长
	 */
	private String videoDuration;
	

	public int getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getFz() {
		return skinName;
	}
	
	public String getGrade() {
		return grade;
	}

	
	public String getHasVideo() {
		return hasVideo;
	}
	
	public String getIs_short() {
		return is_short;
	}

	
	public String getIsexpert() {
		return isexpert;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public String getIu() {
		return picUrl;
	}

	public List<TagsHotpoint> getListTags() {
		return listTags;
	}

	public String getLpt() {
		return lastPostTime;
	}

	public String getNiu() {
		return nickname;
	}
	
	public String getRm() {
		return replyCount;
	}

	public  int getSd() {
		return sendTime;
	}


	public String getTid() {
		return topicId;
	}

	public String getTt() {
		return title;
	}

	public String getUd() {
		return userId;
	}
	
	public String getUe() {
		return author;
	}

	public String getVideoDuration() {
		return videoDuration;
	}
	

	public String getVideotime() {
		return videotime;
	}

	public String getViews() {
		return views;
	}

	public void parseJson(JSONObject json) throws JSONException {

		Log.d("tttt", json.toString());
		userId = json.isNull("ud")?"":json.getString("ud");
		avatar = json.isNull("avatar")?"":json.getString("avatar");
		topicId = json.isNull("tid")?json.getString("tid"):json.getString("tid");
		// This line and those below that name two keys read the short key first and fall back to
		// the longer one when the short key is absent or null, for example pic when iu is missing.
		// If the fallback key is also missing, getString throws JSONException and parsing stops,
		// leaving only the fields assigned so far.
		picUrl = json.isNull("iu")?json.getString("pic"):json.getString("iu");
		author = json.isNull("ue")?json.getString("author"):json.getString("ue");
		
		skinName = json.isNull("fz")?json.getString("skin"):json.getString("fz");
		title = json.isNull("tt")?json.getString("title"):json.getString("tt");
		replyCount = json.isNull("rm")?json.getString("replies"):json.getString("rm");
		// views and hasVideo default to the text 0 rather than an empty string, so a post without
		// them reads as zero views and no video.
		views = json.isNull("views") ? "0" : json.getString("views");
		// age and sd default to 0 (no age shown, no corner mark) when missing or null.
		age = json.isNull("age")?0:json.getInt("age");
		sendTime = json.isNull("sd")?0:json.getInt("sd");
		
		hasVideo = json.isNull("hasVideo") ? "0" : json.getString("hasVideo");
		videoDuration = json.isNull("videoDuration") ? "" : json.getString("videoDuration");
		
		nickname = json.isNull("niu") ? "" : json.getString("niu");
		grade = json.isNull("grade") ? "" : json.getString("grade");
		is_short = json.isNull("is_short") ? "" : json.getString("is_short");
	    isexpert = json.isNull("isexpert") ? "" : json.getString("isexpert");
		lastPostTime = json.isNull("lpt") ? "" : json.getString("lpt");
	    isfollow = json.isNull("isfollow") ? "" : json.getString("isfollow");
	    videotime = json.isNull("videotime") ? "" : json.getString("videotime");
			// listTags is replaced with a new list on every call, so it is empty, never null, when
			// tags is absent or null. Each array element must be an object. A tag whose getName is
			// empty is parsed but not added, so three tags, one of them without a name, give two
			// entries.
			JSONArray jsonArray = json.isNull("tags") ? null : json.getJSONArray("tags");
			listTags = new ArrayList<TagsHotpoint>();
			if(jsonArray != null){
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json1 = jsonArray.getJSONObject(i);
					TagsHotpoint tlb = new TagsHotpoint();
					tlb.parse(json1);
					if (!StringUtils.isEmpty(tlb.getName())) {
						listTags.add(tlb);
					}
				}
			}
	}
}
