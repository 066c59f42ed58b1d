/*
 * Lists comments from one of two lists given at construction: the newest comments or the user's
 * own. isNewsComment chooses which list getCount and getItem read, so switchToMy and switchToNews
 * only flip the flag and invalidate the list. getView inflates a row once, caches its views in a
 * ViewHolder stored as the row's tag, and then binds the phone marker, name, age, time, badge,
 * avatar, shortened text, up to three images and the reply count. Rows are recycled, so each
 * branch sets every view's visibility explicitly and no state carries over from the row's previous
 * item.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FindComment;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FindCommentHomeAdapter extends BaseAdapter {

	public static class ViewHolder {

		public ImageView pic;
		public TextView name;
		public TextView old;
		public TextView containt;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public ImageView fuzhi;
		public TextView postTime;
		public TextView pinglun;
		public ImageView pinglun_flag;
		public ImageView phone;

	}

	/**
	 * Maximum characters of comment text shown; StringUtils.subString trims longer text.
	 */
	private final int max_text_show = 80;
	private LayoutInflater inflater;
	private List<FindComment> newsComment;//最新评论
	private List<FindComment> commentMy; //我的评论
	Activity context;
	/**
	 * true reads newsComment and false reads commentMy; the active list must be non-null because
	 * getCount calls size on it.
	 */
	private boolean isNewsComment = true;//默认是显示最新评论

	public FindCommentHomeAdapter(Activity context,List<FindComment> newsComment,List<FindComment> commentMy) {

		this.newsComment = newsComment; //最新评论数据
		this.commentMy = commentMy;  //我的评论数据
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {

		return isNewsComment ? newsComment.size() : commentMy.size();
	}

	@Override
	public FindComment getItem(int position) {

		return isNewsComment ? newsComment.get(position) : commentMy.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only on first creation: inflate, look up each view once and apply the app typeface.
		// Recycled rows skip this and take the holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.find_comment_item, parent,
					false);
			holder = new ViewHolder();
			holder.containt = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.fuzhi = (ImageView) convertView.findViewById(R.id.fuzhi);
			holder.name = (TextView) convertView
					.findViewById(R.id.comment_name);
			holder.old = (TextView) convertView.findViewById(R.id.comment_old);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.comment_header);
			holder.postTime = (TextView) convertView
					.findViewById(R.id.comment_time);
			holder.phone = (ImageView)convertView.findViewById(R.id.find_comment_form_phone);
			holder.pinglun = (TextView) convertView
					.findViewById(R.id.pinglun_num);
			holder.pinglun_flag = (ImageView) convertView
					.findViewById(R.id.iv_pinglun_flag);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			//改变字体
			holder.containt.setTypeface(AppContext.getInstance().getTypeface());
			holder.name.setTypeface(AppContext.getInstance().getTypeface());
			holder.old.setTypeface(AppContext.getInstance().getTypeface());
			holder.postTime.setTypeface(AppContext.getInstance().getTypeface());
			holder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FindComment item = getItem(position);
		// "1" shows the phone icon; any other value hides it with GONE.
		if(item.getIsFromPhone().equals("1")){
			holder.phone.setVisibility(View.VISIBLE);
		}else{
			holder.phone.setVisibility(View.GONE);
		}
		holder.name.setText(item.getUe());
		// An age of "0" uses INVISIBLE rather than GONE, so the age slot keeps its space and the
		// row layout doesn't shift.
		if ("0".equals(item.getUa())) {
			holder.old.setVisibility(View.INVISIBLE);
		} else {
			holder.old.setText(item.getUa() + "岁");
			holder.old.setVisibility(View.VISIBLE);
		}

		// getCe is in seconds and must parse as a long; it is multiplied by 1000 for milliseconds.
		// For example, "90" becomes 90000 ms.
		String post_time = StringUtils.friendly_time(Long.parseLong(item
				.getCe()) * 1000);
		holder.postTime.setText(post_time);// 赋值时间
		
		// The badge code picks a drawable, and codes 13 and 375 share the same one. Any unmatched
		// code hides the badge with INVISIBLE, keeping its space.
		String replyString = item.getFzd();
		if(replyString.equals("13")){
			holder.fuzhi.setImageResource(R.drawable.comment_recommend);
			holder.fuzhi.setVisibility(View.VISIBLE);
		}else if(replyString.equals("11")){
			holder.fuzhi.setImageResource(R.drawable.hot_comment_blue);//蓝榜
			holder.fuzhi.setVisibility(View.VISIBLE);
		}else if(replyString.equals("12")){
			holder.fuzhi.setImageResource(R.drawable.hot_comment_green);//绿榜
			holder.fuzhi.setVisibility(View.VISIBLE);
		}else if(replyString.equals("375")){
			holder.fuzhi.setImageResource(R.drawable.comment_recommend);
			holder.fuzhi.setVisibility(View.VISIBLE);
		}else if(replyString.equals("10")){
			holder.fuzhi.setImageResource(R.drawable.find_ranking_list_gold);//金榜
			holder.fuzhi.setVisibility(View.VISIBLE);
		}else{
			holder.fuzhi.setVisibility(View.INVISIBLE);
		}
		
		// The avatar URL is stored as the view's tag before Picasso loads it.
		holder.pic.setTag(item.getIl());// 赋值头像
		Picasso.with(context).load(item.getIl()).fit().placeholder(R.drawable.header_placer).centerCrop().error(R.drawable.header_placer).into(holder.pic);

		String content = item.getContent_no_htmltag();
		content.length();
		content = StringUtils.subString(content, max_text_show);
		holder.containt.setText(content);
		List<String> image_src_list = item.getImage_src_list();
		// With three or more URLs only the first three show and extras are ignored. Two URLs hide
		// the third view, and one URL shows only the first and tags it with that URL. An empty
		// list hides all three.
		if (image_src_list.size() >= 3) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			Picasso.with(context).load(image_src_list.get(0)).fit()
					.placeholder(R.drawable.find_comment_none).centerCrop()
					.error(R.drawable.find_comment_none).into(holder.image1);
			Picasso.with(context).load(image_src_list.get(1)).fit()
					.placeholder(R.drawable.find_comment_none).centerCrop()
					.error(R.drawable.find_comment_none).into(holder.image2);
			Picasso.with(context).load(image_src_list.get(2)).fit()
					.placeholder(R.drawable.find_comment_none).centerCrop()
					.error(R.drawable.find_comment_none).into(holder.image3);
		} else if (image_src_list.size() == 2) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.GONE);
			Picasso.with(context).load(image_src_list.get(0)).fit()
					.placeholder(R.drawable.find_comment_none).centerCrop()
					.error(R.drawable.find_comment_none).into(holder.image1);
			Picasso.with(context).load(image_src_list.get(1)).fit()
					.placeholder(R.drawable.find_comment_none).centerCrop()
					.error(R.drawable.find_comment_none).into(holder.image2);
		} else if (image_src_list.size() == 1) {

			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);

			Picasso.with(context).load(image_src_list.get(0)).fit()
					.placeholder(R.drawable.find_comment_none).centerCrop()
					.error(R.drawable.find_comment_none).into(holder.image1);
			holder.image1.setTag(image_src_list.get(0));
		} else {
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		}
		//产品详情
		holder.pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityProductsInfNew.open(context,item.getPd());
			}
		});

		// The count and its icon toggle together, and they show only when the count is non-empty
		// and not "0".
		if (!StringUtils.isEmpty(item.getReplyNum())&&!"0".equals(item.getReplyNum())) {
			holder.pinglun.setVisibility(View.VISIBLE);
			holder.pinglun_flag.setVisibility(View.VISIBLE);
			holder.pinglun.setText(item.getReplyNum());
		} else {
			holder.pinglun.setVisibility(View.GONE);
			holder.pinglun_flag.setVisibility(View.GONE);
		}


		return convertView;
	}

	/**
	 * 切换到我的评论显示界面
	 */
	public void switchToMy() {


		// Invalidates only on a real switch, so repeated calls for the current view do nothing.
		if(isNewsComment) {
			isNewsComment = false;
			notifyDataSetInvalidated();
		}
	}
	/**
	 * 切换到最新评论显示界面
	 */
	public void switchToNews() {
		if(!isNewsComment) {
			isNewsComment = true;
			notifyDataSetInvalidated();
		}
	}
}
