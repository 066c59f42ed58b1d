/*
 * Holds one comment parsed from JSON, along with a plain-text copy of its HTML body and the image
 * sources found in it. parse reads the server fields and then checks the stored CommentZanDao
 * records for the logged-in user to decide whether that user has liked the comment. setZan later
 * flips that state and moves the count, and resetShowZan rebuilds the displayed count text after
 * every change.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.database.dao.CommentZanDao;
import com.mirara.gmmz.android.lib.textviewhtml.HtmlParseContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_Comments {

	private String authorName;

	private String commentId;

	private String commentTime;

	/**
	 * Starts as the raw "cn" string, but resetShowZan overwrites it at the end of parse, so getCn
	 * shows "+1" rather than "0".
	 */
	private String likeCountText;

	private String parentId;

	private String commentStatus;
	private String content_no_htmltag;
	private String contentHtml;
	private String imageLink;
	private List<String> image_src_list;

	private String postId;
	private String postTitle;
	private String userId;
	/**
	 * 是否赞过 0,没赞过，1赞过
	 */
	private String isZan = "";
	/**
	 * Numeric form of "cn". After parse, only setZan changes it, by one per call.
	 */
	private int likeCount = 0;

	/**
	 * A count of zero is shown as "+1", and any other count as its digits. For example, 0 gives
	 * "+1", 7 gives "7" and -1 gives "-1".
	 */
	private void resetShowZan() {
		if (likeCount == 0) {
			likeCountText = "+1";
		} else {
			likeCountText = String.valueOf(likeCount);
		}
	}

	public String getCa() {
		return authorName;
	}

	public String getCd() {
		return commentId;
	}

	public String getCe() {
		return commentTime;
	}

	public String getCn() {
		return likeCountText;
	}

	public String getContent_no_htmltag() {
		return content_no_htmltag;
	}

	public String getCp() {
		return parentId;
	}

	public String getCs() {
		return commentStatus;
	}

	public String getCt() {
		return contentHtml;
	}

	public String getIl() {
		return imageLink;
	}

	public List<String> getImage_src_list() {
		return image_src_list;
	}

	public String getPd() {
		return postId;
	}

	public String getPe() {
		return postTitle;
	}

	public String getUd() {
		return userId;
	}

	/**
	 * Only the exact string "1" counts as liked. Both the initial "" and "0" read as not liked.
	 */
	public boolean isZan() {
		return isZan.equals("1");
	}

	/**
	 * Every server key is required: getString throws JSONException when one is missing, before any
	 * like state is worked out.
	 */
	public void parse(JSONObject jo_item) throws JSONException {
		this.commentId = jo_item.getString("cd");
		this.postId = jo_item.getString("pd");
		this.postTitle = jo_item.getString("pe");
		this.imageLink = jo_item.getString("il");
		this.userId = jo_item.getString("ud");
		this.commentTime = jo_item.getString("ce");
		this.contentHtml = jo_item.getString("ct");
		this.commentStatus = jo_item.getString("cs");
		this.likeCountText = jo_item.getString("cn");
		this.authorName = jo_item.getString("ca");
		this.parentId = jo_item.getString("cp");
		// Both derived fields are computed from contentHtml, so they depend on "ct" having been
		// read just above.
		this.image_src_list = HtmlParseContent.getImgSrc(getCt());
		this.content_no_htmltag = HtmlParseContent
				.delHTMLTag(getCt());
		// Integer.parseInt throws NumberFormatException if "cn" is not a plain integer, for
		// example "".
		this.likeCount = Integer.parseInt(likeCountText);
		boolean is_zan = false;
		// The like state comes only from local storage: records are looked up by this comment id
		// and the current user id, and only the first record is checked.
		if (AppContext.getInstance().isLogin()) {
			List<CommentZanDao> list = CommentZanDao.getAll(getCd(),
					AppContext.getInstance().getUserId_2());
			if (list != null && list.size() > 0) {
				CommentZanDao bo = list.get(0);
				if (bo.isZan.equals("1")) {
					is_zan = true;
				}
			}
		} else {
			is_zan = false;
		}
		// A not-liked result leaves isZan at its earlier value, which is "" for a new object.
		if (is_zan) {
			isZan = "1";
		}
		resetShowZan();
	}

	public void setCa(String authorName) {
		this.authorName = authorName;
	}

	public void setCd(String commentId) {
		this.commentId = commentId;
	}

	public void setCe(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setCn(String likeCountText) {
		this.likeCountText = likeCountText;
	}

	public void setCp(String parentId) {
		this.parentId = parentId;
	}

	public void setCs(String commentStatus) {
		this.commentStatus = commentStatus;
	}

	public void setCt(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	public void setIl(String imageLink) {
		this.imageLink = imageLink;
	}

	public void setPd(String postId) {
		this.postId = postId;
	}

	public void setPe(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setUd(String userId) {
		this.userId = userId;
	}

	/**
	 * "0" removes a like and any other flag adds one. The call does not check the previous state,
	 * so starting at 3, setZan("1") twice gives 5.
	 */
	public void setZan(String flag) {
		isZan = flag;
		if ("0".equals(flag)) {
			likeCount--;
			resetShowZan();
		} else {
			likeCount++;
			resetShowZan();
		}
	}

}
