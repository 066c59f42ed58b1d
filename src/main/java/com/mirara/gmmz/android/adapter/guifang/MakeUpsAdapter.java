/*
 * Feeds a list view with MakeUpsItem rows: avatar, title, username, reply and view counts, an
 * optional video badge with its duration, and a wide cover image. The constructor sizes the cover
 * once from the screen width. getView applies that height to each newly inflated row and asks
 * Picasso for a bitmap of exactly that size. The item list is the caller's own list object, held
 * by reference. addMore appends to it, refreshData replaces its contents, and both then trigger a
 * rebind.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.guifang.MakeUpsItem;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class MakeUpsAdapter extends BaseAdapter{
	private  final int orange_image_width = 300;
	private final int orange_iamge_height = 154;
	private int imageViewHeight;
	private int imageViewWidth;
	
	private  final int orange_image_width_new =  300;
	private final int orange_iamge_height_new = 154; 
	private int imageViewHeight_new;
	private int imageViewWidth_new;
	
	
	LayoutInflater infalter;
    List<MakeUpsItem> list_data;
    Context context;
    private String imageLoadTag;
    Transformation transformation;
	public MakeUpsAdapter(Activity context,List<MakeUpsItem>list_data,String imageLoadTag) {
		super();
		this.infalter = LayoutInflater.from(context);;
		this.list_data = list_data;
		this.context = context;
		this.imageLoadTag = imageLoadTag;
		calculateImageSize(context);
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}
   private void calculateImageSize(Activity context){
		 imageViewWidth = AppContext.getInstance().getScreenWidth(context);
		 // The height keeps a 300:154 width-to-height ratio in integer arithmetic, multiplying
		 // before dividing so truncation happens only once. For example, a 1080-pixel screen gives
		 // 154*1080/300 = 166320/300 = 554 (554.4 truncated).
		 imageViewHeight = (orange_iamge_height * imageViewWidth)/(orange_image_width);
		 imageViewWidth_new = imageViewWidth;
		 imageViewHeight_new = UIHelper.calculationWithAndHeight(orange_image_width_new, orange_iamge_height_new, imageViewWidth_new);
	}
	/**
	 * 添加列表数据，并更新列表界面
	 * @param list ：数据源
	 */
	public void addMore(List<MakeUpsItem> list){
		this.list_data.addAll(list);
		notifyDataSetChanged();
	}
	public  class  ViewHolder {
	  public ImageView post_useri;
	  public TextView post_title;
	  public LinearLayout post_has_video;
	  public ImageView post_image;
	  public TextView videoTime;
	  public TextView post_loves;
	  public TextView post_replays;
	  public LinearLayout jiao_biao_layout;
	  public TextView post_jiaobiao;
	  public TextView post_username;
	  public TextView post_userold;
	  public View line;
	  public ImageView home_header_iamgeview;
	}
	@Override
	public int getCount() {
		return list_data.size();
	}
	@Override
	public Object getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView==null) {
			convertView = infalter.inflate(R.layout.action_and_share_item, parent,false);
			vh = new ViewHolder();
			convertView.setTag(vh);
			vh.home_header_iamgeview = (ImageView) convertView.findViewById(R.id.home_header_iamgeview);
			vh.line = convertView.findViewById(R.id.line);
			vh.post_has_video = (LinearLayout) convertView.findViewById(R.id.post_has_video);
			vh.post_image = (ImageView) convertView.findViewById(R.id.post_image);
			vh.post_jiaobiao = (TextView) convertView.findViewById(R.id.post_jiaobiao);
			vh.jiao_biao_layout = (LinearLayout) convertView.findViewById(R.id.jiao_biao_layout);
			vh.post_useri = (ImageView) convertView.findViewById(R.id.post_useri);
			vh.post_title = (TextView) convertView.findViewById(R.id.post_title);
			vh.post_username = (TextView) convertView.findViewById(R.id.post_username);
			vh.post_userold = (TextView) convertView.findViewById(R.id.post_userold);
			vh.post_loves = (TextView) convertView.findViewById(R.id.post_loves);
			vh.post_replays = (TextView) convertView.findViewById(R.id.post_replays);
			vh.videoTime = (TextView) convertView.findViewById(R.id.videoTime);
			
			vh.post_image.getLayoutParams().height = imageViewHeight;
			
			vh.post_replays.setTypeface(AppContext.getInstance().getTypeface());
			vh.post_loves.setTypeface(AppContext.getInstance().getTypeface());
			vh.post_jiaobiao.setTypeface(AppContext.getInstance().getTypeface());
			vh.post_title.setTypeface(AppContext.getInstance().getTypeface());
			vh.post_username.setTypeface(AppContext.getInstance().getTypeface());
			vh.post_userold.setTypeface(AppContext.getInstance().getTypeface());
			vh.videoTime.setTypeface(AppContext.getInstance().getTypeface());
		}else {
			// A recycled row still shows the previous item's data, so every field below is set
			// again on each bind, visibility included.
			vh = (ViewHolder) convertView.getTag();  		
		}
		final MakeUpsItem item = (MakeUpsItem) getItem(position);
		vh.post_username.setText(item.getUsername());
		// replies and views must be decimal integer strings, or Integer.parseInt throws
		// NumberFormatException. A count of zero or less hides its label entirely.
		if(Integer.parseInt(item.getReplies())<=0){
		  vh.post_replays.setVisibility(View.GONE);
		}else{
		  vh.post_replays.setVisibility(View.VISIBLE);
		  vh.post_replays.setText(item.getReplies());
		  vh.post_replays.setCompoundDrawablePadding(10);
		}
		if(Integer.parseInt(item.getViews())<=0){
		  vh.post_loves.setVisibility(View.GONE);
		 }else{
		  vh.post_loves.setVisibility(View.VISIBLE);
		  vh.post_loves.setText(item.getViews());
		  vh.post_loves.setCompoundDrawablePadding(10);
		 }
		int video_duration = Integer.parseInt(item.getVideoDuration());
		String video_durationStr ="";
		// Durations under a minute read like "45 S". Longer ones are minutes, a double quote, then
		// seconds without zero padding: 125 gives 125/60 = 2 and 125%60 = 5, i.e. 2"5. The string
		// is built even for 0 or negative values, but it is shown only when the duration is
		// positive.
		if(video_duration<60){
		 video_durationStr = video_duration+" S";
		}else{
		 video_durationStr = video_duration/60+"\""+video_duration%60;
		}
		if(video_duration>0){
		  vh.post_has_video.setVisibility(View.VISIBLE);
		  vh.videoTime.setText(video_durationStr);
		}else{
		  vh.post_has_video.setVisibility(View.GONE);
		}
		String title = item.getTitle();
		// The corner-badge views are hidden on every bind, so no row in this adapter shows them.
		vh.jiao_biao_layout.setVisibility(View.GONE);
		vh.post_jiaobiao.setVisibility(View.GONE);
		 vh.post_title.setText(title);
		// The tag groups these requests so they can be paused, resumed or cancelled together
		// through Picasso by imageLoadTag. resize plus centerCrop decodes the cover at the
		// computed row size and crops the overflow.
		Picasso.with(context).load(item.getPic()).tag(imageLoadTag).resize(imageViewWidth,imageViewHeight).centerCrop().placeholder(R.drawable.test_icon_small).error(R.drawable.test_icon_small).into(vh.post_image);
		Picasso.with(context).load(item.getAvatar()).transform(transformation).fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.getHeaderPlaceDrawable(context)).into(vh.home_header_iamgeview);            
	    // The listener is replaced on each bind so a recycled avatar opens the user of the item
	    // shown now, not the one the row was first bound to.
	    vh.home_header_iamgeview.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ActivityGuiFang.open(context, item.getUid());
			}
		});
		return convertView;
	}
	public void refreshData(List<MakeUpsItem> list) {
		list_data.clear();
		list_data.addAll(list);
		notifyDataSetChanged();
	}
}
