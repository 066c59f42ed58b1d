/*
 * Binds want-to-see entries to rows that show a picture, a title, a price formatted by
 * AppContext.converPriceTotag, a rating bar and a review count. getView inflates a row only when
 * none is offered for reuse, caches its views in a ViewHolder and rebinds every field on each
 * call. The constructor keeps the caller's list itself, so addMore appends to it and refreshData
 * replaces its contents, each then notifying the list view.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Want;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyHaremWantSeeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<My_Girl_Friend_Want> data;
	private Context context;

	public MyHaremWantSeeAdapter(Context context, List<My_Girl_Friend_Want> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	public void addMore(List<My_Girl_Friend_Want> list) {
		data.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public My_Girl_Friend_Want getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;

		// Inflation and view lookup happen once per row; reused rows get their holder back from
		// the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_wantsee, null);
			mViewHolder = new ViewHolder();
			convertView.setTag(mViewHolder);
			mViewHolder.pic = (ImageView) convertView.findViewById(R.id.list_item_product_pic);
			mViewHolder.pinglun = (TextView) convertView.findViewById(R.id.list_item_product_pingshu);
			mViewHolder.price = (TextView) convertView.findViewById(R.id.list_item_product_info);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.list_item_product_tag);
			mViewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.list_item_rating);
			mViewHolder.title.setTypeface(AppContext.getInstance().getTypeface());
			mViewHolder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
			mViewHolder.price.setTypeface(AppContext.getInstance().getTypeface());

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		My_Girl_Friend_Want mgfw = data.get(position);
		mViewHolder.title.setText(mgfw.getPe());
		// Price text is produced from getPsy by AppContext.converPriceTotag rather than shown raw.
		mViewHolder.price.setText(AppContext.converPriceTotag(mgfw.getPsy()));
		// The rating is applied when getPt is non-empty and cleared otherwise. A non-numeric value
		// makes parseFloat throw NumberFormatException.
		if (!StringUtils.isEmpty(mgfw.getPt())) {
			float rating = Float.parseFloat(mgfw.getPt());
			mViewHolder.ratingBar.setRating(rating);
		} else {
			// Resetting to 0 keeps a reused row from showing the previous entry's rating.
			mViewHolder.ratingBar.setRating(0);
		}
		// String concatenation turns a null count into the text "null" before the suffix.
		mViewHolder.pinglun.setText(mgfw.getPn() + "条点评");
		Picasso.with(context).load(mgfw.getIl()).resizeDimen(R.dimen.imagesize_top_anim, R.dimen.imagesize_top_anim)
				.centerCrop().placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(mViewHolder.pic);
		return convertView;
	}

	/**
	 * Caches one row's views; getView assigns each field except priceView.
	 */
	class ViewHolder {
		public ImageView pic;
		public TextView title;
		public TextView pinglun;
		public TextView price;
		public TextView priceView;
		public RatingBar ratingBar;
	}

	/**
	 * Passing the adapter's own list empties it, since clear runs before addAll.
	 */
	public void refreshData(List<My_Girl_Friend_Want> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}
}
