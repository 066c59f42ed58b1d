/*
 * Binds GroupHappiness records to rows of the group_post_liebiao layout in a BaseAdapter. The list
 * passed to the constructor is kept by reference. addMore and refreshData change that list in
 * place, then call notifyDataSetChanged so the rows are rebuilt. getView recycles rows through a
 * ViewHolder in the view tag. For each record it fills a shortened title, a count from getReplies,
 * an optional time, a corner image, an end flag and a cover picture.
 */
package com.mirara.gmmz.android.adapter.ninetime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ninetime.GroupHappiness;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class GroupHappinessAdapter extends BaseAdapter{
	LayoutInflater infalter;
	List<GroupHappiness> list_data;
	private Context context;
	Transformation transformation;
	
	/**
	 * The parameter shadows the field, so this.list_data is needed to append to the stored list
	 * rather than to the argument itself.
	 */
	public void addMore(List<GroupHappiness> list_data){
		this.list_data.addAll(list_data);
		this.notifyDataSetChanged();
	}

	public GroupHappinessAdapter(Context context,List<GroupHappiness> list_data) {
		infalter = LayoutInflater.from(context);
		this.list_data = list_data;
		this.context = context;
		//圆角矩形的半径
		transformation = UIHelper.getPicassoRoundedTrans(0,30);
	
	}


	public int getCount() {
		return list_data.size();
	}

	public Object getItem(int position) {
		return list_data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		getItemViewType(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with parent and false takes layout params from the parent without
			// attaching the view, since the AdapterView adds the row itself.
			convertView = infalter
					.inflate(R.layout.group_post_liebiao, parent, false);
			holder.post_image = (ImageView) convertView
					.findViewById(R.id.post_image);
			holder.post_jiaobiao = (ImageView) convertView
					.findViewById(R.id.post_jiaobiao);
			holder.post_title = (TextView) convertView
					.findViewById(R.id.post_title);
			holder.post_userold = (TextView) convertView
					.findViewById(R.id.post_userold);
			holder.post_replays = (TextView) convertView
					.findViewById(R.id.post_replays);
			holder.post_biaoshi_time = (TextView) convertView.findViewById(R.id.post_biaoshi_time);
			holder.re_jieshu_flag = (RelativeLayout) convertView.findViewById(R.id.re_jieshu_flag);
			holder.re_jieshu_flag_tv = (TextView) convertView.findViewById(R.id.re_jieshu_flag_tv);
			// Typefaces are set once at inflation and persist on recycled rows.
			holder.re_jieshu_flag_tv.setTypeface(AppContext.getInstance()
					.getTypeface());
			convertView.setTag(holder);
			holder.post_title.setTypeface(AppContext.getInstance()
					.getTypeface());
			holder.post_userold.setTypeface(AppContext.getInstance()
					.getTypeface());
			holder.post_replays.setTypeface(AppContext.getInstance()
					.getTypeface());
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GroupHappiness gh = list_data.get(position);
		String post_title_value = gh.getTitle();
		// The title goes through CommonUtil.subStringCN with a limit of 35 before display.
		holder.post_title.setText(CommonUtil
				.subStringCN(post_title_value, 35));
		// getReplies is joined with a fixed suffix by string concatenation, so a null value shows
		// as the text "null".
		holder.post_replays.setText(gh.getReplies() + "人感兴趣");
		// An empty time hides both the label view and the time text together. Otherwise both are
		// shown and the time text is set.
		if(StringUtils.isEmpty(gh.getTime())){
			holder.post_biaoshi_time.setVisibility(View.GONE);
			holder.post_userold.setVisibility(View.GONE);
		}else{
			holder.post_biaoshi_time.setVisibility(View.VISIBLE);
			holder.post_userold.setVisibility(View.VISIBLE);
			holder.post_userold.setText(gh.getTime());
		}
		
		String post_biaoqian = gh.getStick();
		// Only the exact string "1" shows the corner image; null or any other value hides it.
		// Calling equals on the literal avoids a null dereference.
		if ("1".equals(post_biaoqian)) {
			holder.post_jiaobiao.setVisibility(View.VISIBLE);
			holder.post_jiaobiao.setImageResource(R.drawable.like);
		} else {
			holder.post_jiaobiao.setVisibility(View.GONE);
		}
		
		String re_jieshu_flag = gh.getIsEnd();
		// The same rule applies to getIsEnd: only "1" shows the end-flag layout.
		if ("1".equals(re_jieshu_flag)) {
			holder.re_jieshu_flag.setVisibility(View.VISIBLE);
		}else{
			holder.re_jieshu_flag.setVisibility(View.GONE);
		}

		// The cover is resized to the image_cover_width and image_cover_height dimensions in
		// pixels, and centerCrop then fills that box. Unlike fit, resize needs explicit sizes up
		// front.
		Picasso.with(context)
				.load(gh.getPic())
				.resize(
						context.getResources().getDimensionPixelSize(
								R.dimen.image_cover_width),
						context.getResources().getDimensionPixelSize(
								R.dimen.image_cover_height)).centerCrop()
				.placeholder(R.drawable.image_loadfail_pic).error(R.drawable.image_loadfail_pic)
				.into(holder.post_image);
		
		return convertView;
		
	}

	class ViewHolder{
		public ImageView post_image;
		public ImageView post_jiaobiao;
		public TextView post_title;
		public TextView post_replays;
		public TextView post_userold;
		public TextView post_biaoshi_time;
		public RelativeLayout re_jieshu_flag;//结束标识 
		TextView  re_jieshu_flag_tv;
		
		
		
		
		public ImageView article_image;
		public TextView article_title;
		public TextView article_time;
		
	}

	/**
	 * Clears then refills the stored list in place. Passing the adapter's own list would leave it
	 * empty, because clear runs before addAll.
	 */
	public void refreshData(List<GroupHappiness> list) {
		this.list_data.clear();
		this.list_data.addAll(list);
		this.notifyDataSetChanged();
		
	}
}
