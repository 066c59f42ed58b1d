/*
 * Binds a list of SkinPart results to a list view, one row per part, and each row shows seven
 * local images and seven scores taken from the part's origin, color, moisture, uniformity, holes,
 * microgroove and stain entries. getView inflates a new row or reuses an old one, looks up the
 * row's views into a ViewHolder kept as the view tag, and sizes each image to one seventh of the
 * screen width through resizeViewToScreenWidth. Only the first row shows the layout_hint header.
 */
package com.dorvano.skintest.demo;

import com.mirara.gmmz.android.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvano.skintest.api.SkinPart;
import com.dorvano.skintest.util.ComUtils;

import java.util.List;

/**
 * 检测结果各部位肌肤状态适配类
 * 
 */
public class SkinResultDetailAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Holds the caller's list itself rather than a copy, so later changes to that list change what
	 * the adapter reports. It must not be null, because getCount calls size on it.
	 */
	private List<SkinPart> mList;
	/**
	 * Scratch reference to the holder of the row being bound. Each getView call overwrites it, so
	 * it is only meaningful during that call.
	 */
	private ViewHolder mViewHolder;
	
	public SkinResultDetailAdapter(Context context, List<SkinPart> list) {		
		mContext = context;
		mList = list;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is offered, so a row is inflated and given a
		// new holder as its tag. Otherwise the holder stored earlier is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_skin_result_detail, null);
			mViewHolder = new ViewHolder();
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Every lookup runs again on each call, recycled rows included, so the holder always
		// refers to this row's own children.
		mViewHolder.mLayoutHint = (LinearLayout) convertView.findViewById(R.id.layout_hint);		
		mViewHolder.mIvItem0 = (ImageView) convertView.findViewById(R.id.iv_item0);
		mViewHolder.mIvItem1 = (ImageView) convertView.findViewById(R.id.iv_item1);
		mViewHolder.mIvItem2 = (ImageView) convertView.findViewById(R.id.iv_item2);
		mViewHolder.mIvItem3 = (ImageView) convertView.findViewById(R.id.iv_item3);
		mViewHolder.mIvItem4 = (ImageView) convertView.findViewById(R.id.iv_item4);
		mViewHolder.mIvItem5 = (ImageView) convertView.findViewById(R.id.iv_item5);
		mViewHolder.mIvItem6 = (ImageView) convertView.findViewById(R.id.iv_item6);
		mViewHolder.mTvItem0 = (TextView) convertView.findViewById(R.id.tv_item0);
		mViewHolder.mTvItem1 = (TextView) convertView.findViewById(R.id.tv_item1);		
		mViewHolder.mTvItem2 = (TextView) convertView.findViewById(R.id.tv_item2);
		mViewHolder.mTvItem3 = (TextView) convertView.findViewById(R.id.tv_item3);
		mViewHolder.mTvItem4 = (TextView) convertView.findViewById(R.id.tv_item4);
		mViewHolder.mTvItem5 = (TextView) convertView.findViewById(R.id.tv_item5);	
		mViewHolder.mTvItem6 = (TextView) convertView.findViewById(R.id.tv_item6);
		
		SkinPart mPart = mList.get(position);
		// The header belongs only to row 0. The GONE branch is needed because a recycled view that
		// once showed row 0 would otherwise keep its header visible.
		if (position == 0) {
			mViewHolder.mLayoutHint.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mLayoutHint.setVisibility(View.GONE);
		}
		
		// Sizing is applied again on every bind, so reused rows get the same square size as new
		// ones.
		resizeViewToScreenWidth(mViewHolder.mIvItem0);
		resizeViewToScreenWidth(mViewHolder.mIvItem1);
		resizeViewToScreenWidth(mViewHolder.mIvItem2);
		resizeViewToScreenWidth(mViewHolder.mIvItem3);
		resizeViewToScreenWidth(mViewHolder.mIvItem4);
		resizeViewToScreenWidth(mViewHolder.mIvItem5);
		resizeViewToScreenWidth(mViewHolder.mIvItem6);
		
		// Slot 0 shows the part's origin image and slots 1 to 6 show the six attributes in a fixed
		// order. Each bitmap is loaded from a local path by ComUtils.getLocalImage.
		mViewHolder.mIvItem0.setImageBitmap(ComUtils.getLocalImage(mPart.getOrigin().getImgPath()));
		mViewHolder.mIvItem1.setImageBitmap(ComUtils.getLocalImage(mPart.getColor().getImgPath()));
		mViewHolder.mIvItem2.setImageBitmap(ComUtils.getLocalImage(mPart.getMoisture().getImgPath()));
		mViewHolder.mIvItem3.setImageBitmap(ComUtils.getLocalImage(mPart.getUniformity().getImgPath()));
		mViewHolder.mIvItem4.setImageBitmap(ComUtils.getLocalImage(mPart.getHoles().getImgPath()));
		mViewHolder.mIvItem5.setImageBitmap(ComUtils.getLocalImage(mPart.getMicrogroove().getImgPath()));
		mViewHolder.mIvItem6.setImageBitmap(ComUtils.getLocalImage(mPart.getStain().getImgPath()));
		
		// Each score is shown as its number followed by the 分 suffix, so a score of 78 is
		// displayed as 78分.
		mViewHolder.mTvItem0.setText(mPart.getOrigin().getScore() + "分");
		mViewHolder.mTvItem1.setText(mPart.getColor().getScore() + "分");
		mViewHolder.mTvItem2.setText(mPart.getMoisture().getScore() + "分");
		mViewHolder.mTvItem3.setText(mPart.getUniformity().getScore() + "分");
		mViewHolder.mTvItem4.setText(mPart.getHoles().getScore() + "分");
		mViewHolder.mTvItem5.setText(mPart.getMicrogroove().getScore() + "分");
		mViewHolder.mTvItem6.setText(mPart.getStain().getScore() + "分");
		
		return convertView;
	}
	
	/**
	 * 重置View宽高等于屏幕宽度的七分之一
	 * @param view
	 */
	private static void resizeViewToScreenWidth(View view) {
    	// Integer division drops the remainder. On a screen 1080 pixels wide each image becomes
    	// 154 by 154, so seven of them in a row take 1078 pixels.
    	int concatWidth = view.getResources().getDisplayMetrics().widthPixels / 7;
    	
    	// Changes the view's existing layout params, so the view must already have params or this
    	// line throws. setLayoutParams is then called so the new size takes effect.
    	ViewGroup.LayoutParams params = view.getLayoutParams();  
        params.width = concatWidth;  
        params.height = concatWidth;  
        view.setLayoutParams(params);  
    };
    
	/**
	 * Caches one row's header layout, seven images and seven score texts. The class is not static,
	 * so each instance keeps a reference to the adapter.
	 */
	class ViewHolder {
		LinearLayout mLayoutHint;
		ImageView mIvItem0;
		ImageView mIvItem1;
		ImageView mIvItem2;
		ImageView mIvItem3;
		ImageView mIvItem4;
		ImageView mIvItem5;
		ImageView mIvItem6;
		TextView mTvItem0;
		TextView mTvItem1;
		TextView mTvItem2;
		TextView mTvItem3;
		TextView mTvItem4;
		TextView mTvItem5;
		TextView mTvItem6;
	}
}
