/*
 * Caches the child views of one reply row, including the avatar, three photo slots, expand marker
 * and rating bar, so getView fills a recycled row without repeated findViewById calls.
 */
package com.mirara.gmmz.android.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class ProductsShiYongReplyViewHolder {
	public TextView content;
	public TextView fuzhi;
	public ImageView header;
	public ImageView image1;
	public ImageView image2;
	public ImageView image3;
	public ImageView jing;
	public TextView name;
	public TextView old;
	public ImageView openFlag;
	public TextView time;
	public RatingBar xing;

	
	final ProductsShiYongReplyAdapter owner;
	
	public ProductsShiYongReplyViewHolder(ProductsShiYongReplyAdapter owner) {
		this.owner = owner;
	}


}
