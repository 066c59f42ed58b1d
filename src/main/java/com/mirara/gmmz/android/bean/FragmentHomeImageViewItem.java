package com.mirara.gmmz.android.bean;

import java.io.Serializable;

/**
 * A single shape shared by every home area. Which fields are filled depends on the area, and the
 * others stay null.
 */
public class FragmentHomeImageViewItem implements Serializable {
	private static final long serialVersionUID = 1L;
	// 背景图 图1
	public String icon;

	// 描述
	public String text;

	// 点击跳转网址
	public String url;

	// 背景图 图1
	public String icon1;
	// 背景图 图2
	public String icon2;

	// 描述
	public String text1;
	public String text2;
}
