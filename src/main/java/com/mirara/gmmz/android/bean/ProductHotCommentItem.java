/*
 * Holds one recommended review shown inside a topic, parsed from JSON by parseJson, plus two UI
 * flags, isEdit and isSelected, that start false and change only through their setters. Most
 * values are required: parseJson reads them with getString or getInt and throws JSONException when
 * a key is missing. pd, isMobile, hasVideo and views are optional and get defaults. The image list
 * is built only when an images array is present.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**话题里面的商品推荐评价项*/
public class ProductHotCommentItem{
	//id
	private String id;
	//标题
	private String title;
	//作者
	private String author;
	//用户的Id
	private String userId;
	//作者等级
	private String authorRank;
	//喜欢该日志随意记录
	private String favoriteDay;
	//喜欢该日志事件记录
	private String favoriteEvent;
	//作者年龄
	private int age;
	//评论数
	private String replyCount;
	//简介
	private String previewText;
	//发表时间戳
	private int sendTime;
	//最后加入时间
	private int itemAddTime;
	//图片列表 - 评论晒单
	private ArrayList<String> images;
	//是否有视频
	private String hasVideo;
	//是否是专家级人物
	private String isExpert;
	//是否是手机提交
	private String isMobile;
	//阅读数
	private String readCount;
	//是否处于编辑状态
	private boolean isEdit = false;
	//是否被选中
	private boolean isSelected = false;
	
	private String pd;
	
	public String getPd() {
		return pd;
	}

	/**是否处于编辑状态*/
	public boolean isEdit() {
		return isEdit;
	}

	/**是否被选中*/
	public boolean isSelected() {
		return isSelected;
	}

	public String getId() {
		return id;
	}

	public String getTt() {
		return title;
	}

	public String getUe() {
		return author;
	}

	public String getUd() {
		return userId;
	}

	public String getAr() {
		return authorRank;
	}

	public String getFud() {
		return favoriteDay;
	}

	public String getFue() {
		return favoriteEvent;
	}

	public int getAge() {
		return age;
	}

	public String getRm() {
		return replyCount;
	}

	public String getPte() {
		return previewText;
	}

	public ArrayList<String> getImages() {
		return images;
	}
	public String getHasVideo()
	{
		return hasVideo;
	}

	public String getIsExpert() {
		return isExpert;
	}

	public int getSd() {
		return sendTime;
	}

	public int getIat(){
		return itemAddTime;
	}
	
	public String getIsMobile() {
		return isMobile;
	}

	public String getReadCount() {
		return readCount;
	}

	/**
	 * Keys are read in order and fields are assigned as it goes, so a missing required key such as
	 * iat throws after id, title and the fields before it have already been overwritten on this
	 * object.
	 */
	public void parseJson(JSONObject json)throws JSONException{
		Log.d("tttt", json.toString());
		id=json.getString("id");
		title=json.getString("tt");
		author=json.getString("ue");
		userId=json.getString("ud");
		authorRank=json.getString("ar");
		favoriteDay=json.getString("fud");
		favoriteEvent=json.getString("fue");
		
		// age, sd and iat go through getInt, so a value that cannot be read as an integer throws
		// instead of defaulting to 0.
		age=json.getInt("age");
		replyCount=json.getString("rm");
		previewText=json.getString("pte");
		sendTime=json.getInt("sd");
		itemAddTime=json.getInt("iat");
		pd = json.isNull("pd") ? "" : json.getString("pd");
		isMobile = json.isNull("isMobile") ? "" : json.getString("isMobile");
		hasVideo = json.isNull("hasVideo") ? "" : json.getString("hasVideo");
		readCount = json.isNull("views") ? "0" : json.getString("views");
		// isExpert is required here, unlike the optional keys just above.
		isExpert = json.getString("isExpert");
		// images stays null, not empty, when the key is absent or null; otherwise it is a new list
		// holding each entry's string form in array order, so an array of two URLs gives a list of
		// size two.
		JSONArray images_Array=json.isNull("images")?null:json.getJSONArray("images");
		if(images_Array!=null){
			images=new ArrayList<String>();
			for(int i=0;i<images_Array.length();i++){
				String image_url=images_Array.getString(i);
				images.add(image_url);
			}
		}
	}

	public void setTt(String title) {
		this.title = title;
	}

	/**
	 * setEdit and setSelected change only local UI state; parseJson never resets them, so the
	 * flags survive a reparse.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSd(int sendTime) {
		this.sendTime = sendTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUe(String author) {
		this.author = author;
	}

	public void setUd(String userId) {
		this.userId = userId;
	}

	public void setAr(String authorRank) {
		this.authorRank = authorRank;
	}

	public void setFud(String favoriteDay) {
		this.favoriteDay = favoriteDay;
	}

	public void setFue(String favoriteEvent) {
		this.favoriteEvent = favoriteEvent;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setRm(String replyCount) {
		this.replyCount = replyCount;
	}

	public void setPte(String previewText) {
		this.previewText = previewText;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public void setHasVideo(String hasVideo) {
		this.hasVideo = hasVideo;
	}

	public void setIsExpert(String isExpert) {
		this.isExpert = isExpert;
	}

	public void setIat(int itemAddTime) {
		this.itemAddTime = itemAddTime;
	}

	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}
	
}
