/*
 * Holds one item of the de.data array read by Group_Hapoiness_newhome_List. parse copies nineteen
 * string fields, each from the JSON key of the same name. The setters let other code change any of
 * them afterwards.
 */
package com.mirara.gmmz.android.bean.newhome;

import org.json.JSONException;
import org.json.JSONObject;

public class HappinessNew {
	/**
	 * Every field is null until parse or its setter runs. After parse none is null, since a
	 * missing key and an explicit JSON null both become an empty string.
	 */
	private String tid;
	private String checked_man;
	private String classid;
	private String date;
	private String digest;
	private String id;
	private String is_checked;
	private String location;
	private String module_id;
	/**
	 * The three pic fields and the three picture fields come from six separate keys. parse never
	 * fills one from another when a key is empty.
	 */
	private String pic;
	private String pic2;
	private String pic3;
	private String picture;
	private String picture2;
	private String picture3;
	private String status;
	private String title;
	private String tryid;
	private String url;
	
	
	public String getTid() {
		return tid;
	}
	public String getChecked_man() {
		return checked_man;
	}
	public String getClassid() {
		return classid;
	}
	public String getDate() {
		return date;
	}
	public String getDigest() {
		return digest;
	}
	public String getId() {
		return id;
	}
	public String getIs_checked() {
		return is_checked;
	}
	public String getLocation() {
		return location;
	}
	public String getModule_id() {
		return module_id;
	}
	public String getPic() {
		return pic;
	}
	public String getPic2() {
		return pic2;
	}
	public String getPic3() {
		return pic3;
	}
	public String getPicture() {
		return picture;
	}
	public String getPicture2() {
		return picture2;
	}
	public String getPicture3() {
		return picture3;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public String getTryid() {
		return tryid;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * Setters store the value as given, null included, and a later parse call overwrites whatever
	 * they set.
	 */
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setChecked_man(String checked_man) {
		this.checked_man = checked_man;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIs_checked(String is_checked) {
		this.is_checked = is_checked;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}
	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}
	public void setPicture3(String picture3) {
		this.picture3 = picture3;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTryid(String tryid) {
		this.tryid = tryid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Each key is looked up on its own, so key order in obj does not matter and unknown keys are
	 * ignored. org.json's getString returns a non-string value as text, so a numeric id of 12 is
	 * stored as "12".
	 */
	public void parse(JSONObject obj) throws JSONException {
		// The isNull check covers both an absent key, for which getString would throw, and an
		// explicit JSON null, so both cases end up as an empty string.
		tid = obj.isNull("tid")?"":obj.getString("tid");
		checked_man = obj.isNull("checked_man")?"":obj.getString("checked_man");
		classid = obj.isNull("classid")?"":obj.getString("classid");
		date = obj.isNull("date")?"":obj.getString("date");
		digest = obj.isNull("digest")?"":obj.getString("digest");
		id = obj.isNull("id")?"":obj.getString("id");
		is_checked = obj.isNull("is_checked")?"":obj.getString("is_checked");
		location = obj.isNull("location")?"":obj.getString("location");
		module_id = obj.isNull("module_id")?"":obj.getString("module_id");
		pic = obj.isNull("pic")?"":obj.getString("pic");
		pic2 = obj.isNull("pic2")?"":obj.getString("pic2");
		pic3 = obj.isNull("pic3")?"":obj.getString("pic3");
		picture = obj.isNull("picture")?"":obj.getString("picture");
		picture2 = obj.isNull("picture2")?"":obj.getString("picture2");
		picture3 = obj.isNull("picture3")?"":obj.getString("picture3");
		status = obj.isNull("status")?"":obj.getString("status");
		title = obj.isNull("title")?"":obj.getString("title");
		tryid = obj.isNull("tryid")?"":obj.getString("tryid");
		url = obj.isNull("url")?"":obj.getString("url");
	}
}
