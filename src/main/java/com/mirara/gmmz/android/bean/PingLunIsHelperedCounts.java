/*
 * Holds the result of marking a review as helpful, together with product name, id and image, and
 * acts as its own factory. produce builds a new instance and parses the JSON into that, so the
 * fields of the factory object itself stay unset.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;
import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否评论有用
 * */
public class PingLunIsHelperedCounts extends ResultDataBeanBase implements NetResultFactory{
	String reviewid;
	String votenum;
	String pname;
	String productId;
	String pimg;
	String pages;


	public String getPages() {
		return pages;
	}

	public String getPname() {
		return pname;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductImgurl() {
		return pimg;
	}

	public String getReviewid() {
		return reviewid;
	}
	
	public String getVotenum() {
		return votenum;
	}

	/**
	 * Defaults differ per key: reviewid, votenum and pname become null when absent, pd and pimg
	 * become an empty string, and pages becomes the text 1. The product id is read from key pd.
	 */
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		reviewid = json.isNull("reviewid")?null:json.getString("reviewid");
		votenum = json.isNull("votenum")?null:json.getString("votenum");
		pname = json.isNull("pname")?null:json.getString("pname");
		productId = json.isNull("pd")?"":json.getString("pd");
		pimg = json.isNull("pimg")?"":json.getString("pimg");
		pages = json.isNull("pages")?"1":json.getString("pages");
		
	}

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		PingLunIsHelperedCounts result = new PingLunIsHelperedCounts();
		result.parseJson(json);
		return result;
	}
	
}
