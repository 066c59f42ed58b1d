/*
 * Holds the view references of one feed row for NineTimeTopicAdapter. The adapter fills them when
 * a row is inflated and stores the holder as the view's tag, so later binds reuse the lookups
 * instead of searching the layout again.
 */
package com.mirara.gmmz.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NineTimeTopicViewHolder {
  public ImageView article_image;
  public TextView article_time;
  public TextView article_title;
  public ImageView image1;
  public ImageView image2;
  public ImageView image3;
  public ImageView iv_video_igmg;
  public ImageView post_image;
  public ImageView post_jiaobiao;
  public TextView post_replays;
  public TextView post_title;
  public ImageView post_useri;
  public TextView post_username;
  public TextView post_userold;
  public TextView read_count;
  public TextView replay_count;
  public ImageView topic_img;
  public ImageView topic_phone;
  public ImageView user_expert;
  public ImageView user_expert_two;
  /**
   * Back-reference to the owning adapter.
   */
  final NineTimeTopicAdapter adapter;

  NineTimeTopicViewHolder(NineTimeTopicAdapter adapter) {
    this.adapter = adapter;
  }
}
