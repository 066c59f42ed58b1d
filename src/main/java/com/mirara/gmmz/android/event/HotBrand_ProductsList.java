/*
 * Event data holding the id and name of a clicked product.
 */
package com.mirara.gmmz.android.event;

/**
 * 品牌-热门品牌列表点击商品列表某项的事件
 */
public class HotBrand_ProductsList {
	public String pid;
	public String pName;
}
