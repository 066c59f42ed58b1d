package com.mirara.gmmz.android.adapter.sendtopic;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one row's views. It is created once per inflated row and stored as that row's tag, so
 * recycled rows reuse it.
 */
class TopicEditAdapter$ViewHolder {
	public EditText addText;
	public ImageView addImageView;
	public ImageView myImageView;
	public TextView pinglun;
	public TextView price;
	public TextView title;
	public RatingBar ratingBar;
	public RelativeLayout proLayout;
	public RelativeLayout textLayout;
	public RelativeLayout iamgeViewLayout;
	public RelativeLayout add_video_layout;
	public WebView add_video;
	public ImageView editImageView;
	public TextView editTextView;
	
	
	public View video_ImageView;
	public TextView onLineCount;
	final TopicEditAdapter adapter;

	TopicEditAdapter$ViewHolder(TopicEditAdapter adapter) {
		this.adapter = adapter;
	}
}
