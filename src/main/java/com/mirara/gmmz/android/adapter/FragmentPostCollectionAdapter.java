/*
 * Binds saved-post items (NineTopicTimeItem) into listitem_post_collection rows, and adds an edit
 * mode in which rows show a checkbox for picking posts to delete. The adapter holds the caller's
 * list by reference: addData appends to it, updateAdapter replaces its contents and
 * deleteSeletedItem removes from it. Edit state is split in two. isDeleteMode is the adapter-wide
 * flag, while each item's edit and selected flags, set by the mode-change and selection methods,
 * drive the checkbox in getView. addMoreDataSize records how many items came in the latest
 * constructor, addData or updateAdapter call, exposed through getAddMoreDataSize. Thumbnails and
 * the avatar are loaded asynchronously with Picasso.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class FragmentPostCollectionAdapter extends BaseAdapter{

	LayoutInflater infalter;
	List<NineTopicTimeItem> list_data;
		
	/**
	 * Built once in the constructor and applied only to the avatar load in getView.
	 */
	Transformation transformation;
	
	private boolean isDeleteMode = false;

	private Context context;
	
	/**
	 * Size of the most recent batch, not the total; it starts as the initial list size.
	 */
	int addMoreDataSize = 0;
	
	public FragmentPostCollectionAdapter(Activity context,List<NineTopicTimeItem> list_data,boolean isDeleteMode){
		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list_data = list_data;
		this.context = context;
		this.addMoreDataSize = list_data.size();
		calculateImageSize(context);
		this.isDeleteMode = isDeleteMode;//是否是编辑模式
		// Items handed in while already in edit mode are flagged so their checkboxes appear on
		// first bind; addData and updateAdapter repeat this for their items.
		if(isDeleteMode()){//进入编辑模式
			for(NineTopicTimeItem item : this.list_data){
				item.setEdit(true);
			}
		}
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}
	
	//横向图片的大小
	private int rt_imageWidth;
	private int rt_imageHeight;
	
    /**
     * Reads the card image width and height from dimension resources, in pixels, once per adapter.
     */
    private void calculateImageSize(final Activity activity) {
        rt_imageWidth = activity.getResources().getDimensionPixelSize(R.dimen.topic_card_image_width);
        rt_imageHeight = activity.getResources().getDimensionPixelSize(R.dimen.topic_card_image_height);
    }
	
	/** 添加List数据*/
	public void addData(List<NineTopicTimeItem> list){
		// New items are flagged before being appended so they match the current mode; for example,
		// 20 existing plus 10 new gives getCount 30 and getAddMoreDataSize 10.
		if(isDeleteMode()){
			for(NineTopicTimeItem item : list){
				item.setEdit(true);
			}
		}
		list_data.addAll(list);
		this.addMoreDataSize = list.size();
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return list_data.size();
	}

	@Override
	public NineTopicTimeItem getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		    holder = new ViewHolder();
			// Inflated against parent without attaching, so the row root keeps the layout params
			// from its XML.
			convertView = infalter.inflate(R.layout.listitem_post_collection, parent, false);
			holder.post_image = (ImageView)convertView.findViewById(R.id.post_image);//头像
			holder.post_jiaobiao = (ImageView)convertView.findViewById(R.id.post_jiaobiao);//角标
			holder.post_useri = (ImageView)convertView.findViewById(R.id.post_useri);//小身份
			holder.topic_phone = (ImageView)convertView.findViewById(R.id.topic_phone);//手机
			holder.post_title = (TextView)convertView.findViewById(R.id.post_title); //描述
			holder.post_username = (TextView)convertView.findViewById(R.id.post_username);
			holder.post_userold = (TextView)convertView.findViewById(R.id.post_userold);//年龄
			holder.post_replays = (TextView)convertView.findViewById(R.id.post_replays);//时间
			holder.topic_img = (ImageView)convertView.findViewById(R.id.topic_img);
			holder.post_seleted = (CheckBox)convertView.findViewById(R.id.post_seleted);
			holder.user_expert = (ImageView) convertView.findViewById(R.id.user_expert);//达人
			holder.image1 = (ImageView)convertView.findViewById(R.id.article_image1);
			holder.image2 = (ImageView)convertView.findViewById(R.id.article_image2);
			holder.image3 = (ImageView)convertView.findViewById(R.id.article_image3);
			holder.read_count = (TextView) convertView.findViewById(R.id.read_count);
			// Gap in pixels between the count text and its compound drawable, set once at
			// inflation.
			holder.read_count.setCompoundDrawablePadding(10);
			holder.replay_count = (TextView) convertView.findViewById(R.id.replay_count);
			holder.replay_count.setCompoundDrawablePadding(10);
			
			holder.post_title.setTypeface(AppContext.getInstance().getTypeface());
			holder.post_username.setTypeface(AppContext.getInstance().getTypeface());
			holder.post_userold.setTypeface(AppContext.getInstance().getTypeface());
			holder.post_replays.setTypeface(AppContext.getInstance().getTypeface());
			holder.read_count.setTypeface(AppContext.getInstance().getTypeface());
			holder.replay_count.setTypeface(AppContext.getInstance().getTypeface());
			
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		NineTopicTimeItem item =  list_data.get(position);
		String desc = item.getTt();
    	// Only "1" shows the expert mark; INVISIBLE keeps the mark's space so the row layout does
    	// not shift.
    	if (item.getIsExpert().equals("1")) {
    		holder.user_expert.setVisibility(View.VISIBLE);
		} else {
			holder.user_expert.setVisibility(View.INVISIBLE);
		}
		if("0".equals(item.getHasVideo())){
			holder.post_title.setText(desc);
		}else{
			//增加视频标示
		    SpannableString string = new SpannableString(desc+"  1");  
	        // Any hasVideo other than "0", null included, appends two spaces and a "1", and the
	        // span over the last two characters replaces the second space and the "1" with the
	        // video icon, leaving the first space as a gap; for example, desc "abc" becomes "abc
	        // 1" (length 6) and the span covers indices 4 to 6.
	        Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.video);  
	        int px = CommonUtil.dip2px(context, 20);
	        // The icon is decoded and scaled to 20dp, converted to pixels, each time a video row
	        // is bound.
	        b = Bitmap.createScaledBitmap(b, px,px, true); 
	        ImageSpan is = new ImageSpan(context, b);  
	        string.setSpan(is, desc.length()+1, desc.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			holder.post_title.setText(string);
		}
		holder.post_username.setText(item.getUe());
		// An age of 0 hides the age label instead of showing "0岁".
		if(item.getAge()==0){
			holder.post_userold.setVisibility(View.GONE);
		}else{
			holder.post_userold.setVisibility(View.VISIBLE);
			holder.post_userold.setText(item.getAge()+"岁");
		}
		 // rm and readCount are strings that must parse as integers, since Integer.parseInt throws
		 // NumberFormatException otherwise; zero or negative counts hide the label.
		 if (Integer.parseInt(item.getRm()) <= 0) {//回复数
			 holder.replay_count.setVisibility(View.GONE);
		} else {
			holder.replay_count.setVisibility(View.VISIBLE);
			holder.replay_count.setText(item.getRm());
		}
		if (Integer.parseInt(item.getReadCount()) <= 0) {
			holder.read_count.setVisibility(View.GONE);
		 } else {
			 holder.read_count.setVisibility(View.VISIBLE);
			 holder.read_count.setText(item.getReadCount());
		 }
		// A null pte leaves the time text as the reused view last had it; otherwise it is parsed
		// as a long and formatted by CommonUtil.getCharcenterTime.
		if (item.getPte()!=null) {
			long timemin = Long.parseLong(item.getPte());
			holder.post_replays.setText(CommonUtil.getCharcenterTime(timemin));
		}
	    //小身分
		if(!"".equals(item.getFud())){
		switch(Integer.parseInt(item.getFud())){
		case 13:
			holder.post_useri.setBackgroundResource(R.drawable.experienceshare);
			break;
		case 10:
			holder.post_useri.setBackgroundResource(R.drawable.origin);
			break;
		case 12:
			holder.post_useri.setBackgroundResource(R.drawable.marketing);
			break;
		case 11:
			holder.post_useri.setBackgroundResource(R.drawable.biology);
			break;
		case 373:
			holder.post_useri.setBackgroundResource(R.drawable.logo);
			break;
		case 374:
			holder.post_useri.setBackgroundResource(R.drawable.logo);
			break;
		case 375:
			holder.post_useri.setBackgroundResource(R.drawable.logo);
			break;
		default:
			holder.post_useri.setBackgroundResource(0);
			break;
	    }
		} else {
			holder.post_useri.setBackgroundResource(0);
		}
		 // Only "0" hides topic_img; any other iat value, null included, shows it.
		 if ("0".equals(item.getIat())) {
			 holder.topic_img.setVisibility(View.GONE);
		 } else {
			 holder.topic_img.setVisibility(View.VISIBLE);
		 }
		 // Here the test is inverted: anything but "0" shows the phone icon.
		 if (!"0".equals(item.getIsMobile())) {//手机
			holder.topic_phone.setVisibility(View.VISIBLE);
		 }else{
			 holder.topic_phone.setVisibility(View.GONE);
		 }
		 
		 ArrayList<String> lists = item.getImages();

			// At most three thumbnails are shown, so a list of five loads only its first three;
			// unused image views are set GONE so reused rows do not keep old pictures.
			if (lists.size() >= 3) {
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				Picasso.with(context).load(lists.get(0)).fit().placeholder(R.drawable.home_default)
						.centerCrop().error(R.drawable.home_default)
						.into(holder.image1);
				Picasso.with(context).load(lists.get(1)).fit().placeholder(R.drawable.home_default)
						.centerCrop().error(R.drawable.home_default)
						.into(holder.image2);

				Picasso.with(context).load(lists.get(2)).fit().placeholder(R.drawable.home_default)
						.centerCrop().error(R.drawable.home_default)
						.into(holder.image3);

			} else if (lists.size() == 2) {
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.GONE);
				Picasso.with(context).load(lists.get(0)).fit().placeholder(R.drawable.home_default)
						.centerCrop().error(R.drawable.home_default)
						.into(holder.image1);
				Picasso.with(context).load(lists.get(1)).fit().placeholder(R.drawable.home_default)
						.centerCrop().error(R.drawable.home_default)
						.into(holder.image2);
			} else if (lists.size() == 1) {
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				Picasso.with(context).load(lists.get(0)).fit().placeholder(R.drawable.home_default)
						.centerCrop().error(R.drawable.home_default)
						.into(holder.image1);
				// Only the single-image case tags image1 with its URL.
				holder.image1.setTag(lists.get(0));
			} else {
				holder.image1.setVisibility(View.GONE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
			}
		// sd 0 hides the corner badge while keeping its space; 1 to 5 pick the hot, recommended,
		// pinned, closed and featured badges; any other value leaves the badge as the reused view
		// last had it.
		int sd = item.getSd();
		if (sd == 0) {//正常 
			holder.post_jiaobiao.setVisibility(View.INVISIBLE);
		}else if (1 == sd) {//热门
			holder.post_jiaobiao.setVisibility(View.VISIBLE);
			holder.post_jiaobiao.setImageResource(R.drawable.hot);
		}else if (2 == sd) {//推荐
			holder.post_jiaobiao.setVisibility(View.VISIBLE);
			holder.post_jiaobiao.setImageResource(R.drawable.top1);
		}else if (3 == sd) {
			holder.post_jiaobiao.setVisibility(View.VISIBLE);//置顶	
			holder.post_jiaobiao.setImageResource(R.drawable.top2);
		}else if (4 == sd) {
			holder.post_jiaobiao.setVisibility(View.VISIBLE);//封帖
			holder.post_jiaobiao.setImageResource(R.drawable.ended_bg);
		}else if (5 == sd) {//精帖
			holder.post_jiaobiao.setVisibility(View.VISIBLE);
			holder.post_jiaobiao.setImageResource(R.drawable.well_choiceness);
		}
		 //头像
		 Picasso.with(context)
		  .load(item.getAr())
		  .transform(transformation)
		  .fit()
		  .placeholder(AppContext.getHeaderPlaceDrawable(context))
		  .error(AppContext.getHeaderPlaceDrawable(context))
		  .into(holder.post_image);
		 
		 // The checkbox follows the item's own flags rather than the adapter's, and its checked
		 // state is written on every bind so a reused row does not carry over another item's tick.
		 if(item.isEdit()){
			 holder.post_seleted.setVisibility(View.VISIBLE);
			 if(item.isSelected()){
				 holder.post_seleted.setChecked(true);
			 }else{
				 holder.post_seleted.setChecked(false);
			 }
		 }else{
			 holder.post_seleted.setVisibility(View.GONE);
		 }
		
		return convertView;
	}
	
	/**
	 * 判断当前是否是编辑删除模式
	 */
	public boolean isDeleteMode(){
		return isDeleteMode;
	}

	/**
	 * 还原为正常模式
	 */
	public void changeToNormalMode(){
		// Leaving edit mode clears both edit and selected on every item, so re-entering edit mode
		// starts with nothing ticked.
		this.isDeleteMode = false;
		for(int i =0;i<getCount();i++){
			getItem(i).setEdit(false);
			getItem(i).setSelected(false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 设置到编辑删除模式
	 */
	public void changeToDeleteMode(){
		// Only the edit flag is set; selected flags are left as they are.
		this.isDeleteMode = true;
		for(int i =0;i<getCount();i++){
			getItem(i).setEdit(true);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 选中某个Item
	 * @param item
	 */
	public void setItemSelected(NineTopicTimeItem item){
		// Outside edit mode the call is ignored and nothing is redrawn.
		if(isDeleteMode()){
			item.setSelected(true);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 取消选中某个Item
	 * @param item
	 */
	public void cancelItemSelected(NineTopicTimeItem item){
		if(isDeleteMode()){
			item.setSelected(false);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 删除已选中的Item
	 */
	public void deleteSeletedItem(List<NineTopicTimeItem> seletedItems){
		// Each item is removed with List.remove(Object), which drops its first equal element and
		// skips items not in the list; the whole call is ignored outside edit mode.
		if(isDeleteMode()){
			for(NineTopicTimeItem item : seletedItems){
				list_data.remove(item);
			}
			notifyDataSetChanged();
		}
	}
	
	public int getAddMoreDataSize(){
		return this.addMoreDataSize;
	}

	public void updateAdapter(List<NineTopicTimeItem> posts) {
		// The shared list is emptied and refilled in place, so the list first passed to the
		// constructor changes too; notifyDataSetInvalidated then tells the view the old data is no
		// longer valid.
		this.list_data.clear();
		this.list_data.addAll(posts);
		if(isDeleteMode()){
			for(NineTopicTimeItem item : this.list_data){
				item.setEdit(true);
			}
		}
		this.addMoreDataSize = posts.size();
		notifyDataSetInvalidated();
	}

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		ImageView post_image;
		ImageView post_jiaobiao;
		ImageView post_useri;
		ImageView topic_phone;
		TextView  post_title;
		TextView  post_username;
		TextView  post_userold;
		TextView  post_replays;
		ImageView topic_img;
		ImageView user_expert;
		ImageView image1;
		ImageView image2;
		ImageView image3;
		ImageView article_image;
		TextView  article_title;
		TextView  article_time;
		
		TextView read_count;
		TextView replay_count;
		CheckBox post_seleted;
	}
}
