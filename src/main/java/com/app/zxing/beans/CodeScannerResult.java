/*
 * Turns one product from the barcode query reply into the display strings of a result row; apart
 * from setNumber, from() is the only place the fields get set.
 */
package com.app.zxing.beans;

import java.io.Serializable;

/**
 * 扫码结果列表的一行: 一个按条码查到的产品(名称、星级、价格、用户数、点评数、图片).
 */
public class CodeScannerResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pid;
	private String title;
	private String number;
	private String norm;
	private String usernumber;
	private String commnet;
	private String url;

	/** 由条码查询回复里的一个产品得到一行; 没有评分时星级为 0. */
	public static CodeScannerResult from(BarCodeResultTaa bean) {
		CodeScannerResult r = new CodeScannerResult();
		r.pid = bean.getPd();
		r.title = bean.getPe();
		// The score is kept only if Float.parseFloat accepts it, as with "4.5"; null or "abc"
		// become "0".
		r.number = isNumber(bean.getScore()) ? bean.getScore() : "0";
		String price = bean.getPrice();
		String unit = bean.getPsy();
		// A price of "99" with unit "box" gives "￥99/box"; with no price only the unit is shown,
		// and with neither the result is "".
		if (price != null && price.length() > 0) {
			r.norm = "￥" + price + (unit != null && unit.length() > 0 ? "/" + unit : "");
		} else {
			r.norm = unit == null ? "" : unit;
		}
		r.usernumber = bean.getPn() + "人想用";
		r.commnet = bean.getWn() + "条点评";
		r.url = bean.getUrl();
		return r;
	}

	private static boolean isNumber(String s) {
		if (s == null) {
			return false;
		}
		try {
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public String getPid() {
		return pid;
	}

	public String getTitle() {
		return title;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNorm() {
		return norm;
	}

	public String getUsernumber() {
		return usernumber;
	}

	public String getCommnet() {
		return commnet;
	}

	public String getUrl() {
		return url;
	}
}
