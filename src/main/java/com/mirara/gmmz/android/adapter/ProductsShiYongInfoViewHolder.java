/*
 * Caches the child views of one trial-product info row so getView binds them without further
 * lookups; one instance lives in each inflated row's tag.
 */
package com.mirara.gmmz.android.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 试用商品列表视图session
 */
class ProductsShiYongInfoViewHolder {
	public ImageView image;
	public TextView title;
	public TextView price;
	public TextView guige;
	public TextView gongxiao;
	public TextView pinglun;
	public RatingBar xing;
	
	final ProductsShiYongInfoAdapter owner;
	public ProductsShiYongInfoViewHolder(ProductsShiYongInfoAdapter owner) {
		this.owner = owner;
	}


}
