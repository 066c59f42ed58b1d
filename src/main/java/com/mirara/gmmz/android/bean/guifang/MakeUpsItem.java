/*
 * Turns one JSON object into a record of string fields plus a list of TagItemBVups tags. The
 * getters return null until parse has run. Each parse call overwrites every field, so re-parsing
 * an instance drops earlier values. A missing or JSON-null key gives "" and a number is stored in
 * its string form.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.bean.TagItemBVups;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeUpsItem{
	
	private String title;
	private String id;
	private String pic;
	private String views;
	private String replies;
	private String uid;
	private String username;
	private String avatar;
	private String videoDuration;
	private String grade;
	private String videotime;
	private String isfollow;
	private String isexpert;
	private String pic3;
	private String lastpost;
	private List<TagItemBVups> listTags;

	public String getAvatar() {
		return avatar;
	}

	public String getGrade() {
		return grade;
	}

	public String getId() {
		return id;
	}

	public String getIsexpert() {
		return isexpert;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public String getLastpost() {
		return lastpost;
	}

	public List<TagItemBVups> getListTags() {
		return listTags;
	}

	public String getPic() {
		return pic;
	}

	public String getPic3() {
		return pic3;
	}

	public String getReplies() {
		return replies;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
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

	public void parse(JSONObject jsob) throws JSONException {

		// The list is created before anything is read, so it is empty, not null, when "tags" is
		// absent. Tags from an earlier parse never carry over.
		listTags = new ArrayList<TagItemBVups>();

		title = jsob.isNull("title") ? "" : jsob.getString("title");
		id = jsob.isNull("id") ? "" : jsob.getString("id");
		pic = jsob.isNull("pic") ? "" : jsob.getString("pic");
		views = jsob.isNull("views") ? "" : jsob.getString("views");
		replies = jsob.isNull("replies") ? "" : jsob.getString("replies");
		uid = jsob.isNull("uid") ? "" : jsob.getString("uid");
		username = jsob.isNull("username") ? "" : jsob.getString("username");
		avatar = jsob.isNull("avatar") ? "" : jsob.getString("avatar");
		videoDuration = jsob.isNull("videoDuration") ? "" : jsob.getString("videoDuration");
		grade = jsob.isNull("grade") ? "" : jsob.getString("grade");
		videotime = jsob.isNull("videotime") ? "" : jsob.getString("videotime");
		isfollow = jsob.isNull("isfollow") ? "" : jsob.getString("isfollow");
		isexpert = jsob.isNull("isexpert") ? "" : jsob.getString("isexpert");
		pic3 = jsob.isNull("pic3") ? "" : jsob.getString("pic3");
		lastpost = jsob.isNull("lastpost") ? "" : jsob.getString("lastpost");
	
		// 二级
		JSONArray jsArray = jsob.isNull("tags") ? null : jsob
				.getJSONArray("tags");
		// When "tags" is missing or null, listTags stays empty. When "tags" is present but not an
		// array, getJSONArray above throws JSONException.
		if (jsArray != null) {
			TagItemBVups bvup;

			for (int m = 0; m < jsArray.length(); m++) {
				// The parameter variable is reused for each element, which is safe because every
				// top-level field was already read above.
				jsob = jsArray.getJSONObject(m);
				
				bvup = new TagItemBVups();
				bvup.parse(jsob);
				// Tags that StringUtils.isEmpty reports as nameless are skipped, so listTags can
				// be shorter than the array: three elements with one nameless one give two tags.
				if(StringUtils.isEmpty(bvup.getName()))
					continue;

				listTags.add(bvup);
			}
		}
	}

	/**
	 * Returns this so a caller can chain the call when changing the follow flag after parsing.
	 */
	public MakeUpsItem setIsfollow(String isfollow) {
		this.isfollow = isfollow;
		return this;
	}


	public void setListTags(List<TagItemBVups> listTags) {
		this.listTags = listTags;
	}

}
