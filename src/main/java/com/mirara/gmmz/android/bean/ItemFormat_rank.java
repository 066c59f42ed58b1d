/*
 * Plain holder for one formatted rank-list entry, with title, URL, type and value strings set and
 * read through its accessors. Nothing here parses or validates them, and all four start as null.
 */
package com.mirara.gmmz.android.bean;

//排行榜格式化项

public class ItemFormat_rank {
	private String ADtitle;//广告标题
	private String ADurl = null;//内容
	private String type = null;
	private String val = null;

	public String getADtitle() {
		return ADtitle;
	}

	public String getADurl() {
		return ADurl;
	}

	public String getType() {
		return type;
	}

	public String getVal() {
		return val;
	}

	public void setADtitle(String aDtitle) {
		ADtitle = aDtitle;
	}

	public void setADurl(String aDurl) {
		ADurl = aDurl;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVal(String val) {
		this.val = val;
	}

}
