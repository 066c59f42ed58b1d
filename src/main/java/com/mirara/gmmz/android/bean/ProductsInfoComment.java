/*
 * Represents one row of a product info list, in one of three forms. It can carry comment fields
 * parsed from JSON on top of those FindComment parses, or it can hold up to two product beans or
 * two article items that ProductsInfoComment_List packs into one row. The like ("zan") state
 * combines the server count in "cn" with a like record stored through CommentZanDao for the
 * logged-in user. likeCount is the display text and likeCountValue is the number behind it; setZan
 * and parse keep the two in step through resetShowZan.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.database.dao.CommentZanDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsInfoComment extends FindComment{

	// ----------json解析属性----------
	
	private ProductsInfoCommentBean oneBean, twoBean;
	String userName, userLogo, commentState, 
			likeCount, commentAuthor, commentPublishTime;
	/**
	 * Starts as "", so isZan() returns false until parse finds a stored like or setZan is called;
	 * "1" is the only value counted as liked.
	 */
	String isZan = "";
	String isExpert;
	
	private ProductsArticalItem oneArticalBean, twoArticalBean;
	
	public ProductsArticalItem getOneArticalBean() {
		return oneArticalBean;
	}
	/**
	 * These setters return this so calls can be chained, e.g. new
	 * ProductsInfoComment().setOneBean(a).setTwoBean(b).
	 */
	public ProductsInfoComment setOneArticalBean(ProductsArticalItem oneArticalBean) {
		this.oneArticalBean = oneArticalBean;
		return this;
	}
	public ProductsArticalItem getTwoArticalBean() {
		return twoArticalBean;
	}
	public ProductsInfoComment setTwoArticalBean(ProductsArticalItem twoArticalBean) {
		this.twoArticalBean = twoArticalBean;
		return this;
	}
	
	public ProductsInfoCommentBean getTwoBean() {
		return twoBean;
	}
	public ProductsInfoComment setTwoBean(ProductsInfoCommentBean twoBean) {
		this.twoBean = twoBean;
		return this;
	}
	public ProductsInfoCommentBean getOneBean() {
		return oneBean;
	}
	public ProductsInfoComment setOneBean(ProductsInfoCommentBean oneBean) {
		this.oneBean = oneBean;
		return this;
	}
	
	public String getUl() {
		return userLogo;
	}
	public String getUq() {
		return userName;
	}
	public String getCs() {
		return commentState;
	}
	public String getCn() {
		return likeCount;
	}
	public String getCa() {
		return commentAuthor;
	}
	public String getCp() {
		return commentPublishTime;
	}
	
	public boolean isZan() {
		return isZan.equals("1");
	}
	public void setZan(String isZan) {
		this.isZan = isZan;
		// "0" lowers the count by one and any other value raises it, with no bound either way. For
		// example, a count of 3 becomes 4 after setZan("1"), and likeCount then reads "4".
		if("0".equals(isZan)){
			likeCountValue--;
			resetShowZan();
		}else{
			likeCountValue++;
			resetShowZan();
		}
	}
	
	private int likeCountValue = 0;
	private void resetShowZan() {
		// A count of zero is shown as "+1" rather than "0"; any other value, negative included, is
		// shown as its decimal text, e.g. 5 becomes "5".
		if(likeCountValue == 0){
			likeCount = "+1";
		}else{
			likeCount = String.valueOf(likeCountValue);
		}
	}
	
	@Override
	public void parse(JSONObject temp) throws JSONException {
		// The superclass parse runs first; the like lookup below uses getCd(), which is declared
		// in FindComment.
		super.parse(temp);
		userLogo = getJSONParams("ul", temp);
		commentState = getJSONParams("cs", temp);
		likeCount = getJSONParams("cn", temp);
		commentAuthor = getJSONParams("ca", temp);
		commentPublishTime = getJSONParams("cp", temp);
		userName = getJSONParams("uq", temp);
		// A missing or non-numeric "cn" is treated as zero.
		try {
			likeCountValue = Integer.parseInt(likeCount);
		} catch (NumberFormatException e) {
			likeCountValue = 0;
		}
		isExpert = getJSONParams("isExpert", temp);

		// The stored like record is consulted only for a logged-in user. Only the first record
		// returned is checked, and only the value "1" marks the comment as liked.
		List<CommentZanDao> listServer = null;
		// This local boolean shadows the String field, so the field must be written as this.isZan
		// below. A stored record can only set a like here, never clear one.
		boolean isZan = false;
		if (AppContext.getInstance().isLogin()) {
			listServer = CommentZanDao.getAll(getCd(), AppContext.getInstance().getUserId_2());
			if (null != listServer && listServer.size()>0 && listServer.get(0).isZan.equals("1")) {
				isZan = true;
			}
		}
		if (isZan)
			this.isZan = "1";
		// Rebuilds likeCount from the parsed number, so the raw "cn" text is replaced. For
		// example, "12" stays "12", while "0" or a non-numeric "abc" is shown as "+1".
		resetShowZan();
	}
	
	public String getIsExpert() {
		return isExpert;
	}
}
