/*
 * Holds one list row, and the int passed to the constructor picks which JSON layout parse reads.
 * Type 2310 fills only the four title fields. Type 460 also fills the author, image, statistics
 * and tag fields. Any other type leaves every field at its initial value. Images and tags
 * accumulate into two lists created with the object.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看教程，化妝教程 下面listview 对应的每一条內容
 */
public class TeachAndPingCeSpecial implements Serializable {
	private int type;
	private String targetDate;
	private String titleText;
	private String titleLink;
	private String titleTime;

	private String userName;
	private String userAvatar;// 头像
	private String isfollow;// 是否被关注
	private String authorAge;
	private String authorDegree;
	private String exp;
	private String followUpDate;
	private String uid;
	private String views;//主题阅读数
	private String replies;//主题回复数
	private String grade;
	private String lastpost;//最后回复时间
	private String cimg1;
	private String cimg2;
	private String cimg3;
	private String cimg4;
	/**
	 * Gets the cimg1 to cimg4 values that StringUtils.isEmpty does not flag, in that order, so it
	 * holds 0 to 4 entries. It is never cleared, so a second parse call appends again.
	 */
	private List<String> iamges=new ArrayList<String>();
	private List<CosmeticsVideoTag> tags = new ArrayList<CosmeticsVideoTag>();

	private String isExpert;
	private String niu;

	public TeachAndPingCeSpecial(int type) {
		this.type=type;
	}

	public String getAd() {
		return authorDegree;
	}

	public String getAg() {
		return authorAge;
	}

	public String getCimg1() {
		return cimg1;
	}

	public String getCimg2() {
		return cimg2;
	}

	public String getCimg3() {
		return cimg3;
	}

	public String getCimg4() {
		return cimg4;
	}

	public String getExp() {
		return exp;
	}

	public String getFud() {
		return followUpDate;
	}

	public String getGrade() {
		return grade;
	}

	/**
	 * Returns the internal list itself, so changes made by callers show up in this object.
	 */
	public List<String> getIamges() {
		return iamges;
	}


	public String getIsExpert() {
		return isExpert;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public String getLastpost() {
		return lastpost;
	}

	public String getNiu() {
		return niu;
	}


	public String getReplies() {
		return replies;
	}



	public List<CosmeticsVideoTag> getTags() {
		return tags;
	}

	public String getTd() {
		return targetDate;
	}

	public String getTe() {
		return titleText;
	}

	public String getTl() {
		return titleLink;
	}

	public String getTt() {
		return titleTime;
	}

	public String getUa() {
		return userAvatar;
	}

	public String getUid() {
		return uid;
	}

	public String getUn() {
		return userName;
	}

	public String getViews() {
		return views;
	}

	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	public void parse(JSONObject jsonObj) throws JSONException {
		// td, te and tl are required here, and getString throws JSONException if one is missing or
		// null; only tt falls back to "0".
		if(type==2310){//看教程
			targetDate=jsonObj.getString("td");
			titleText=jsonObj.getString("te");
			titleLink=jsonObj.getString("tl");
			titleTime = jsonObj.isNull("tt") ? "0" : jsonObj.getString("tt");

		}else if (type==460) {//評测-面部详情界面
			targetDate = jsonObj.getString("aid");
			titleText = jsonObj.getString("tt");
			titleLink = jsonObj.getString("iu");
			titleTime = jsonObj.getString("pt");
			// Each of these five reads tries the short key first and falls back to a long one,
			// such as userName when un is null; if both are missing, getString throws.
			userName = jsonObj.isNull("un") ? jsonObj.getString("userName")
					: jsonObj.getString("un");
			userAvatar = jsonObj.isNull("ua") ? jsonObj.getString("avatar")
					: jsonObj.getString("ua");
			authorAge = jsonObj.isNull("ag") ? jsonObj.getString("age")
					: jsonObj.getString("ag");
			authorDegree = jsonObj.isNull("ad") ? jsonObj.getString("grade")
					: jsonObj.getString("ad");
			exp = jsonObj.isNull("exp") ? jsonObj.getString("isExpert")
					: jsonObj.getString("exp");
			followUpDate = jsonObj.isNull("fud") ? "0" : jsonObj.getString("fud");
			uid = jsonObj.isNull("uid") ? "" : jsonObj.getString("uid");//用户id
			cimg1 = jsonObj.isNull("cimg1") ? "" : jsonObj.getString("cimg1");
			if (!StringUtils.isEmpty(cimg1))
				iamges.add(cimg1);
			cimg2 = jsonObj.isNull("cimg2") ? "" : jsonObj.getString("cimg2");
			if (!StringUtils.isEmpty(cimg2))
				iamges.add(cimg2);
			cimg3 = jsonObj.isNull("cimg3") ? "" : jsonObj.getString("cimg3");
			if (!StringUtils.isEmpty(cimg3))
				iamges.add(cimg3);
			cimg4 = jsonObj.isNull("cimg4") ? "" : jsonObj.getString("cimg4");
			if (!StringUtils.isEmpty(cimg4))
				iamges.add(cimg4);
			views = jsonObj.isNull("views") ? "" : jsonObj.getString("views");
			replies = jsonObj.isNull("replies") ? "" : jsonObj.getString("replies");
			grade = jsonObj.isNull("grade") ? "" : jsonObj.getString("grade");
			lastpost = jsonObj.isNull("lastpost") ? "" : jsonObj.getString("lastpost");
			isExpert = jsonObj.isNull("isExpert") ? "" : jsonObj.getString("isExpert");
			lastpost = jsonObj.isNull("lastpost") ? "" : jsonObj.getString("lastpost");
			niu = jsonObj.isNull("niu") ? "" : jsonObj.getString("niu");
			isfollow = jsonObj.isNull("isfollow") ? "" : jsonObj.getString("isfollow");

			// A missing or null tags key leaves tags empty. Each array entry must be a JSON
			// object, and is parsed into its own CosmeticsVideoTag and appended in array order.
			JSONArray tagArray = jsonObj.isNull("tags") ? null : jsonObj
					.getJSONArray("tags");
			if(tagArray!=null){
				for (int j = 0; j < tagArray.length(); j++) {
					JSONObject j2 = tagArray.getJSONObject(j);
					CosmeticsVideoTag cosmeticsTag = new CosmeticsVideoTag();
					cosmeticsTag.parse(j2);
					tags.add(cosmeticsTag);
				}
			}
		}
	}
}
