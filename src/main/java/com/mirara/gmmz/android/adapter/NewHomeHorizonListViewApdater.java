/*
 * RecyclerView adapter for a horizontal strip of HappinessNew cards, each showing a 106 by 80 dp
 * picture loaded through Picasso. Every item view is created with this adapter as its click
 * listener. onBindViewHolder tags the view with its item, and onClick hands that tagged item to
 * the OnRecyclerViewItemClickListener set from outside, if any. An empty list yields no cards and
 * no binds.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.newhome.HappinessNew;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewHomeHorizonListViewApdater extends RecyclerView.Adapter<NewHomeHorizonListViewApdater.ViewHolder> implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private List<HappinessNew> listData;
	
	public NewHomeHorizonListViewApdater(Context context,List<HappinessNew> listData){
		this.context = context;
		this.listData = listData;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getItemCount() {
		return listData.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		HappinessNew item = listData.get(position);
		// Only rows other than the last load their own pic3 URL. The last position always shows
		// the local img_danxiangleyuan drawable with the word 查看更多 over it, whatever its data.
		holder.tv_title.setVisibility(position!=listData.size()-1 ? View.GONE : View.VISIBLE);
		// With a one-item list, position 0 is also the last, so its own pic3 is never shown.
		if(position!=listData.size()-1){
			if(!StringUtils.isEmpty(item.getPic3())){
				// The dp size is converted to pixels, and centre-cropping to it fills the tile
				// without distortion. The small placeholder covers both loading and a failed load.
				Picasso.with(context).load(item.getPic3()).resize(CommonUtil.dip2px(context, 106), CommonUtil.dip2px(context, 80)).centerCrop()
				.placeholder(R.drawable.ic_place_holder_small_default)
				.error(R.drawable.ic_place_holder_small_default)
					.into(holder.iv_pic);
				}else{
					// Cancelling first stops a load still pending for this view's previous item
					// from replacing the placeholder later.
					Picasso.with(context).cancelRequest(holder.iv_pic);
					holder.iv_pic.setImageResource(R.drawable.ic_place_holder_small_default);
				}
			}else{
				Picasso.with(context).load(R.drawable.img_danxiangleyuan)
				.resize(CommonUtil.dip2px(context, 106), CommonUtil.dip2px(context, 80)).centerCrop()
				.placeholder(R.drawable.img_danxiangleyuan)
				.error(R.drawable.img_danxiangleyuan)
					.into(holder.iv_pic);
			}
			
			
		// The tag is reset on each bind, so a recycled view reports its current item when clicked.
		holder.itemView.setTag(listData.get(position));

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View itemView = inflater.inflate(R.layout.item_happiness_new, parent, false);
		itemView.setOnClickListener(this);
		return new ViewHolder(itemView);
	}

	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public void setOnItemClickListener(
			OnRecyclerViewItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, taps are ignored.
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(v, (HappinessNew) v.getTag());
		}
	}

	public interface OnRecyclerViewItemClickListener {
		public void onItemClick(View view,HappinessNew item);

	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_title;
		public ImageView iv_pic;
		public View view;

		public ViewHolder(View itemView) {
			super(itemView);
			iv_pic=(ImageView) itemView.findViewById(R.id.iv_pic);
			tv_title=(TextView) itemView.findViewById(R.id.tv_title);
		}

	}
}
