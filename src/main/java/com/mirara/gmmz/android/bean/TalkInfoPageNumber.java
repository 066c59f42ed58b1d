/*
 * Holds the summary for a thread detail page, filled by parseSelf from a JSON object whose short
 * keys map to readable fields. Missing or null keys get defaults: mostly "0", "-1" for the two
 * ids, and "" for the image URL and forum name. parseSelf also builds a list of page labels from
 * the page count. canBianji and canShenjing turn the two permission flags into booleans.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 护肤堂详细页
 */
public class TalkInfoPageNumber extends ResultDataBeanBase{
	private String pageCount;//分页个数
	private String pid;//线程ID号
	private String fname;//版块的名称
	private String fromDate;//第一次评论时间,距离当前时间
	private String toDate;//最新一次评论时间,距离当前时间
	private String timeTag;
	private String msg;//统计的评论个数
	private String uid;//用户id
	private String isFavorite;//是否收藏过
	private String imageurl;

	private String allowEdit;//允许修改，1=允许，0=禁止
	private String allowApplyCream;//允许申请敷面膜，1=允许，0=禁止
	private String lvVideoUrl;//视频直播地址

	String[] pages;
	@Override
	protected void parseSelf(JSONObject jsonObj) throws JSONException {
		pageCount = jsonObj.isNull("pes")? "0":jsonObj.getString("pes");
		fromDate= jsonObj.isNull("fd")?"0":jsonObj.getString("fd");
		toDate= jsonObj.isNull("td")?"0":jsonObj.getString("td");
		timeTag= jsonObj.isNull("tt")?"0":jsonObj.getString("tt");
		msg= jsonObj.isNull("msg")?"0":jsonObj.getString("msg");
		isFavorite= jsonObj.isNull("isf")?"0":jsonObj.getString("isf");

		imageurl=jsonObj.isNull("imgUrl")?"":jsonObj.getString("imgUrl");
		// The count must be a base-10 integer string. For example, "3" yields pages {"1","2","3"}
		// and a missing pes gives "0" and an empty array. A non-numeric value throws
		// NumberFormatException, and a negative one throws NegativeArraySizeException.
		int count=Integer.parseInt(pageCount);
		pages=new String[count];
		for(int i=0;i<count;i++){
			pages[i]=String.valueOf(i+1);
		}

		uid = jsonObj.isNull("uid") ? "-1" : jsonObj.getString("uid");
		pid = jsonObj.isNull("pid") ? "-1" : jsonObj.getString("pid");
		fname = jsonObj.isNull("fname") ? "" : jsonObj.getString("fname");

		allowEdit = jsonObj.isNull("allowEdit") ? "0" : jsonObj.getString("allowEdit");
		allowApplyCream = jsonObj.isNull("allowApplyCream") ? "0" : jsonObj.getString("allowApplyCream");

		// An absent video URL is stored as "0", not as an empty string like imageurl and fname.
		lvVideoUrl = jsonObj.isNull("lvVideoUrl") ? "0" : jsonObj.getString("lvVideoUrl");
	}

	public void setImageurl(String imageurl){
		this.imageurl=imageurl;
	}

	public String getImageurl(){
		return imageurl;
	}
	public String getPes() {
		return pageCount;
	}
	public String getFd() {
		return fromDate;
	}

	public String getTd() {
		return toDate;
	}

	public String getTt() {
		return timeTag;
	}

	public String getMsg() {
		return msg;
	}

	public String[] getPages() {
		return pages;
	}

	public String getIsf() {
		return isFavorite;
	}
	public String getPid() {
		return pid;
	}

	public String getFname() {
		return fname;
	}

	public String getUid() {
		return uid;
	}

	public String getAllowEdit() {
		return allowEdit;
	}

	public String getAllowApplyCream() {
		return allowApplyCream;
	}

	public String getLvVideoUrl() {
		return lvVideoUrl;
	}

	/**
	 * True only for the exact string "1"; parseSelf must run first, since allowEdit is null before
	 * it.
	 */
	public boolean canBianji() {
		return allowEdit.equals("1");
	}

	public boolean canShenjing() {
		return allowApplyCream.equals("1");
	}
}
