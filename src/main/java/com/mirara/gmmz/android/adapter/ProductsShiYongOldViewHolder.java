/*
 * Caches the thumbnail and three text views of one past-trial row so recycled rows skip
 * findViewById.
 */
package com.mirara.gmmz.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 往期试用产品列表视图
 */
class ProductsShiYongOldViewHolder {
	ImageView imageView;
	TextView title;
	TextView number;
	TextView ren;
	
	final ProductsShiYongOldAdapter owner;
	public ProductsShiYongOldViewHolder(ProductsShiYongOldAdapter owner) {
		this.owner = owner;
	}


}
