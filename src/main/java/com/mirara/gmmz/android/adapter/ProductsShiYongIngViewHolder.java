/*
 * Holds the image and three text views of one ongoing-trial row, found once at inflation and
 * reused through the row's tag.
 */
package com.mirara.gmmz.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 正在试用商品列表视图session
 */
class ProductsShiYongIngViewHolder {
	ImageView imageView;
	TextView title;
	TextView number;
	TextView ren;
	TextView time;
	
	final ProductsShiYongIngAdapter owner;
	public ProductsShiYongIngViewHolder(ProductsShiYongIngAdapter owner) {
		this.owner = owner;
	}
}
