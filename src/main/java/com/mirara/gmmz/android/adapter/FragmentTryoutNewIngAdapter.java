/*
 * Shows ongoing product trials as RecyclerView cards, each with a banner sized to the screen
 * width, the title, the number of trial units, the participant count and the time left. The list
 * starts null: setFirstData supplies it and loadMoreData appends to it, so setFirstData must be
 * called first. Neither method calls notify, which leaves that to the caller. The banner height is
 * computed once in the constructor and read by each ViewHolder as it is created, so every card's
 * image box has the same size before Picasso fills it.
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
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsShiYongIng;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FragmentTryoutNewIngAdapter extends
		RecyclerView.Adapter<FragmentTryoutNewIngAdapter.ViewHolder> {

	int imageHeight;
	private List<ProductsShiYongIng> listData;
	private Context context;
	/**
	 * The banner height is derived from this 596 by 304 ratio.
	 */
	private int orange_image_width = 596;
	private int orange_image_height = 304;
	private int imageWidth;

	public FragmentTryoutNewIngAdapter(Context c) {
		context = c;
		calculateImageSize(context);
	}

	private void calculateImageSize(Context c) {
		int girdsize = c.getResources().getDimensionPixelSize(R.dimen.smallGridHorizontalPadding);
		// Width is the screen width minus the grid padding on both sides.
		imageWidth = AppContext.getInstance().getScreenWidth(c) - girdsize- girdsize;
		// Multiplying before dividing keeps integer precision; for example, a 1000 px width gives
		// 304 * 1000 / 596 = 510 px.
		imageHeight = orange_image_height * imageWidth / orange_image_width;
	}

	@Override
	public ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.listitem_try_out_on_live, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder,
			int position) {
		ProductsShiYongIng data = listData.get(position);
		String pic = data.getTl();
		String name = data.getNe();
		String tem = data.getTm();
		String persion = data.getPm() + "";
		// getEtConvert must parse as a long; it is multiplied by 1000L in long arithmetic before
		// formatting.
		String time = StringUtils.friendly_end_time(Long.parseLong(data.getEtConvert()) * 1000L);

		holder.imageView.setTag(pic);
		Picasso.with(context)
		.load(pic)
		.resize(imageWidth, imageHeight)
		.placeholder(R.drawable.image_placefolder400)
		.centerCrop()
		.error(R.drawable.image_placefolder400)
		.into(holder.imageView);

		holder.title.setText(name);
		holder.number.setText("试用份数" + tem + "份");
		holder.ren.setText("已参与" + persion + "人");
		holder.time.setText("距离结束： " + time);

	}

	public void setFirstData(List<ProductsShiYongIng> data) {
		this.listData = data;
	}

	@Override
	public int getItemCount() {
		// Zero until setFirstData supplies a list.
		return listData == null ? 0 : listData.size();
	}

	public ProductsShiYongIng getItemPosition(int index){
		return listData.get(index);
	}

	public void loadMoreData(List<ProductsShiYongIng> data) {
		// Appends to the list given to setFirstData, so that list must already be set.
		this.listData.addAll(data);
	}

	public class ViewHolder extends
			RecyclerView.ViewHolder{
		ImageView imageView;
		TextView title;
		TextView number;
		TextView ren;
		TextView time;

		public ViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView
					.findViewById(R.id.listitem_try_out_on_live_imageView);
			// Set at creation from the adapter's imageHeight, which the constructor has already
			// computed, so recycled holders keep the same height.
			imageView.getLayoutParams().height = imageHeight;

			number = (TextView) itemView
					.findViewById(R.id.listitem_try_out_on_live_number);
			ren = (TextView) itemView
					.findViewById(R.id.listitem_try_out_on_live_ren);
			time = (TextView) itemView
					.findViewById(R.id.listitem_try_out_on_live_time);
			title = (TextView) itemView
					.findViewById(R.id.listitem_try_out_on_live_title);
			number.setTypeface(AppContext.getInstance().getTypeface());
			ren.setTypeface(AppContext.getInstance().getTypeface());
			time.setTypeface(AppContext.getInstance().getTypeface());
			title.setTypeface(AppContext.getInstance().getTypeface());
		}

	}

}
