/*
 * Event data carrying the id and name of a clicked product.
 */
package com.mirara.gmmz.android.event;

/**
 * 品牌-分类列表点击商品列表某项的事件
 */
public class CommBrand_ProductsList {
	public String pid;
	public String pName;
}
