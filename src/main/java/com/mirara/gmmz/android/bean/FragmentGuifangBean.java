/*
 * Public-field holder with no logic; imageUrl is an int, not a string.
 */
package com.mirara.gmmz.android.bean;

public class FragmentGuifangBean {
	public int imageUrl;
	
	public String name;
	public String detailMessage;
	public boolean isRedPoint;
	
	public String num;
	
	//积分商城
	public String creditShopUrl;
	
	//是否有积分商城
	public String isShowCreditShop;

}
