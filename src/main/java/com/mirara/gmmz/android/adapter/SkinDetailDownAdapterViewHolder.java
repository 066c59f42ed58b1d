/*
 * Holds the child views for all three row layouts of SkinDetailDownAdapter. A row fills only the
 * fields found in its own layout and leaves the rest null. The owning adapter reference is set
 * once, at construction.
 */
package com.mirara.gmmz.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class SkinDetailDownAdapterViewHolder {
	
	//肤质帖
	public TextView test_skin_pro_title;
	//产品
	public ImageView pic;

	public TextView title;
	
	public TextView title_number;

	public RatingBar xing;

	public TextView price;

	public TextView pinglun;

	public TextView used;
	
	//帖子
	public TextView post_jiaobiao;
	public TextView videoTime;
	public ImageView post_useri;
	public ImageView post_image;
	public ImageView home_header_iamgeview;
	public TextView post_username;
	public TextView post_title;
	public TextView post_userold;
	public TextView post_replays;
	public TextView post_loves;
	public LinearLayout post_has_video;
	public LinearLayout jiao_biao_layout;
	public View line;


	final SkinDetailDownAdapter adapter;

	SkinDetailDownAdapterViewHolder(SkinDetailDownAdapter adapter) {
		this.adapter = adapter;
	}
 
	
	
}
