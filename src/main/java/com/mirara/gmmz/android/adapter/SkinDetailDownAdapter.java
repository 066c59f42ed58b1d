/*
 * Binds a mixed list holding three item classes to a list view, each with its own row layout: a
 * section title, a product row, and a large post row with photo, avatar, counts, title badge and
 * video duration. getItemViewType maps each item's class to a view type. Because getViewTypeCount
 * reports three, the list only reuses a row for a position of the same type, so the tagged holder
 * always has the fields getView fills. Image sizes are worked out once in the constructor from the
 * screen width, and Picasso loads product pictures, tagged post photos and rounded avatars.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.jifu.SkinTestTypeDetail;
import com.mirara.gmmz.android.bean.jifu.Test_Skin_Detail_one_item;
import com.mirara.gmmz.android.bean.jifu.Test_Skin_Detail_two_item;
import com.mirara.gmmz.android.ui.guifang.TopicActivity;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class SkinDetailDownAdapter extends BaseAdapter{
	
	Context context;
	// 圆角处理
	Transformation transformation;
	private LayoutInflater inflater;
	private List<Object> data;

	/**
	 * Tag attached to every post-photo request, so the owner can pause or cancel that group of
	 * loads through Picasso.
	 */
	private String imageLoadTag;
	//做了图片适配处理 高度
	private int imageViewHeight;
	private int imageViewWidth;
	
	private int imageViewHeight_new;
	private int imageViewWidth_new;


	/**
	 * These values must stay between 0 and VIEW_TYPE_COUNT minus one, because the list view uses
	 * them as indexes into its recycle pools.
	 */
	private final int VIEW_TYPE_POST = 0; 
	private final int VIEW_TYPE_ARTICLE = 1;
	private final int VIEW_TYPE_ARTICLE_BIG = 2;
	private final int VIEW_TYPE_COUNT = 3; 

	private final int orange_image_width = 300 ; 
	private final int orange_iamge_height = 154 ; 
	
	private final int orange_image_width_new = 300 ; 
	private final int orange_iamge_height_new = 154 ;
	
	private int rt_imageWidth;
	private int rt_imageHeight;

	/**
	 * Takes an Activity because calculateImageSize reads the screen width and dimension resources
	 * through it.
	 */
	public SkinDetailDownAdapter(Activity c, List<Object> data, String imageLoadTag) {
		context= c;
		inflater = LayoutInflater.from(c);
		this.imageLoadTag = imageLoadTag;
		this.data = data;
		calculateImageSize(c);
		//圆角传递
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	/**
	 * 做了图片等比例计算
	 * @param c Activity
	 */
	private void calculateImageSize(Activity c){
		imageViewWidth = AppContext.getInstance().getScreenWidth(c);
		// Integer arithmetic keeps the 300:154 ratio. For example, a 1080-pixel width gives 1080 ×
		// 154 / 300 = 554.4, which is truncated to 554.
		imageViewHeight = imageViewWidth * orange_iamge_height / orange_image_width;
		
		imageViewWidth_new = imageViewWidth;
		// The same ratio is computed a second time by UIHelper, from the same width and constants.
		imageViewHeight_new = UIHelper.calculationWithAndHeight(orange_image_width, orange_iamge_height, imageViewWidth_new);
		
		// Read from dimension resources and converted to whole pixels by getDimensionPixelSize.
		rt_imageWidth = c.getResources().getDimensionPixelSize(R.dimen.imageview_health_sub_width);
		rt_imageHeight = c.getResources().getDimensionPixelSize(R.dimen.imageview_health_sub_height);
		
	}
	
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}	
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {//这些参数与你的数据意义，要相匹配。
		if( data.get(position) instanceof Test_Skin_Detail_one_item){
			return VIEW_TYPE_ARTICLE;
		}else if( data.get(position) instanceof Test_Skin_Detail_two_item){
			return VIEW_TYPE_ARTICLE_BIG;
		}else if(data.get(position) instanceof SkinTestTypeDetail){
			return VIEW_TYPE_POST; 
		}
		return VIEW_TYPE_POST;
	} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int viewType = getItemViewType(position);
		SkinDetailDownAdapterViewHolder holder = null;
		// Each branch inflates its own layout and fills only the holder fields that layout has;
		// the holder's other fields stay null.
		if (convertView == null) {
			if (viewType == VIEW_TYPE_POST) {
				// 肤质帖
				holder = new SkinDetailDownAdapterViewHolder(SkinDetailDownAdapter.this);
				convertView = inflater.inflate(R.layout.test_skin_detail_item_head, parent,false);
				convertView.setTag(holder);
				holder.test_skin_pro_title = (TextView) convertView.findViewById(R.id.test_skin_pro_title);
				holder.test_skin_pro_title.setTypeface(AppContext.getInstance().getTypeface());
			} else if (viewType == VIEW_TYPE_ARTICLE) {
				//测肤产品
				holder = new SkinDetailDownAdapterViewHolder(SkinDetailDownAdapter.this);
				convertView = inflater.inflate(R.layout.test_skin_detail_item_product, parent,false);
				convertView.setTag(holder);
				holder.pic = (ImageView) convertView.findViewById(R.id.pic); 
				holder.pinglun = (TextView) convertView.findViewById(R.id.pinglun);
				holder.price =(TextView) convertView.findViewById(R.id.price);
				holder.title_number =(TextView) convertView.findViewById(R.id.title_number);
				holder.title =(TextView) convertView.findViewById(R.id.title);
				holder.used =(TextView) convertView.findViewById(R.id.used);
				holder.xing =(RatingBar) convertView.findViewById(R.id.xing);
				
				holder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
				holder.price.setTypeface(AppContext.getInstance().getTypeface());
				holder.title_number.setTypeface(AppContext.getInstance().getTypeface());
				holder.title.setTypeface(AppContext.getInstance().getTypeface());
				holder.used.setTypeface(AppContext.getInstance().getTypeface());
				
			} else if (viewType == VIEW_TYPE_ARTICLE_BIG) {
				//测肤帖子
				holder = new SkinDetailDownAdapterViewHolder(SkinDetailDownAdapter.this);
				//定义Holder
				convertView = inflater.inflate(R.layout.discovery_quite_new_list_fragment_cell ,parent, false);
				holder.home_header_iamgeview = (ImageView) convertView.findViewById(R.id.home_header_iamgeview);
				holder.line = convertView.findViewById(R.id.line);
				holder.post_has_video = (LinearLayout) convertView.findViewById(R.id.post_has_video);
				holder.post_image = (ImageView) convertView.findViewById(R.id.post_image);
				holder.post_jiaobiao = (TextView) convertView.findViewById(R.id.post_jiaobiao);
				holder.jiao_biao_layout = (LinearLayout) convertView.findViewById(R.id.jiao_biao_layout);
				holder.post_useri = (ImageView) convertView.findViewById(R.id.post_useri);
				holder.post_title = (TextView) convertView.findViewById(R.id.post_title);
				holder.post_username = (TextView) convertView.findViewById(R.id.post_username);
				holder.post_userold = (TextView) convertView.findViewById(R.id.post_userold);
				holder.post_loves = (TextView) convertView.findViewById(R.id.post_loves);
				holder.post_replays = (TextView) convertView.findViewById(R.id.post_replays);
				holder.videoTime = (TextView) convertView.findViewById(R.id.videoTime);
				// The photo height is fixed once at inflation so the row reserves its space before
				// the image arrives. It matches the height used for the resize at bind time.
				holder.post_image.getLayoutParams().height = imageViewHeight;
				holder.post_replays.setTypeface(AppContext.getInstance().getTypeface());
				holder.post_loves.setTypeface(AppContext.getInstance().getTypeface());
				holder.post_jiaobiao.setTypeface(AppContext.getInstance().getTypeface());
				holder.post_title.setTypeface(AppContext.getInstance().getTypeface());
				holder.post_username.setTypeface(AppContext.getInstance().getTypeface());
				holder.post_userold.setTypeface(AppContext.getInstance().getTypeface());
				holder.videoTime.setTypeface(AppContext.getInstance().getTypeface());

				convertView.setTag(holder);
			}
		} else {
			holder = (SkinDetailDownAdapterViewHolder) convertView.getTag();
		}
		
		// This part runs for both new and recycled rows, so every view whose state can differ
		// between items is set again here.
		if (viewType == VIEW_TYPE_POST) {
			//肤质帖子
			SkinTestTypeDetail item = (SkinTestTypeDetail) getItem(position);
			holder.test_skin_pro_title.setText(item.title);
		} else if (viewType == VIEW_TYPE_ARTICLE) {
			//产品
			final Test_Skin_Detail_one_item item = (Test_Skin_Detail_one_item) getItem(position);
			//评论数
			String pnStr =String.format(context.getResources().getString(R.string.xx_pinglun), item.getPn());

			holder.title.setText(item.getPe());
			// The price is shown as "￥" followed by getPsy, and the used line is emptied on every
			// bind.
			holder.price.setText("￥"+item.getPsy());
			holder.pinglun.setText(pnStr);
			holder.used.setText("");
			holder.xing.setRating(Float.parseFloat((item.getPt().toString())));
			Picasso.with(context).load(item.getIl()).centerCrop().placeholder(R.drawable.default_bg).error(R.drawable.default_bg).resizeDimen(R.dimen.orange_item_record_situ, R.dimen.orange_item_record_situ).into(holder.pic);
			
			
		} else if (viewType == VIEW_TYPE_ARTICLE_BIG) {
			final Test_Skin_Detail_two_item item = (Test_Skin_Detail_two_item) getItem(position);			
			holder.post_username.setText(item.getUe());
			// Age, replies and views are numeric strings parsed with Integer.parseInt, and a value
			// of zero or less hides the label. Age uses INVISIBLE so its space remains, while the
			// counts use GONE so they collapse.
			if (Integer.parseInt(item.getAge()) <= 0) {
				holder.post_userold.setVisibility(View.INVISIBLE);
			} else {
				holder.post_userold.setVisibility(View.VISIBLE);
				holder.post_userold.setText(item.getAge() + "岁");
			}
			
			if (Integer.parseInt( item.getRm()) <= 0) {
				holder.post_replays.setVisibility(View.GONE);
			} else {
				holder.post_replays.setVisibility(View.VISIBLE);
				holder.post_replays.setText(item.getRm());
				// Puts 10 pixels between the count's compound drawable and its text.
				holder.post_replays.setCompoundDrawablePadding(10);
			}
			
			if (Integer.parseInt( item.getViews()) <= 0) { 
				holder.post_loves.setVisibility(View.GONE);
			} else {
				holder.post_loves.setVisibility(View.VISIBLE);
				holder.post_loves.setText(item.getViews());
				holder.post_loves.setCompoundDrawablePadding(10);
			}
			
			
			// The sd code picks the title badge. Codes 1, 2 and 5 each append an icon, while 0 and
			// any other value show the plain title.
			int df = Integer.parseInt(item.getSd());
			String content  = item.getTt();
			// Both badge views are hidden on every bind, whatever the code.
			holder.jiao_biao_layout.setVisibility(View.GONE);
			holder.post_jiaobiao.setVisibility(View.GONE);
			if(0 == df){
				holder.post_title.setText(content);
			}else if (1 == df) {
				//首贴，标题末尾带图标
				SpannableString spaceableString = new SpannableString(content+" 首贴");
				Drawable shouT = context.getResources().getDrawable(R.drawable.ic_title_shou);
				// Icon bounds are 24.3 by 12.5 dp passed through CommonUtil.dip2px. ALIGN_BASELINE
				// sits the icon's bottom on the text baseline.
				int height = CommonUtil.dip2px(context, 12.5f);
				int widht = CommonUtil.dip2px(context, 24.3f);
				shouT.setBounds(0, 0, widht, height);
				ImageSpan span = new ImageSpan(shouT, ImageSpan.ALIGN_BASELINE);
				spaceableString.setSpan(span, content.length()+1, content.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.post_title.setText(spaceableString);
			}else if(2 == df){
				//未贴，标题末尾带图标
				SpannableString spaceableString = new SpannableString(content+" 首贴");
				Drawable shouT = context.getResources().getDrawable(R.drawable.icon_title_tip_wei);
				int height = CommonUtil.dip2px(context, 12.5f);
				int widht = CommonUtil.dip2px(context, 24.3f);
				shouT.setBounds(0, 0, widht,height);
				ImageSpan span = new ImageSpan(shouT, ImageSpan.ALIGN_BASELINE);
				spaceableString.setSpan(span, content.length()+1, content.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.post_title.setText(spaceableString);
				
			}else if(5 == df){
				//精帖，标题末尾带图标
				SpannableString spaceableString = new SpannableString(content+" 首贴");
				Drawable shouT = context.getResources().getDrawable(R.drawable.ic_title_jing);
				int height = CommonUtil.dip2px(context, 12.5f);
				int widht = CommonUtil.dip2px(context, 24.3f);
				shouT.setBounds(0, 0, widht, height);
				ImageSpan span = new ImageSpan(shouT, ImageSpan.ALIGN_BASELINE);
				spaceableString.setSpan(span, content.length()+1, content.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.post_title.setText(spaceableString);
			
			}else{
				holder.post_title.setText(content);
			}
			// The photo is resized to the precomputed width and height and center-cropped, so it
			// fills the box set at inflation. One drawable serves as both placeholder and error
			// image.
			Picasso.with(context).load(item.getIu())
			.tag(imageLoadTag)
			.resize(imageViewWidth, imageViewHeight)
			.centerCrop()
			.placeholder(R.drawable.failed).error(R.drawable.failed)
			.into(holder.post_image);			
			
			//视屏播放设置
			int videoTimeInt = Integer.parseInt(item.getVideoDuration());
			String videoTimeStr="";
			if(videoTimeInt<60){
				videoTimeStr = videoTimeInt +" S";
			}else{
				videoTimeStr = videoTimeInt/60+ "\""+videoTimeInt%60;
			}
			if(videoTimeInt>0){
				//有视屏显示 播放视屏
				holder.post_has_video.setVisibility(View.VISIBLE);
				holder.videoTime.setText(videoTimeStr);
			}else{
				//隐藏
				holder.post_has_video.setVisibility(View.GONE);
			}
			//肤质
			String fuzhi = item.getFud();
			if (fuzhi.equals("13")
					|| fuzhi.equals("混合性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.mian_mian_skin_hun);
				
			} else if (fuzhi.equals("11")
					|| fuzhi.equals("中性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.mian_mian_skin_zhong);
			} else if (fuzhi.equals("12")
					|| fuzhi.equals("油性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.mian_mian_skin_you);
			} else if (fuzhi.equals("375")
					|| fuzhi.equals("敏感混合性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.mian_mian_skin_hun);
			} else if (fuzhi.equals("10")
					|| fuzhi.equals("干性皮肤")) {
				holder.post_useri.setImageResource(R.drawable.mian_mian_skin_gan);
			} else {
				holder.post_useri.setImageDrawable(null);
			}
			//头像
			Picasso.with(context).load( item.getAr()).transform(transformation).fit().centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context)).error(AppContext.getHeaderPlaceDrawable(context)).into(holder.home_header_iamgeview);
			
			// The listener is replaced on each bind, so a tap opens the topic screen for this
			// row's getUd value and not for the item the recycled row showed before.
			holder.home_header_iamgeview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TopicActivity.open(context, item.getUd());
				}
			});
		}
		
		
		
		return convertView;
	}
	
	
}
